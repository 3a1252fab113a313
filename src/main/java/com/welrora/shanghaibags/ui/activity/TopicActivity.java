/*
 * Shows one topic column as a paged list of items under a banner header, loading pages for the
 * column id passed in the launch intent. A pull-down refresh resets page to 1 and replaces the
 * list, while a pull-up asks for the next page. Both wait one second and then call getData, which
 * steps page back if the load fails. A page with fewer than 10 items, or with none, ends paging:
 * it adds a footer and turns off pull-up until the next refresh. Tapping an item opens a link,
 * album or article screen, chosen by its link type and show mode.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.OnCheckCanDoRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.TopicListBean;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.TopicListEntity;
import com.welrora.shanghaibags.ui.adapter.TopicAdapter;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.widget.TitleLayout;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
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
 * 专题列表
 */

public class TopicActivity extends BaseActivity {

    private static final String TAG = "TopicActivity";
    @BindView(R.id.rl_retry)
    RelativeLayout rlRetry;
    @BindView(R.id.img_retry)
    ImageView imgRetry;
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.ptr_layout)
    PullToRefreshFrameLayout ptrLayout;
    @BindView(R.id.pr_recyclerView)
    PullToRefreshRecyclerView prRecyclerView;
    @BindView(R.id.text_not_data)
    TextView textNotData;

    private RecyclerView recyclerView;
    private TopicListEntity topicListEntity;
    private List<TopicListBean.ListBean> topicList ;
    private String columnID;
    private  String banner;

    private ImageView headView;
    private TopicAdapter adapter;
    private View loadAllView;

    /**
     * Total vertical scroll of the list, summed from scroll callbacks; a pull-down refresh is
     * allowed only while it is 0, that is, at the top.
     */
    private int offsetY;
    /**
     * Header height in pixels, set in initData; it is -1 only before that.
     */
    private int topImageHeight = -1;
    /**
     * Page number of the current request; 1 means the first page, which replaces the list.
     */
    private int page = 1;
    /**
     * Handle of the most recent list request, cancelled in onDestroy.
     */
    private Subscription subscription;

    /**
     * The column id travels as the COLUMN_ID extra that initData reads; the slide transition is
     * applied only when the caller is an Activity.
     */
    public static void launch(Context context, String columnID){
        Intent intent = new Intent(context,TopicActivity.class);
        intent.putExtra("COLUMN_ID",columnID);
        context.startActivity(intent);
        if(context instanceof Activity)
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }
    @Override
    protected int bindLayout() {
        return R.layout.activity_topic;
    }

    @Override
    protected void initData() {
        titleLayout.setTypeface();
        //设置headView高宽比
        topImageHeight = screenWidth * 9 / 32;
        setOpenFlingClose(true);

        columnID = getIntent().getStringExtra("COLUMN_ID");
        loadAllView = getLayoutInflater().inflate(R.layout.load_default_footview, null);
        headView = new ImageView(TopicActivity.this);
        headView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView = prRecyclerView.getRefreshableView();
        topicList = new ArrayList<>();
        // Builds the adapter and header before any data arrives; banner is still null at this
        // point.
        showListData();

        if(!NetWorkUtil.isConnected()){
            ToastUtil.Infotoast(TopicActivity.this,getResources().getString(R.string.not_network));
            rlRetry.setVisibility(View.VISIBLE);
        }else{
            // Starts the pull-down refresh after 300 ms, and its listener then loads page 1.
            ptrLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrLayout.setRefreshing();
                }
            }, 300);
        }
    }

    /**
     * 绑定事件（处理业务逻辑）
     */
    @Override
    protected void bindEvent() {
        //下拉刷新
        ptrLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                page = 1;
                // Turns pull-up loading back on, since an earlier last page may have turned it
                // off, and drops the end-of-list footer so it can be added again.
                prRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                if(adapter != null)
                    adapter.removeFooterView();
                ptrLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                },1000);
            }
        });
        //事件拦截处理
        ptrLayout.setOnCheckCanDoRefreshListener(new OnCheckCanDoRefreshListener() {
            @Override
            public boolean checkCanPullStart() {
                // The pull-down gesture starts a refresh only while the list is scrolled to the
                // top.
                return (offsetY == 0);
            }
        });
        //上拉加载更多
        prRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Page moves forward before the fetch; getData steps it back if the fetch cannot
                // run or fails, so the same page is requested next time.
                page++;
                prRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                },1000);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                offsetY += dy;
            }
        });
        rlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting defers the check to the UI thread's next pass; when online, the retry
                // row is hidden and the refresh starts, which loads page 1.
                ptrLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!NetWorkUtil.isConnected()){
                            ToastUtil.Infotoast(TopicActivity.this,getResources().getString(R.string.not_network));
                        }else{
                            rlRetry.setVisibility(View.GONE);
                            ptrLayout.setRefreshing();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected String getPageName() {
        return null;
    }
    private void getData(){
        // Offline: both spinners stop and page is stepped back, e.g. a pull-up that moved page
        // from 2 to 3 returns it to 2; page 1 stays 1.
        if(!NetWorkUtil.isConnected()){
            ToastUtil.Infotoast(this,getResources().getString(R.string.not_network));
            hidePtrRefresh();
            if(page > 1)
                page--;
            return;
        }else{
            textNotData.setVisibility(View.GONE);
            rlRetry.setVisibility(View.GONE);
        }
        // The parameters object is created once, and page and columnID are passed on every call.
        if(topicListEntity == null){
            topicListEntity = new TopicListEntity();
        }
        subscription = NetWork.getApi().getTopicList(topicListEntity.getParam(page,columnID))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<TopicListBean>, Observable<TopicListBean>>() {
                    @Override
                    public Observable<TopicListBean> call(HttpResult<TopicListBean> topicListBeanHttpResult) {
                        return NetWork.flatResponse(topicListBeanHttpResult);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TopicListBean>() {
                    @Override
                    public void call(TopicListBean topicListBean) {
                        hidePtrRefresh();
                        // A first-page result replaces the list, so a refresh does not repeat
                        // items.
                        if(page == 1)
                            topicList.clear();
                        // After this check, banner always equals the banner in the response: it is
                        // replaced when empty or different, and left alone when it already
                        // matched.
                        if(TextUtils.isEmpty(banner) || !banner.equals(topicListBean.getBanner())){
                            banner = topicListBean.getBanner();
                        }
                        // No items: on page 1 the cleared list is redrawn with the no-data text,
                        // while on a later page the list is complete and the footer is added.
                        // Pull-up is turned off in both cases.
                        if(ListUtil.isEmpty(topicListBean.getList())){
                            if(page == 1){
                                textNotData.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            }else{
                                adapter.addFooterView(loadAllView);
                            }
                            prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }else{
                            topicList.addAll(topicListBean.getList());
                            // A page of fewer than 10 items counts as the last one, e.g. 7 items
                            // are shown and paging stops; exactly 10 items leave pull-up on.
                            if(topicListBean.getList().size() < 10){
                                adapter.addFooterView(loadAllView);
                                prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                            // Redraws the list and loads the current banner into the header.
                            showListData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hidePtrRefresh();
                        ToastUtil.Infotoast(TopicActivity.this,throwable.getMessage());
                        // Same page rollback as the offline case; the retry row appears only when
                        // no items are shown at all.
                        if(page > 1)
                            page--;
                        if(ListUtil.isEmpty(topicList))
                            rlRetry.setVisibility(View.VISIBLE);
                        if(adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                });

    }
    private void showListData(){
        // The header is reset to full width and topImageHeight whenever its height differs, such
        // as the WRAP_CONTENT height set in initData.
        ViewGroup.LayoutParams params = headView.getLayoutParams();
        if(params != null){
            if (params.height <= 0 || params.height != topImageHeight) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = topImageHeight;
                headView.setLayoutParams(params);
            }
            // Glide loads the banner into the header without a fade, showing the placeholder while
            // it loads and if it fails.
            Glide.with(getApplicationContext())
                    .load(banner)
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .dontAnimate()
                    .into(headView);
        }
        // The adapter is built once around topicList and the header is added once; later calls
        // only notify, because the adapter reads the same list.
        if(adapter == null){
            LinearLayoutManager manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);
            adapter =new TopicAdapter(this,topicList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    TopicListBean.ListBean bean = topicList.get(position);
                    goAnotherActivity(bean);
                }
            });
            Debug.d(TAG, "headView");
            adapter.addHeaderView(headView);
        }else{
            adapter.notifyDataSetChanged();
        }
    }
    private void hidePtrRefresh(){
        ptrLayout.onRefreshComplete();
        prRecyclerView.onRefreshComplete();
    }
    private void goAnotherActivity(TopicListBean.ListBean bean) {
        // Link type 1 opens an external link with its share info; type 3 or 4 opens an album when
        // the show mode is 2 and an article otherwise; type 2 and any other type do nothing.
        if (bean.getLinkType() == 1) {    //外链
            OutLinkActivity.launch(this, bean.getLink(), bean.getShareInfo());
        } else if (bean.getLinkType() == 3 || bean.getLinkType() == 4) {   //正文
            if (bean.getShowMode() == 2) {
                AlbumActivity.launch(this, bean.getLink());
            } else {
                NewsContentActivity.launch(this, bean.getLink());
            }
        } else if (bean.getLinkType() == 2) {     //链接信息

        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending list request before the activity is torn down, so its callbacks no
        // longer run.
        if(subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        super.onDestroy();
    }
}
