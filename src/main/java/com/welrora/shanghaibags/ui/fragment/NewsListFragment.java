/*
 * Shows a paged news list for one column, wrapped in a pull-to-refresh frame (pulling down reloads
 * page 1) and a pull-to-refresh recycler (pulling up from the end loads the next page). Both
 * gestures set the shared page counter and then call getData. getData clears homeBeens on page 1,
 * appends later pages, and turns load-more off with a footer once a page comes back empty or
 * short. showData builds the adapter over that same list once, and after that only notifies it.
 * For the column whose name equals the app name, RxBus refresh events also trigger a reload from
 * page 1.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.OnCheckCanDoRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.orhanobut.logger.Logger;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.SubscribeRefreshEvent;
import com.welrora.shanghaibags.model.Columns;
import com.welrora.shanghaibags.model.NewHomeBean;
import com.welrora.shanghaibags.model.NewHomeListBean;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.NewsListEntity;
import com.welrora.shanghaibags.ui.activity.TopicActivity;
import com.welrora.shanghaibags.ui.adapter.NewsListAdapter;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseFragment;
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

public class NewsListFragment extends BaseFragment {

    /**
     * Argument key for the serialized column; when it is absent, initData falls back to a plain
     * column id stored under "key_column_id".
     */
    private static final String COLUMN_BEAN_KEY = "columnbean";
    private static final String NORMAL_TYPE = "normal";
    private static final String LIVEROOM_TYPE = "liveroom";
    private static final String SUBJECT_TYPE = "subject";
    /**
     * Column name that turns avatars off: showAvater becomes false when the column's name equals
     * this.
     */
    private static final String MDXN = "浦东观察";

    /**
     * Static, so it is shared by every instance; getData fills it from the first successful
     * response while it is still -1 and never overwrites it afterwards.
     */
    public static int activityId = -1;


    private Columns.ColumnBean columnBean;
    @BindView(R.id.pr_framelayout)
    PullToRefreshFrameLayout prFramelayout;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;
    @BindView(R.id.pr_recyclerview)
    PullToRefreshRecyclerView prRecyclerview;

    private View loadAllView;
    private String columnId;


    private List<NewHomeListBean.ListBean> homeBeens;
    private NewsListAdapter adapter;


    private final String TAG = this.getClass().getName();

    /**
     * 1-based page to request: pull-down resets it to 1 and load-more increments it before the
     * request; a failed request rolls it back, but never below 1.
     */
    private int page = 1;
    private RecyclerView recyclerView;

    private boolean showAvater;

    /**
     * A page with fewer items than this is treated as the last one; e.g. 7 items adds the footer
     * and disables load-more.
     */
    private static final int THRESHOLD = 10;

    /**
     * 滑动距离
     */
    private int offsetY;
    /**
     * Created lazily in getData and reused to build the request parameters for every page.
     */
    private NewsListEntity newsListEntity;


    /**
     * The column travels as a Serializable argument, so it is still available when initData reads
     * it.
     */
    public static NewsListFragment newInstance(Columns.ColumnBean columnBean) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(COLUMN_BEAN_KEY, columnBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle.getSerializable(COLUMN_BEAN_KEY) != null) {
            columnBean = (Columns.ColumnBean) bundle.getSerializable(COLUMN_BEAN_KEY);
            // showAvater stays false when the fragment was opened with only a column id.
            showAvater = !MDXN.equals(columnBean.getColumnName());
        } else {
            columnId = bundle.getString("key_column_id");
        }


        homeBeens = new ArrayList<>();
        // Inflated once and reused as the "all loaded" footer each time the list reaches its end.
        loadAllView = baseActivity.getLayoutInflater().inflate(R.layout.load_default_footview, null);
        recyclerView = prRecyclerview.getRefreshableView();
        // Builds the adapter over the still-empty list, so later calls in getData to
        // adapter.addFooterView find an adapter.
        showData();

        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        } else {
            // The first load starts by entering the refreshing state after a 300 ms delay; the
            // refresh listener then requests page 1.
            prFramelayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    prFramelayout.setRefreshing();
                }
            }, 300);
        }
        // Only the column named like the app subscribes to refresh events; onDestroy checks the
        // same condition before unsubscribing.
        if (columnBean != null && getResources().getString(R.string.app_name).equals(columnBean.getColumnName())) {
            Debug.e(TAG, columnBean.getColumnName());
            refreshEventSubscription = RxBus.getInstance().toObservable(SubscribeRefreshEvent.class)
                    .subscribe(new Action1<SubscribeRefreshEvent>() {
                        @Override
                        public void call(SubscribeRefreshEvent event) {
                            if (event.getIsUpdate()) {
                                // Same reset as a manual pull-down (page 1, load-more re-enabled,
                                // footer removed), but it fetches at once instead of after one
                                // second.
                                page = 1;
                                prRecyclerview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                                if (adapter != null)
                                    adapter.removeFooterView();
                                getData();
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Debug.d(TAG, "error:" + throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Assigned only when the app-name column condition in initData holds, and null otherwise.
     */
    private Subscription refreshEventSubscription;
    private Subscription listSubscription;

    @Override
    protected void bindEvent() {
        // 下拉刷新事件
        prFramelayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                // A reload must undo an earlier end-of-list state: load-more may have been set to
                // DISABLED and the footer added, so both are reset before fetching page 1 after
                // one second.
                page = 1;
                prRecyclerview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                if (adapter != null)
                    adapter.removeFooterView();
                prFramelayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 1000);
            }
        });
        // Pull-down is allowed only while the list sits at its top, i.e. the summed scroll
        // distance is 0.
        prFramelayout.setOnCheckCanDoRefreshListener(new OnCheckCanDoRefreshListener() {
            @Override
            public boolean checkCanPullStart() {
                return offsetY == 0;
            }
        });

        // 加载更多事件
        prRecyclerview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page is advanced before the request; getData decrements it again if the
                // request cannot be made or fails.
                page++;
                prRecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 1000);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Summing every dy gives the current distance from the top; it returns to 0 only
                // when the list is scrolled all the way back.
                offsetY += dy;
            }
        });


        // The retry view is hidden only when a network is present; the refresh it starts then runs
        // the normal page-1 load.
        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetWorkUtil.isConnected()) {
                    ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
                } else {
                    llRetry.setVisibility(View.GONE);
                    prFramelayout.setRefreshing();
                }
            }
        });
    }

    @Override
    protected String getPageName() {
        // Null when the fragment was opened with a bare column id.
        return columnBean != null ? columnBean.getColumnName() : null;
    }

    /**
     * Requests the current page and merges it into homeBeens. Offline, it ends both refresh
     * animations and undoes a load-more increment without sending a request.
     */
    private void getData() {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            prFramelayout.onRefreshComplete();// 加载更多/刷新成功结束刷新
            prRecyclerview.onRefreshComplete();// 加载更多/刷新成功结束刷新
            // Undoes the increment made by load-more, so the same page is requested again next
            // time.
            if (page > 1) {
                page--;
            }
            return;
        }
        textNotData.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);
        if (newsListEntity == null)
            newsListEntity = new NewsListEntity();
        // The column id comes from the bean or, failing that, from the bare id. The user id is
        // sent as an empty string when getUserId() is -1. The list type is "hot_lists" for a bare
        // id and "home_lists" for a column bean.
        listSubscription = NetWork.getApi().getColumnList(newsListEntity.getParam(page, columnBean == null ? columnId : columnBean.getColumnID(), getUserId() == -1 ? "" : String.valueOf(getUserId()), columnBean == null ? "hot_lists" : "home_lists"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<NewHomeListBean>, Observable<NewHomeListBean>>() {
                    @Override
                    public Observable<NewHomeListBean> call(HttpResult<NewHomeListBean> newHomeListBeanHttpResult) {
                        // NetWork.flatResponse turns the HttpResult into an Observable of the
                        // payload; errors that reach the subscriber go to the error action below.
                        return NetWork.flatResponse(newHomeListBeanHttpResult);
                    }
                }).subscribe(new Action1<NewHomeListBean>() {
            @Override
            public void call(NewHomeListBean newHomeListBean) {
                // Records the activity id only from the first response received while it is unset.
                if (activityId == -1) {
                    activityId = newHomeListBean.getActivityId();
                    Logger.e("活动id==" + activityId);
                }
                prFramelayout.onRefreshComplete();// 加载更多/刷新成功结束刷新
                prRecyclerview.onRefreshComplete();// 加载更多/刷新成功结束刷新
                // Page 1 replaces the list instead of appending to it.
                if (page == 1) {
                    homeBeens.clear();
                }
                // An empty page ends paging. On page 1 the no-data text is shown; on a later page
                // the "all loaded" footer is added. Load-more is disabled in both cases.
                if (ListUtil.isEmpty(newHomeListBean.getList())) { // 数据为空
                    if (page == 1) {
                        textNotData.setVisibility(View.VISIBLE);
                        showData();
                    } else {
                        adapter.addFooterView(loadAllView);// 显示底部文字已全部加载
                    }
                    prRecyclerview.setMode(PullToRefreshBase.Mode.DISABLED);// 禁用加载更多
                } else {
                    homeBeens.addAll(newHomeListBean.getList());
                    // A short page is the last one: with THRESHOLD 10, receiving 6 items appends
                    // them, adds the footer and disables load-more.
                    if (newHomeListBean.getList().size() < THRESHOLD) { // 数据不足10条
                        adapter.addFooterView(loadAllView);
                        prRecyclerview.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    showData();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                prFramelayout.onRefreshComplete();// 加载更多/刷新成功结束刷新
                prRecyclerview.onRefreshComplete();// 加载更多/刷新成功结束刷新
                Debug.e(TAG, "getData error" + throwable.getMessage());
                // Rolls back a failed load-more so the same page is retried.
                if (page > 1) {
                    page--;
                }
                // The retry view appears only when nothing is listed; otherwise the rows already
                // shown stay visible.
                if (ListUtil.isEmpty(homeBeens)) {//判断adapter数据是否绑定，如果为空，显示失败的视图
                    llRetry.setVisibility(View.VISIBLE);
                } else {
                    showData();
                }

            }
        });
    }


    /**
     * The first call creates the vertical layout manager and an adapter over the homeBeens
     * instance itself, so later calls only need notifyDataSetChanged to show list changes.
     */
    private void showData() {
        if (adapter == null) {
            final LinearLayoutManager manager = new LinearLayoutManager(baseActivity);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            adapter = new NewsListAdapter(this, homeBeens, showAvater);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes homeBeens directly, and only the first bean of the row
                    // is opened.
                    NewHomeListBean.ListBean listBean = homeBeens.get(position);
                    // Live-room and normal rows both open through linkIntent, and subject rows
                    // open TopicActivity with the bean's link; other types do nothing.
                    if (LIVEROOM_TYPE.equals(listBean.getType())) {
                        NewHomeBean newHomeBean = listBean.getBeans().get(0);
                        //进直播间
                        baseActivity.linkIntent(newHomeBean.getTitle(), newHomeBean.getLinkType(), newHomeBean.getLink(), newHomeBean.getShareInfo(), newHomeBean.getShowMode());
                    }
                    // 单条新闻
                    if (NORMAL_TYPE.equals(listBean.getType())) {
                        NewHomeBean newHomeBean = listBean.getBeans().get(0);
                        baseActivity.linkIntent(newHomeBean.getTitle(), newHomeBean.getLinkType(), newHomeBean.getLink(), newHomeBean.getShareInfo(), newHomeBean.getShowMode());
                    }
                    // 专题
                    else if (SUBJECT_TYPE.equals(listBean.getType())) {
                        NewHomeBean newHomeBean = listBean.getBeans().get(0);
                        TopicActivity.launch(getActivity(), newHomeBean.getLink());
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a request still in flight, so its callbacks no longer touch this fragment's
        // views.
        if (listSubscription != null && !listSubscription.isUnsubscribed()) {
            listSubscription.unsubscribe();
        }
        // Uses the same condition that created refreshEventSubscription, so the field is non-null
        // here.
        if (columnBean != null && getResources().getString(R.string.app_name).equals(columnBean.getColumnName())
                && !refreshEventSubscription.isUnsubscribed()) {
            refreshEventSubscription.unsubscribe();
        }
    }


}
