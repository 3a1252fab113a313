/*
 * Shows a paged, pull-to-refresh list of items for one column, whose id and name arrive as Intent
 * extras. Pulling the outer frame layout resets to page 1, and pulling the inner recycler view
 * from its end asks for the next page. Both pulls call getData after a one-second delay; getData
 * fetches one page off the main thread and merges it into the shared hotList. showData creates the
 * adapter once over that same list and afterwards only notifies it, so the list must be changed
 * before showData is called. The page counter is rolled back when there is no network or a fetch
 * fails, so the next pull asks for the same page again.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.OnCheckCanDoRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.CloseDrawLayoutEvent;
import com.welrora.shanghaibags.model.HomeListBean;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.NewsListEntity;
import com.welrora.shanghaibags.ui.adapter.HotSpotsAdapter;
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
 * 热点
 */

public class HotSpotsActivity extends BaseActivity {

    /**
     * Used only as the log tag in getData's error handler.
     */
    private final String TAG = getClass().getName();

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.pr_recyclerview)
    PullToRefreshRecyclerView prRecyclerview;
    @BindView(R.id.pr_framelayout)
    PullToRefreshFrameLayout prFramelayout;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;
    private String columnId;
    private String columnName;
    private RecyclerView recyclerView;
    private HotSpotsAdapter adapter;
    /**
     * The adapter holds this same list, so the rows change only through it; it is cleared only
     * when a page 1 result arrives, so old rows stay visible while a refresh is running.
     */
    private List<HomeListBean.HomeBean> hotList;
    /**
     * Inflated once and reused as the end footer whenever a page comes back short or empty.
     */
    private View loadAllView;
    /**
     * 1-based page number: set to 1 by the frame refresh and raised by one on each load-more pull.
     */
    private int page;
    private NewsListEntity newsListEntity;
    /**
     * Running sum of vertical scroll deltas, where 0 means the list is at its top; scrolling down
     * 120 and back up 120 returns it to 0.
     */
    private int offsetY;
    /**
     * Each getData call overwrites this, and onDestroy unsubscribes whatever it holds at that
     * point.
     */
    private Subscription subscription;

    public static final String KEY_COLUMN_ID = "key_column_id";
    public static final String KEY_COLUMN_NAME = "key_column_name";
    /**
     * Link type that sends an item click to TopicActivity instead of linkIntent.
     */
    private final static int SUBJECT = 99;//内链-话题

    public static void launch(Context context, String columnId, String columnName) {
        Intent intent = new Intent(context, HotSpotsActivity.class);
        intent.putExtra(KEY_COLUMN_ID, columnId);
        intent.putExtra(KEY_COLUMN_NAME, columnName);
        context.startActivity(intent);
        // The transition call is skipped when the context is not an Activity.
        if (context instanceof Activity) ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_hot_spots;
    }

    @Override
    protected void initData() {
        RxBus.getInstance().post(new CloseDrawLayoutEvent(false));
        setOpenFlingClose(true);
        Typeface typeface= Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setTypeface(typeface);
        columnId = getIntent().getStringExtra(KEY_COLUMN_ID);
        columnName = getIntent().getStringExtra(KEY_COLUMN_NAME);
        textTitle.setText(columnName);
        hotList = new ArrayList<>();
        loadAllView = getLayoutInflater().inflate(R.layout.load_default_footview, null);
        recyclerView = prRecyclerview.getRefreshableView();
        // Called with the empty list so the layout manager and adapter are attached before any
        // data arrives; later calls only notify the adapter.
        showData();
        // When offline, only the retry panel is shown; otherwise the frame refresh is started
        // after 300 ms, and its listener loads page 1.
        if(!NetWorkUtil.isConnected()){
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        }else {
            prFramelayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    prFramelayout.setRefreshing();
                }
            }, 300);
        }
    }

    @Override
    protected void bindEvent() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        prFramelayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                // Pull-from-end is switched back on, because an earlier last page may have set it
                // to DISABLED, and the "all loaded" footer is dropped.
                page = 1;
                prRecyclerview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                if(adapter != null) adapter.removeFooterView();
                prFramelayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 1000);
            }
        });

        // The outer pull is allowed only when offsetY is 0, so a downward pull in the middle of
        // the list scrolls it instead of refreshing.
        prFramelayout.setOnCheckCanDoRefreshListener(new OnCheckCanDoRefreshListener() {
            @Override
            public boolean checkCanPullStart() {
                return offsetY == 0;
            }
        });

        prRecyclerview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page is raised before the request, and getData lowers it again on failure:
                // on page 2 a pull makes it 3, and a failed fetch sets it back to 2.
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
                offsetY += dy;
            }
        });

        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again; when online, the panel is hidden and the frame
                // refresh reloads from page 1.
                if(!NetWorkUtil.isConnected()){
                    ToastUtil.Infotoast(HotSpotsActivity.this, getResources().getString(R.string.not_network));
                }else {
                    llRetry.setVisibility(View.GONE);
                    prFramelayout.setRefreshing();
                }
            }
        });
    }

    @Override
    protected String getPageName() {
        return columnName;
    }

    @Override
    protected void onDestroy() {
        // Cancels the last request so that its callbacks no longer run against this destroyed
        // activity.
        if (subscription != null) subscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * 加载数据
     */
    private void getData(){
        // Offline path: stops both refresh indicators and undoes a load-more increment before
        // returning without a request.
        if(!NetWorkUtil.isConnected()){
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            prFramelayout.onRefreshComplete();
            prRecyclerview.onRefreshComplete();
            if (page > 1) page--;
            return;
        }
        textNotData.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);
        if (newsListEntity == null) newsListEntity = new NewsListEntity();
        // Sends page, column id, the local user id (or an empty string when getLocalUserId returns
        // -1) and "hot_lists". The request runs on the io scheduler, its result is handled on the
        // main thread, and flatMap passes each HttpResult through NetWork.flatResponse.
        subscription = NetWork.getApi().getHostList(newsListEntity.getParam(page,columnId,getLocalUserId() == -1 ? "" : String.valueOf(getLocalUserId()),"hot_lists"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<HomeListBean>, Observable<HomeListBean>>() {
                    @Override
                    public Observable<HomeListBean> call(HttpResult<HomeListBean> httpResult) {
                        return NetWork.flatResponse(httpResult);
                    }
                })
                .subscribe(new Action1<HomeListBean>() {
                    @Override
                    public void call(HomeListBean homeListBean) {
                        prFramelayout.onRefreshComplete();
                        prRecyclerview.onRefreshComplete();
                        // A page 1 result replaces the list; later pages append to it.
                        if(page == 1) hotList.clear();
                        // An empty page 1 shows the no-data text and refreshes the adapter over
                        // the cleared list; an empty later page adds the footer. In both cases
                        // load-more is disabled.
                        if(ListUtil.isEmpty(homeListBean.getHomeBean())){
                            if(page == 1){
                                textNotData.setVisibility(View.VISIBLE);
                                showData();
                            }else{
                                adapter.addFooterView(loadAllView);
                            }
                            prRecyclerview.setMode(PullToRefreshBase.Mode.DISABLED);
                        }else{
                            hotList.addAll(homeListBean.getHomeBean());
                            // Fewer than 10 items counts as the last page: a page of 7 adds the
                            // footer and disables pull-from-end. A last page of exactly 10 leaves
                            // it enabled, so the next pull returns empty and takes the branch
                            // above.
                            if(homeListBean.getHomeBean().size() < 10){
                                adapter.addFooterView(loadAllView);
                                prRecyclerview.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                            showData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        prFramelayout.onRefreshComplete();
                        prRecyclerview.onRefreshComplete();
                        Debug.e(TAG,"getData error" + throwable.getMessage());
                        // Undoes the page increment; rows already loaded stay on screen, and only
                        // an empty list shows the retry panel.
                        if (page > 1) page--;
                        if (!ListUtil.isEmpty(hotList)){
                            showData();
                        }else{
                            llRetry.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void showData() {
        // First call only: a vertical LinearLayoutManager and an adapter over hotList itself, so
        // later changes to hotList show up after notifyDataSetChanged.
        if (adapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            adapter = new HotSpotsAdapter(this, hotList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes hotList directly, because the adapter was built over
                    // that same list.
                    HomeListBean.HomeBean homeBean = hotList.get(position);
                    if (homeBean.getLinkType() == SUBJECT) {//内链-话题
                        TopicActivity.launch(HotSpotsActivity.this,homeBean.getLink());
                    }else{
                        linkIntent(homeBean.getTitle(), homeBean.getLinkType(), homeBean.getLink(), homeBean.getShareInfo(), homeBean.getShowMode());
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
