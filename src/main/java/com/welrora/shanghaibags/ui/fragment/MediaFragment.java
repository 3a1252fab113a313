/*
 * Shows the media screen: it loads a list of tab entries from the network and turns each entry
 * into a page of a view pager linked to a tab strip. initData and the retry row both lead to
 * getData. getData runs the request on an IO thread and delivers the result on the main thread. On
 * success the shared dataBeanList is replaced and showData builds the pager from it; an empty
 * result shows the no-data label, and a failure shows the retry row only if no tabs have loaded.
 * The pending request is kept in subscription so onDestroyView can cancel it.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetNewWork;
import com.welrora.shanghaibags.newly.NoScrollViewPager;
import com.welrora.shanghaibags.newly.adapter.MyFragmentPagerAdapter;
import com.welrora.shanghaibags.newly.entity.MediaEntity;
import com.welrora.shanghaibags.newly.model.MediaBean;
import com.welrora.shanghaibags.ui.activity.MainActivity;
import com.welrora.shanghaibags.ui.base.BaseFragment;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 融媒fragment
 */
public class MediaFragment extends BaseFragment {

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.tablayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;

    /**
     * Filled only by the success callback, and read by showData and the failure callback, so
     * initData creates it before any request can start.
     */
    private List<MediaBean.DataBean> dataBeanList;  // 页签及页签数据源
    /**
     * Created on the first request and reused on every retry.
     */
    private MediaEntity mediaEntity;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_media;
    }

    @Override
    protected void initData() {
        dataBeanList = new ArrayList<>();

        Typeface typeface = Typeface.createFromAsset(baseActivity.getAssets(), "HYQIHEI.ttf");
        textTitle.setTypeface(typeface, Typeface.BOLD);

        // With no connection no request starts, and the retry row becomes the only way to load.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        } else {
            getData();
        }

    }

    @Override
    protected void bindEvent() {
        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetWorkUtil.isConnected()) {
                    ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
                } else {
                    getData();
                }
            }
        });
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.mainactivity_media);
    }

    private Subscription subscription;

    private void getData() {
        showLoading();

        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            return;
        }
        // Both status views are hidden before the request, so only this attempt's outcome decides
        // which one reappears.
        textNotData.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);

        if (mediaEntity == null) {
            mediaEntity = new MediaEntity();
        }


        // The request runs on an IO thread, and flatResponse turns the HttpResult wrapper into the
        // Observable of MediaBean that the rest of the chain consumes.
        subscription = NetNewWork.getApi().getMediaBean(mediaEntity.getParams(-1))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<MediaBean>, Observable<MediaBean>>() {
                    @Override
                    public Observable<MediaBean> call(HttpResult<MediaBean> result) {


                        return NetNewWork.flatResponse(result);
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // With the Action1 form of subscribe, RxJava unsubscribes after success or
                        // error as well as on cancel, so this runs for every outcome. Posting
                        // through textTitle runs hideLoading on the UI thread and leaves the
                        // indicator up for one more second.
                        textTitle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        },1000);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MediaBean>() {
                    @Override
                    public void call(MediaBean mediaBean) {
                        Log.i("zzh", "mediaBean");
                        // Clearing first makes a repeat load replace the tabs: a second response
                        // of 3 entries leaves 3 tabs, not 6.
                        dataBeanList.clear();
                        if (!ListUtil.isEmpty(mediaBean.getData())) {
                            dataBeanList.addAll(mediaBean.getData());
                            showData();
                        } else {
                            textNotData.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 加载失败
                        if(dataBeanList.size()<1){
                            // The retry row appears only when no tabs have loaded, so a failed
                            // reload after a success leaves the existing tabs on screen.
                            llRetry.setVisibility(View.VISIBLE);
                        }

                    }
                });

    }

    /**
     * Builds a new adapter from dataBeanList on every call and links the tab strip to the pager,
     * so the tabs follow the adapter's pages.
     */
    private void showData() {
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), dataBeanList);
        viewPager.setAdapter(adapter);
        viewPager.setNoScroll(false);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setCurrentItem(0);
        // Setting the limit to the number of entries keeps every tab's page alive; with 5 entries,
        // none of the 5 is destroyed while swiping.
        viewPager.setOffscreenPageLimit(dataBeanList.size());

        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Bound to the slide-bar image, and requires the hosting activity to be a MainActivity.
     */
    @OnClick(R.id.img_slide_bar)
    public void openDrawLayout() {
        ((MainActivity) baseActivity).openHome();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops callbacks from reaching released views, and it also fires the delayed
        // hideLoading set up above.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
