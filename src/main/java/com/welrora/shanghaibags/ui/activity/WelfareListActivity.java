/*
 * Shows a paged list of welfare items loaded from the network inside two nested pull-to-refresh
 * views. Pulling down on the outer frame resets `page` to 1 and reloads. Pulling up at the end of
 * the inner RecyclerView increments `page` and loads the next page. Both paths end in `getData`,
 * which fills the shared `forecastBeanList` and redraws through `showData`. A short or empty page
 * adds an end footer and switches load-more off. An event from the detail screen triggers a full
 * reload, and `onDestroy` releases both subscriptions and sets `destroyed` so that delayed loads
 * do nothing.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.OnCheckCanDoRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.WelfareDetailFinishEvent;
import com.welrora.shanghaibags.model.ForecastBean;
import com.welrora.shanghaibags.model.WelfareList;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.GetWelfareListEntity;
import com.welrora.shanghaibags.ui.adapter.WelfareAdapter;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.RxBus;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 公益福利列表
 */
public class WelfareListActivity extends BaseActivity {

    private static final String TAG = "WelfareListActivity";

    /**
     * Starts the screen with no extras; everything it shows comes from the network request.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, WelfareListActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.text_title)
    TextView textTitle;

    @BindView(R.id.pr_recyclerView)
    PullToRefreshRecyclerView prRecyclerView;

    @BindView(R.id.text_not_data)
    TextView textNotData;

    @BindView(R.id.ptr_layout)
    PullToRefreshFrameLayout ptrLayout;

    @BindView(R.id.rl_retry)
    RelativeLayout rlRetry;

    private RecyclerView recyclerView;
    private View loadAllView;
    private WelfareAdapter adapter;
    private List<ForecastBean> forecastBeanList;
    private int page = 1;

    @Override
    protected int bindLayout() {
        return R.layout.activity_welfare_list;
    }

    @Override
    protected void initData() {
        // With the window background removed, only the backgrounds set in the layout are drawn
        // behind the content.
        getWindow().setBackgroundDrawable(null);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "FZQK.ttf");//抬头字体
        textTitle.setTypeface(typeface);
        textTitle.setText(getResources().getText(R.string.welfarelist_activity_title));

        setOpenFlingClose(true);

        // get loadAll footView
        loadAllView = getLayoutInflater().inflate(R.layout.load_default_footview, null);

        recyclerView = prRecyclerView.getRefreshableView();
        forecastBeanList = new ArrayList<>();

        // Called before any data arrives so that the layout manager and adapter exist with an
        // empty list; `getData` later calls `adapter.addFooterView` without a null check and
        // relies on this.
        showData();

        // When offline, only the retry view is shown and no request is made. Otherwise, after 300
        // ms the outer frame is put into refreshing state, which runs its refresh listener and so
        // loads page 1.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getString(R.string.not_network));
            rlRetry.setVisibility(View.VISIBLE);
        } else {
            ptrLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrLayout.setRefreshing();
                }
            }, 300);
        }
    }

    /**
     * 判断当前recyclerview的滑动偏移量，防止在顶部的时候本来要刷新列表却刷新整个界面
     */
    private int offsetY;

    @Override
    protected void bindEvent() {
        // The outer frame may start a pull only when the accumulated scroll offset is 0. A
        // pull-down therefore scrolls the list back up first instead of refreshing the whole
        // screen.
        ptrLayout.setOnCheckCanDoRefreshListener(new OnCheckCanDoRefreshListener() {
            @Override
            public boolean checkCanPullStart() {
                return offsetY == 0;
            }
        });

        ptrLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                // A full refresh restarts at page 1 and turns load-more back on, because an
                // earlier last page left it DISABLED. The footer is removed so it comes back only
                // if this load ends the list again.
                page = 1;
                prRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                if (adapter != null) {
                    adapter.removeFooterView();
                }
                ptrLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Passes false because the pull-to-refresh indicator is already showing.
                        // The request starts DELAY_MILLIS (1000 ms) after the pull.
                        getData(false);
                    }
                }, DELAY_MILLIS);
            }
        });

        prRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {

            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page is advanced before the request is sent. `getData` steps it back when
                // offline or on error, so for example page 2 becomes 3 and, if the request fails,
                // returns to 2 for the next attempt.
                page++;
                prRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(false);
                    }
                }, DELAY_MILLIS);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Sums every vertical scroll delta, with down positive and up negative, so the
                // value is 0 again once the list is back at its starting position.
                offsetY += dy;
            }
        });

        rlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again at click time. Hiding the retry view and setting
                // the frame refreshing runs the same page-1 path as a manual pull-down.
                ptrLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetWorkUtil.isConnected()) {
                            ToastUtil.Infotoast(WelfareListActivity.this, getResources().getString(R.string.not_network));
                        } else {
                            rlRetry.setVisibility(View.GONE);
                            ptrLayout.setRefreshing();
                        }
                    }
                });
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Every WelfareDetailFinishEvent reloads the list from page 1, 300 ms later, through the
        // frame's refresh listener. The subscription is kept so `onDestroy` can end it.
        welfareDetailFininshSubscription = RxBus.getInstance().toObservable(WelfareDetailFinishEvent.class)
                .subscribe(new Action1<WelfareDetailFinishEvent>() {
                    @Override
                    public void call(WelfareDetailFinishEvent welfareDetailFinishEvent) {
                        Debug.d(TAG, "RxBus receive WelfareDetailFinishEvent");
                        ptrLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ptrLayout.setRefreshing();
                            }
                        }, 300);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d(TAG, "RxBus error:" + throwable.getMessage());
                    }
                });

    }

    /**
     * Delay between a pull gesture and the start of its request.
     */
    public static final int DELAY_MILLIS = 1000;
    /**
     * Created on the first request and reused afterwards; `getParams(page)` supplies the per-page
     * parameters.
     */
    private GetWelfareListEntity getWelfareListEntity;
    private Subscription welfareListSubscription;
    private boolean destroyed;

    /**
     * 公益福利列表接口的请求
     *
     * @param doNeedShowLoading true时需要在接口请求时展示Loading框
     */
    private void getData(boolean doNeedShowLoading) {
        // The load runs from delayed runnables, which may fire after `onDestroy`; this check makes
        // such late calls return without doing anything.
        if (destroyed) {
            return;
        }
        if (!NetWorkUtil.isConnected()) {
            // Undoes the increment made by the pull-up listener, because no request was sent for
            // that page.
            if (page > 1) page--;
            ToastUtil.Infotoast(this, getString(R.string.not_network));
            hideRefreshLayout();
            return;
        }

        if (doNeedShowLoading) {
            showLoading();
        }

        if (getWelfareListEntity == null) {
            getWelfareListEntity = new GetWelfareListEntity();
        }

        textNotData.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
        // The request runs on the io scheduler and its result is handled on the main thread.
        // `NetWork.flatResponse` turns the wrapped HttpResult into the WelfareList stream handled
        // below.
        welfareListSubscription = NetWork.getApi().getWelfareList(getWelfareListEntity.getParams(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<WelfareList>, Observable<WelfareList>>() {
                    @Override
                    public Observable<WelfareList> call(HttpResult<WelfareList> response) {
                        return NetWork.flatResponse(response);
                    }
                }).subscribe(new Action1<WelfareList>() {
            @Override
            public void call(WelfareList response) {
                hideRefreshLayout();
                hideLoading();

                // The old items are cleared only when page 1's response arrives, so they stay
                // visible while a refresh is in progress.
                if (page == 1) {
                    forecastBeanList.clear();
                }
                List<ForecastBean> forecasebeanList = response.getForecast();

                // An empty page 1 shows the no-data text, and an empty later page marks the end
                // with the footer. In both cases load-more is disabled.
                if (ListUtil.isEmpty(forecasebeanList)) {
                    if (page == 1) {
                        textNotData.setVisibility(View.VISIBLE);
                        showData();
                    } else {
                        // add loadAllView
                        adapter.addFooterView(loadAllView);
                    }
                    prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    forecastBeanList.addAll(forecasebeanList);
                    //不足10个the End when load data
                    if (forecasebeanList.size() < 10) {
                        // add loadAllView
                        adapter.addFooterView(loadAllView);
                        prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    showData();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                // On failure the page increment is undone. The retry view appears only when
                // nothing is on screen, so items that are already loaded stay visible under the
                // error toast.
                if (page > 1) page--;
                hideRefreshLayout();
                hideLoading();

                if (ListUtil.isEmpty(forecastBeanList)) {
                    rlRetry.setVisibility(View.VISIBLE);
                }
                ToastUtil.Infotoast(WelfareListActivity.this, t.getMessage());
                Debug.e(TAG, t.getMessage());
            }
        });
    }

    /**
     * The first call sets up the layout manager and an adapter backed by the same
     * `forecastBeanList` instance. Later calls only notify the adapter, because the list is
     * changed in place. A click position is used directly as an index into that list to get the id
     * for the detail screen.
     */
    private void showData() {
        if (adapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);

            adapter = new WelfareAdapter(this, forecastBeanList);
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ForecastBean forecastBean = forecastBeanList.get(position);
                    WelfareDetailActivity.launch(WelfareListActivity.this, forecastBean.getId());
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends both indicators whichever of them started the load, since the success and error paths
     * do not know which pull triggered them.
     */
    private void hideRefreshLayout() {
        ptrLayout.onRefreshComplete();
        prRecyclerView.onRefreshComplete();
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.welfarelist_activity_title);
    }

    private Subscription welfareDetailFininshSubscription;

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
        // Ending the bus subscription stops detail-finish events from refreshing this activity
        // after it is gone.
        if (welfareDetailFininshSubscription != null&&!welfareDetailFininshSubscription.isUnsubscribed()) {
            welfareDetailFininshSubscription.unsubscribe();
        }
        // Set before the request is cancelled, so any `getData` still queued in a delayed runnable
        // returns early.
        destroyed = true;
        if (welfareListSubscription != null && !welfareListSubscription.isUnsubscribed()) {
            welfareListSubscription.unsubscribe();
        }
    }
}
