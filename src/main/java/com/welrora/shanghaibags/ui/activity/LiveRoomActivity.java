/*
 * Shows a paged list of live rooms and a forecast overlay, both filled from one server call. The
 * outer frame's pull reloads from page 1, and the inner list's pull-from-end loads the next page.
 * Both pulls wait a second and then call getLiveRoomList, which appends into the shared listBeans
 * and forecastBeans lists and calls showData to refresh the adapter. The page counter is raised
 * before a load and rolled back when the load fails or the device is offline. scrollY, kept up to
 * date by the scroll listener, decides whether the outer frame may start a pull.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.OnCheckCanDoRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.CloseDrawLayoutEvent;
import com.welrora.shanghaibags.model.LiveRoomList;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.LiveRoomEntity;
import com.welrora.shanghaibags.ui.adapter.ForecastAdapter;
import com.welrora.shanghaibags.ui.adapter.LiveRoomAdapter;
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

public class LiveRoomActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.pr_recycler_view)
    PullToRefreshRecyclerView prRecyclerView;
    @BindView(R.id.ptr_classic_frame)
    PullToRefreshFrameLayout ptrClassicFrame;
    @BindView(R.id.fl_live_room_forecast)
    FrameLayout flLiveRoomForecast;
    @BindView(R.id.recycler_view_forecast)
    RecyclerView recyclerViewForecast;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;

    private final String     TAG = getClass().getName();
    /**
     * Page size used to detect the last page: a reply with fewer than 10 items ends paging, so 7
     * items on page 3 adds the footer and disables load-more.
     */
    private final static int THRESHOLD = 10;

    private LiveRoomAdapter        adapter;
    private ForecastAdapter        forecastAdapter;
    private LiveRoomEntity         liveRoomEntity;
    private RecyclerView           recyclerView;
    /**
     * Both lists are created once in initData and handed to the adapters' constructors; afterwards
     * they are only cleared and appended, never reassigned.
     */
    private List<LiveRoomList.ForecastBean> forecastBeans;
    private List<LiveRoomList.ListBean> listBeans;
    /**
     * Inflated once and reused as the "all loaded" footer whenever paging ends.
     */
    private View                   loadAllView;
    /**
     * Holds only the most recent request, which onDestroy unsubscribes.
     */
    private Subscription           subscription;

    /**
     * Ensures forecasts are appended once per page-1 cycle; it is reset only when page 1 is
     * reloaded.
     */
    private boolean isForecastLoaded  = false;
    /**
     * 1-based page sent with each request; load-more raises it before fetching, and failures lower
     * it again but never below 1.
     */
    private int     page              = 1;
    /**
     * Running sum of the list's vertical scroll deltas, so 0 means the list is at its top.
     */
    private int     scrollY           = 0;

    /**
     * 启动 Activity
     * @param context
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, LiveRoomActivity.class));
        // The transition override only applies when the caller is an Activity; other contexts
        // start the screen with the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(
                    R.anim.activity_in_enter,
                    R.anim.activity_in_exit
            );
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_live_room;
    }

    @Override
    protected void initData() {
        // Posted before the rest of setup on each creation of this screen.
        RxBus.getInstance().post(new CloseDrawLayoutEvent(false));
        setOpenFlingClose(true);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setTypeface(typeface);
        textTitle.setText(getResources().getText(R.string.live_room_title));
        forecastBeans = new ArrayList<>();
        listBeans = new ArrayList<>();
        loadAllView = getLayoutInflater().inflate(R.layout.load_default_footview, null);
        // Needed before showData, which attaches the layout manager and adapter to this inner
        // view.
        recyclerView = prRecyclerView.getRefreshableView();
        // Builds the adapter over the still-empty lists so later code, such as addFooterView in
        // getLiveRoomList, can assume it is non-null.
        showData();
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        } else {
            // Starting the outer refresh runs its listener, which loads page 1; the 300 ms delay
            // lets the layout settle first.
            ptrClassicFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrClassicFrame.setRefreshing();
                }
            }, 300);

        }
    }

    @Override
    protected void bindEvent() {
        ptrClassicFrame.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                // A new refresh restores pull-from-end mode, since an earlier last page set it to
                // DISABLED, and drops any "all loaded" footer.
                page = 1;
                prRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                if (adapter != null) {
                    adapter.removeFooterView();
                }
                ptrClassicFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getLiveRoomList();
                    }
                }, 1000);
            }
        });
        // The outer frame may start a pull only when scrollY is 0; otherwise the gesture scrolls
        // the list back up instead of refreshing.
        ptrClassicFrame.setOnCheckCanDoRefreshListener(new OnCheckCanDoRefreshListener() {
            @Override
            public boolean checkCanPullStart() {
                return scrollY == 0;
            }
        });
        prRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Raised before the request; getLiveRoomList undoes this if it cannot or does not
                // load.
                page++;
                prRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getLiveRoomList();
                    }
                }, 1000);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: scrolling down 120 px and then up 120 px returns scrollY to 0, which
                // allows the outer pull again.
                scrollY = scrollY + dy;
            }
        });
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.live_room_title);
    }

    @Override
    protected void onDestroy() {
        // Stops results arriving after the screen is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick({R.id.fl_live_room_forecast, R.id.img_back, R.id.ll_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_live_room_forecast:
                flLiveRoomForecast.setVisibility(View.GONE);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_retry:
                // Re-checks connectivity on tap; while still offline the retry row stays visible
                // and only a toast is shown.
                ptrClassicFrame.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetWorkUtil.isConnected()) {
                            ToastUtil.Infotoast(LiveRoomActivity.this,
                                    getResources()
                                            .getString(R.string.not_network));
                        } else {
                            llRetry.setVisibility(View.GONE);
                            ptrClassicFrame.setRefreshing();
                        }
                    }
                });
                break;
        }
    }

    /**
     * 获取直播房间列表
     */
    private void getLiveRoomList() {
        // Offline: both spinners are stopped and page is rolled back, so a failed load-more from
        // page 3 stays on page 2.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            ptrClassicFrame.onRefreshComplete();
            prRecyclerView.onRefreshComplete();
            if (page > 1) {
                page--;
            }
            return;
        }
        textNotData.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);
        if (liveRoomEntity == null) {
            liveRoomEntity = new LiveRoomEntity();
        }
        // The request runs on the io scheduler, and flatResponse unwraps the HttpResult on the
        // main thread; an error from either step goes to the second Action1.
        subscription = NetWork.getApi()
                .getLiveRoomList(liveRoomEntity.getParams(page, getLocalUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<LiveRoomList>, Observable<LiveRoomList>>() {
                    @Override
                    public Observable<LiveRoomList> call(HttpResult<LiveRoomList> response) {
                        return NetWork.flatResponse(response);
                    }
                })
                .subscribe(new Action1<LiveRoomList>() {
                    @Override
                    public void call(LiveRoomList liveRoomList) {
                        ptrClassicFrame.onRefreshComplete();
                        prRecyclerView.onRefreshComplete();
                        // Page 1 replaces all data, and dropping forecastAdapter makes
                        // showForecast rebuild it over the refilled list.
                        if (page == 1) {
                            listBeans.clear();
                            forecastBeans.clear();
                            forecastAdapter = null;
                            isForecastLoaded = false;
                        }

                        //如果预告版面并没有加载，将服务器获取的预告版面添加到集合中
                        if (!isForecastLoaded) {
                            if (!ListUtil.isEmpty(liveRoomList.getForecast())) {
                                forecastBeans.addAll(liveRoomList.getForecast());
                            }
                            // Set even when no forecast arrived, so later pages never add
                            // forecasts.
                            isForecastLoaded = true;
                        }

                        //如果服务器返回的列表为空：第一页且没有预告时显示“暂时没有直播”提示，否则添加“已经全部加载”页脚；并关闭上拉加载
                        if (ListUtil.isEmpty(liveRoomList.getList())) {
                            if (page == 1) {
                                if (ListUtil.isEmpty(liveRoomList.getForecast())) {
                                    textNotData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // addFooterView is safe here because showData already ran in
                                // initData.
                                adapter.addFooterView(loadAllView);
                            }
                            // Stays disabled until the next outer refresh restores PULL_FROM_END.
                            prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                            showData();
                        } else {    //服务器返回列表不为空，将服务器返回的数据添加集合中，如果服务器返回少于10项，添加页脚并关闭上拉加载
                            listBeans.addAll(liveRoomList.getList());
                            // A full page of 10 keeps paging open; 9 items ends it.
                            if (liveRoomList.getList().size() < THRESHOLD) {
                                adapter.addFooterView(loadAllView);
                                prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                            showData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ptrClassicFrame.onRefreshComplete();
                        prRecyclerView.onRefreshComplete();
                        Debug.d(TAG, throwable.getMessage());
                        // On failure the lists keep their old contents, and the retry row is shown
                        // over them.
                        if (page > 1) {
                            page--;
                        }
                        llRetry.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 初次启动或者刷新时更新数据
     */
    private void showData() {
        // The first call wires the layout manager, adapter and click callbacks; every later call
        // only notifies the adapter, which reads the same lists.
        if (adapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            adapter = new LiveRoomAdapter(forecastBeans, listBeans);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // When forecasts exist, item positions are offset by one, so position 0
                    // becomes -1 and opens nothing, while position 3 opens listBeans[2].
                    if (forecastBeans.size() > 0) {
                        position = position - 1;
                    }
                    if (position >= 0) {
                        LiveDetailsActivity.launch(LiveRoomActivity.this,
                                listBeans.get(position).getLiveID());
                    }
                }
            });
            adapter.setOnOpenForecastListener(new LiveRoomAdapter.OnOpenForecastListener() {
                @Override
                public void openForecast() {
                    showForecast();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示预告以及添加关闭的监听器
     */
    private void showForecast() {
        // The overlay adapter is built once per page-1 cycle and notified on every open, so it
        // reflects the current forecastBeans.
        flLiveRoomForecast.setVisibility(View.VISIBLE);
        if (forecastAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            forecastAdapter = new ForecastAdapter(forecastBeans);
            forecastAdapter.setOnCloseForecastListener(new ForecastAdapter.OnCloseForecastListener() {
                @Override
                public void closeForecast() {
                    flLiveRoomForecast.setVisibility(View.GONE);
                }
            });
            recyclerViewForecast.setLayoutManager(manager);
            recyclerViewForecast.setAdapter(forecastAdapter);
        }
            forecastAdapter.notifyDataSetChanged();
    }
}
