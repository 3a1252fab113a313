/*
 * Shows a paged grid of media items for one id in a pull-to-refresh GridView and opens a web page
 * or a nested media list when an item is tapped. The id comes from the arguments set by
 * newInstance; initData builds the adapter from dataBeanList and loads page 1 when online.
 * Pull-down reloads page 1 and pull-up loads the next page through getData, which updates
 * dataBeanList on the main thread and tells the adapter to redraw. The latest request is kept in
 * subscription and cancelled in onDestroyView.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetNewWork;
import com.welrora.shanghaibags.newly.adapter.ImageAdapter;
import com.welrora.shanghaibags.newly.entity.MediaSonEntity;
import com.welrora.shanghaibags.newly.model.MediaSonBean;
import com.welrora.shanghaibags.ui.activity.MediaListActivity;
import com.welrora.shanghaibags.ui.activity.WebActivity;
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

public class MedaiSonSecFragment extends BaseFragment {

    @BindView(R.id.gridview)
    PullToRefreshGridView pullToRefreshGridView;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;

    private String mId;
    /**
     * Passed to the adapter in showData and read by the item click listener by position; each
     * change here is followed by notifyDataSetChanged.
     */
    private List<MediaSonBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * 1-based number of the page being requested; rolled back when a load-more cannot run or
     * fails.
     */
    private int page = 1;
    private MediaSonEntity mediaSonEntity;
    private ImageAdapter adapter;
    /**
     * Holds the most recent request so onDestroyView can cancel it before the views go away.
     */
    private Subscription subscription;
    GridView gridView;

    public static MedaiSonSecFragment newInstance(String id) {
        MedaiSonSecFragment fragment = new MedaiSonSecFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initData() {
        // bindEvent attaches the item click listener to gridView, so this field must be set before
        // bindEvent runs.
        gridView = pullToRefreshGridView.getRefreshableView();
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mId = getArguments().getString("id");
        // The adapter must exist before getData, whose success callback calls notifyDataSetChanged
        // on it.
        showData();
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        } else {
            page = 1;
            getData();

        }
    }

    @Override
    protected void bindEvent() {
        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtil.isConnected()) {
                    ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
                    llRetry.setVisibility(View.VISIBLE);
                } else {
                    // When online, the retry is handed to the pull-to-refresh view instead of
                    // calling getData directly.
                    pullToRefreshGridView.setRefreshing();
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty classid opens the item's path in a web page with its title; otherwise
                // the media list for that classid opens.
                if (TextUtils.isEmpty(dataBeanList.get(position).getClassid())) {
                    WebActivity.launch(getActivity(), dataBeanList.get(position).getPath(), dataBeanList.get(position).getTitle());
                } else {
                    MediaListActivity.launch(getActivity(),dataBeanList.get(position).getClassid());
                }
            }
        });
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Example: with page 2 loaded, pulling up requests page 3; a failed or offline
                // load puts page back to 2.
                page++;
                getData();
            }
        });
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.mainactivity_media);
    }

    /**
     * Requests the current page and merges it into dataBeanList. When offline it stops the refresh
     * indicator and undoes a pending page increment, so page never drops below 1 and the next
     * pull-up asks for the same page again.
     */
    private void getData() {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
            pullToRefreshGridView.onRefreshComplete();
            if (page > 1) {
                page--;
            }
            return;
        }
        // Both the empty and retry states are hidden before a new attempt; the callbacks show
        // again whichever one applies.
        textNotData.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);
        if (mediaSonEntity == null) {
            mediaSonEntity = new MediaSonEntity();
        }
        // Each call replaces the stored reference without cancelling the request it held before.
        subscription = NetNewWork.getApi().getMediaSonBean(mediaSonEntity.getParams(-1, mId, page))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<MediaSonBean>, Observable<MediaSonBean>>() {
                    @Override
                    public Observable<MediaSonBean> call(HttpResult<MediaSonBean> httpResult) {
                        return NetNewWork.flatResponse(httpResult);
                    }
                }).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                pullToRefreshGridView.onRefreshComplete();
            }
        }).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MediaSonBean>() {
                    @Override
                    public void call(MediaSonBean mediaSonBean) {
                        Log.i("dev", "mediaSonBean");
                        // A page-1 result replaces the list; later pages append to it.
                        if (page == 1) {
                            dataBeanList.clear();
                        }
                        if (!ListUtil.isEmpty(mediaSonBean.getData())) {
                            dataBeanList.addAll(mediaSonBean.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            // Example: page 1 returns nothing after the list was cleared, so size
                            // is 0 and the no-data text shows; an empty page 3 with 40 items
                            // already loaded just redraws.
                            if (dataBeanList.size() > 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                textNotData.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The page number is put back before the retry layout shows, so a later
                        // pull-up asks for the same page again; loaded items stay.
                        if (page > 1) {
                            page--;
                        }
                        llRetry.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showData() {
        // The adapter gets dataBeanList at construction and is never handed another list, so
        // getData refreshes it only through notifyDataSetChanged.
        adapter = new ImageAdapter(getActivity(), dataBeanList);
        gridView.setAdapter(adapter);
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_media_son_sec;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here, before super.onDestroyView(), keeps the callbacks from touching views
        // after they are released; it also triggers doOnUnsubscribe.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

}
