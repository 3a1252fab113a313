/*
 * Shows a navigation screen as a four-column grid of entries fetched from the network, and each
 * tap is passed to MainActivity. initData sets up the grid layout manager and either starts
 * getNavigationList or shows the retry row when offline; the retry row calls the same loader.
 * Results are appended to navigationBeanList, which the adapter shares. showData attaches the
 * adapter on the first success and otherwise tells it the list changed. The request is kept in
 * subscription so onDestroyView can cancel it.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.NavigationList;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.NavigationEntity;
import com.welrora.shanghaibags.ui.activity.MainActivity;
import com.welrora.shanghaibags.ui.adapter.CommonAdapter;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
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
 * 导航fragment
 */

public class NavigationFragment extends BaseFragment {

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;


    private final String TAG = "NavigationFragment";
    /**
     * Number of grid columns: 10 entries make 3 rows, and the last row holds 2.
     */
    private final int SPAN_COUNT = 4;

    /**
     * The adapter is built on this same list object, so changes here reach the grid after
     * notifyDataSetChanged.
     */
    private List<NavigationList.NavigationBean> navigationBeanList;
    private GridLayoutManager gridLayoutManager;
    private CommonAdapter adapter;
    private NavigationEntity navigationEntity;


    @Override
    protected int bindLayout() {
        return R.layout.fragment_navigation;
    }

    @Override
    protected void initData() {
        navigationBeanList = new ArrayList<>();

        Typeface fromAsset = Typeface.createFromAsset(baseActivity.getAssets(), "FZQK.ttf");
        textTitle.setTypeface(fromAsset);

        // Created once per initData and attached to the RecyclerView only when the adapter is
        // first set.
        gridLayoutManager = new GridLayoutManager(baseActivity, SPAN_COUNT);

        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        } else {
            getNavigationList();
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
                    getNavigationList();
                }
            }
        });
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.mainactivity_navigation);
    }

    private Subscription subscription;

    /**
     * Both status views are hidden before the request, so only this attempt's outcome decides
     * which one reappears. The entity holding the request parameters is created once and reused on
     * every retry.
     */
    private void getNavigationList() {
        showLoading();

        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            return;
        }

        textNotData.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);


        if (navigationEntity == null) {
            navigationEntity = new NavigationEntity();
        }

        subscription = NetWork.getApi().getNavigationList(navigationEntity.getParams(-1))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<NavigationList>, Observable<NavigationList>>() {
                    @Override
                    public Observable<NavigationList> call(HttpResult<NavigationList> result) {
                        return NetWork.flatResponse(result);
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    // With the Action1 form of subscribe, RxJava unsubscribes after success or
                    // error as well as on cancel, so the loading indicator is hidden for every
                    // outcome.
                    @Override
                    public void call() {
                        hideLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NavigationList>() {
                    @Override
                    public void call(NavigationList navigationList) {
                        if (!ListUtil.isEmpty(navigationList.getColumnList())) {
                            // Entries are appended to whatever the list already holds.
                            navigationBeanList.addAll(navigationList.getColumnList());
                            showData();
                        } else {
                            textNotData.setVisibility(View.VISIBLE);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Unlike the media screen, this shows the retry row on any failure, even
                        // when entries are already on screen.
                        llRetry.setVisibility(View.VISIBLE);
                    }
                });

    }

    /**
     * The first call wires the layout manager and adapter to the RecyclerView. Later calls only
     * refresh it, because the adapter already reads navigationBeanList.
     */
    private void showData() {
        if (adapter == null) {
            adapter = new CommonAdapter(navigationBeanList, CommonAdapter.NAVIGATION_ADAPTER);
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                // The position indexes navigationBeanList directly, which works because the
                // adapter was built on that list.
                @Override
                public void onItemClick(View view, int position) {
                    ((MainActivity) getActivity()).navigationIntent(navigationBeanList.get(position));
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Opens the side bar through the hosting activity, which must be a MainActivity.
     */
    @OnClick(R.id.img_slide_bar)
    public void openDrawLayout() {
        ((MainActivity) baseActivity).openSideBar();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops callbacks from reaching released views, and it fires the
        // doOnUnsubscribe action that hides the loading indicator.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
