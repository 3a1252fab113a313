/*
 * Shows one reporter's profile header, a follow/unfollow button and a two-column grid of that
 * reporter's articles, loaded page by page. The reporter arrives as a JSON string extra. initData
 * parses it, fills the header, builds the adapter over an empty list, then starts the outer
 * pull-down refresh. Pull-down resets page to 1, pull-up on the grid increments it, and both call
 * getData, which replaces or appends articles and switches pull-up off once the server runs out of
 * pages. The listeners share page, reporter, articleList and offsetY. A login event posted on
 * RxBus reloads from page 1, and onDestroy unsubscribes every stored subscription and sets
 * destroyed so delayed getData calls do nothing.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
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
import com.welrora.shanghaibags.event.JournalistEvent;
import com.welrora.shanghaibags.event.LoginEvent;
import com.welrora.shanghaibags.model.JournalistBean;
import com.welrora.shanghaibags.model.Reporter;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.GetReportDetailEntity;
import com.welrora.shanghaibags.network.apiEntity.ReportFocusEntity;
import com.welrora.shanghaibags.ui.adapter.JournalistDetailAdapter;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.JsonUtils;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.RxBus;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class JournalistDetailActivity extends BaseActivity {
    private static final String TAG = "JournalistActivity";
    public static final String REPORTER = "reporter";
    /**
     * Compared with reporter.getAttention() to decide whether the follow button is shown at all,
     * while HAVE_FOCUS is compared with getIsattention(); both equal 1 but test different fields.
     */
    public static final int CAN_FOCUS = 1;
    private static final int HAVE_FOCUS = 1;
    private static final int NOT_FOCUS = 0;
    /**
     * A page shorter than this is treated as the last one. For example, 7 items add the footer and
     * disable pull-up; exactly 10 keep pull-up on, and if the next page then returns 0 items the
     * footer is added there instead.
     */
    public static final int THRESHOLD = 10;
    @BindView(R.id.pr_recyclerView)
    PullToRefreshRecyclerView prRecyclerView;
    @BindView(R.id.ptr_layout)
    PullToRefreshFrameLayout ptrLayout;
    @BindView(R.id.rl_retry)
    RelativeLayout rlRetry;
    @BindView(R.id.text_not_data)
    TextView textNoData;
    /**
     * 1-based page sent with each request. Pull-down and login events reset it to 1, pull-up
     * increments it, and getData steps it back when offline or on failure.
     */
    private int page = 1;
    private Reporter reporter;
    /**
     * The same list instance is handed to the adapter and then cleared or appended in place before
     * notifyDataSetChanged, so it must not be reassigned once the adapter exists.
     */
    private List<JournalistBean.Article> articleList;
    private JournalistDetailAdapter adapter;
    private RecyclerView recyclerView;
    private View loadAllView;
    private GetReportDetailEntity getReportDetailEntity;
    private ReportFocusEntity reportFocusEntity;
    private int reporterId;
    public static final String REPORTER_ID = "reporterId";
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_avatar)
    RoundedImageView imgAvatar;
    @BindView(R.id.text_editor)
    TextView textEditor;
    @BindView(R.id.text_description)
    TextView textDescription;
    /**
     * 关注
     */
    @BindView(R.id.text_focus)
    TextView textFocus;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    /**
     * Running sum of vertical scroll deltas of the grid. It is 0 only while the grid is at its
     * top, which is the only time pull-down is allowed.
     */
    private int offsetY;
    private Subscription loginEventSubscription;
    private Subscription detailSubscription;
    private Subscription focusSubscription;
    /**
     * Set in onDestroy and checked first in getData, because the refresh listeners post getData
     * with a 1000 ms delay that can fire after the activity is gone.
     */
    private boolean destroyed;

    /**
     * 启动页面
     *
     * @param context
     * @param reporter
     */
    public static void launch(Context context, String reporter) {
        // The extra must be a JSON-serialized Reporter, since initData parses it back with
        // JsonUtils.
        Intent intent = new Intent(context, JournalistDetailActivity.class);
        intent.putExtra(REPORTER, reporter);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so a plain Context just starts the
        // screen with the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter,
                    R.anim.activity_in_exit);
        }
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_journalist_detail;
    }

    @Override
    protected void bindEvent() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeFocusStatus runs only when isLogin returns true for this activity.
                if (isLogin(JournalistDetailActivity.this)) {
                    /**
                     * 更改关注状态
                     */
                    changeFocusStatus();
                }

            }
        });
        ptrLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                // A pull-down restarts from page 1 and turns pull-up (PULL_FROM_END) back on,
                // since it may have been DISABLED after the last page; the footer is removed so it
                // is not left under fresh data.
                page = 1;
                prRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                if (adapter != null) {
                    adapter.removeFooterView();
                }
                ptrLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(false);
                    }
                }, 1000);
            }
        });
        ptrLayout.setOnCheckCanDoRefreshListener(new OnCheckCanDoRefreshListener() {
            @Override
            public boolean checkCanPullStart() {
                // Returning false while the grid is scrolled keeps a downward drag scrolling the
                // list instead of starting a refresh.
                return offsetY == 0;
            }
        });
        prRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page is advanced before fetching; getData undoes it if the request cannot be
                // made or fails.
                page++;
                prRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(false);
                    }
                }, 1000);
            }
        });
        // recyclerView is assigned in initData, so this registration needs initData to have run
        // before bindEvent.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                offsetY += dy;
            }
        });
        rlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When online, hiding the retry view and calling setRefreshing fires the pull-down
                // listener above, which resets the page and fetches. When offline, only a toast is
                // shown and the retry view stays.
                ptrLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetWorkUtil.isConnected()) {
                            ToastUtil.Infotoast(JournalistDetailActivity.this, getResources().getString(R.string.not_network));
                        } else {
                            rlRetry.setVisibility(View.GONE);
                            ptrLayout.setRefreshing();
                        }
                    }
                });
            }
        });
        // After a login the list reloads from page 1 at once, with no delay and with showLoading,
        // and the header is refilled from the returned reporter.
        loginEventSubscription = RxBus.getInstance()
                .toObservable(LoginEvent.class)
                .subscribe(new Action1<LoginEvent>() {
                    @Override
                    public void call(LoginEvent loginEvent) {
                        page = 1;
                        prRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        if (adapter != null) {
                            adapter.removeFooterView();
                        }
                        Debug.d("rxbus", "loginEventSubscription");

                        getData(true);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        Debug.d("rxbus", "error" + throwable.getMessage());
                    }
                });
    }

    @Override
    protected void initData() {
        setOpenFlingClose(true);
        // The extra must parse to a non-null Reporter, or getId fails. reporterId is read once
        // here and used by every detail and follow request.
        reporter = JsonUtils.toObject(getIntent().getStringExtra(REPORTER), Reporter.class);
        reporterId = reporter.getId();
        // The button is visible only when getAttention() equals 1; any other value hides it, so
        // changeFocusStatus cannot be reached.
        if (reporter.getAttention() == CAN_FOCUS) {
            textFocus.setVisibility(View.VISIBLE);

        } else {
            textFocus.setVisibility(View.GONE);
        }
        articleList = new ArrayList<>();
        loadAllView = getLayoutInflater().inflate(R.layout.load_default_footview, null);
        // The grid is the inner view wrapped by the pull-to-refresh widget; its scroll listener,
        // layout manager and adapter are set on this inner view.
        recyclerView = prRecyclerView.getRefreshableView();
        // Called before any fetch so the header shows the intent's data and the adapter exists;
        // getData later calls adapter.addFooterView without a null check.
        showListData();
        if (NetWorkUtil.isConnected()) {
            // After 300 ms setRefreshing fires the pull-down listener, which in turn calls getData
            // 1000 ms later.
            ptrLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrLayout.setRefreshing();
                }
            }, 300);

        } else {
            ToastUtil.Infotoast(JournalistDetailActivity.this, getResources().getString(R.string.not_network));
            rlRetry.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 从网络获取数据
     */
    private void getData(boolean needProgress) {
        // Returns early once onDestroy has run, since this is usually reached through a delayed
        // Runnable.
        if (destroyed) {
            return;
        }
        // When offline, it stops both spinners and returns without changing the list; an advanced
        // pull-up page is stepped back.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getString(R.string.not_network));
            hidePtrRefresh();
            if (page > 1) {
                page--;
            }
            return;
        }
        // Clears both empty-state views before each request; the callbacks show them again if
        // needed.
        rlRetry.setVisibility(View.GONE);
        textNoData.setVisibility(View.GONE);
        if (needProgress) {
            showLoading();
        }
        // The entity is created once and reused; getParam builds the request parameters from the
        // current page and reporterId.
        if (getReportDetailEntity == null) {
            getReportDetailEntity = new GetReportDetailEntity();
        }
        // The request runs on the io scheduler, NetWork.flatResponse turns the HttpResult into the
        // JournalistBean stream, and results are handled on the main thread. The subscription is
        // kept so onDestroy can cancel it.
        detailSubscription = NetWork.getApi().getReporterDetail(getReportDetailEntity.getParam(page, reporterId))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<JournalistBean>, Observable<JournalistBean>>() {
                    @Override
                    public Observable<JournalistBean> call(HttpResult<JournalistBean> journalistBeanHttpResult) {
                        return NetWork.flatResponse(journalistBeanHttpResult);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JournalistBean>() {
                    @Override
                    public void call(JournalistBean journalistBean) {
                        hidePtrRefresh();
                        hideLoading();
                        // The server's reporter replaces the local one, so the header and follow
                        // state shown by showListData come from the latest response.
                        reporter = journalistBean.getReporter();
                        // Page 1 replaces the list, and later pages append to it.
                        if (page == 1) {
                            articleList.clear();
                        }
                        if (ListUtil.isEmpty(journalistBean.getList())) {
                            //没有返回数据，说明要么是第一次取没有数据，要么是加载更多取不到更多的数据了
                            if (page == 1) {
                                textNoData.setVisibility(View.VISIBLE);
                                showListData();
                            } else {
                                adapter.addFooterView(loadAllView);
                            }
                            // No more pages: pull-up stays DISABLED until a pull-down or a login
                            // event sets PULL_FROM_END again.
                            prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                        } else {
                            articleList.addAll(journalistBean.getList());
                            if (journalistBean.getList().size() < THRESHOLD) {
                                //数据不足10个，不再加载更多
                                adapter.addFooterView(loadAllView);
                                prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                            /**显示列表**/
                            showListData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Both refresh indicators and the loading display are stopped. The page is
                        // stepped back so the next pull-up asks for the same page, and the retry
                        // view appears only when nothing is on screen.
                        hidePtrRefresh();
                        hideLoading();
                        if (page > 1) {
                            page--;
                        }
                        if (ListUtil.isEmpty(articleList)) {
                            rlRetry.setVisibility(View.VISIBLE);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    private void showListData() {
        // The header is refilled from reporter on every call; isattention equal to 1 shows the
        // followed style.
        if (reporter != null) {
            textEditor.setText(reporter.getName());
            textDescription.setText(reporter.getDescription());
            ImageUtil.loadAvator(this, imgAvatar, reporter.getAvatar());
            changeFocusText(reporter.getIsattention() == HAVE_FOCUS);
        }
        // The adapter and its 2-column grid layout are created only on the first call; later calls
        // just notify the adapter that articleList changed.
        if (adapter == null) {
            adapter = new JournalistDetailAdapter(this, articleList);
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    JournalistBean.Article article = articleList.get(position);
                    // Link type 1 opens an external page with share info, 2 opens a topic, and 3
                    // or 4 open news content; any other type does nothing.
                    if (article.getLinkType() == 1) {
                        OutLinkActivity.launch(JournalistDetailActivity.this, article.getLink(), article.getShareInfo());
                    } else if (article.getLinkType() == 3 || article.getLinkType() == 4) {
                        NewsContentActivity.launch(JournalistDetailActivity.this, article.getLink());
                    } else if (article.getLinkType() == 2) {
                        TopicActivity.launch(JournalistDetailActivity.this, article.getLink());
                    }
                }
            });
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 改变关注状态
     */
    private void changeFocusStatus() {

        // The request asks for the opposite of the current state: a followed reporter is
        // unfollowed (false), otherwise followed (true). haveFocus is final so the callback sees
        // the state at the time of the request.
        showLoading();
        final boolean haveFocus;
        if (reporter.getIsattention() == HAVE_FOCUS) {
            haveFocus = true;

        } else {
            haveFocus = false;
        }
        if (reportFocusEntity == null) {
            reportFocusEntity = new ReportFocusEntity();
        }
        Map<String, Object> map;
        if (haveFocus) {
            //需要取消关注
            map = reportFocusEntity.getParams(reporterId, false);
        } else {
            map = reportFocusEntity.getParams(reporterId, true);
        }
        // On success the state is flipped locally, the button is restyled and a JournalistEvent is
        // posted on RxBus; the reporter is not fetched again.
        focusSubscription = NetWork.getApi().changeFocus(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<HttpResult<Object>>() {
            @Override
            public void call(HttpResult<Object> objectHttpResult) {
                hideLoading();
                // A refused change keeps the follow state as it was.
                if (!objectHttpResult.isSuccess()) {
                    ToastUtil.Infotoast(JournalistDetailActivity.this, objectHttpResult.getResultMessage());
                    return;
                }
                if (haveFocus) {
                    ToastUtil.Infotoast(JournalistDetailActivity.this, getString(R.string.journalist_activity_cancel_focus));
                    reporter.setIsattention(NOT_FOCUS);
                    changeFocusText(false);
                    RxBus.getInstance().post(new JournalistEvent());
                } else {
                    ToastUtil.Infotoast(JournalistDetailActivity.this, getString(R.string.journalist_activity_have_focus));
                    reporter.setIsattention(HAVE_FOCUS);
                    changeFocusText(true);
                    RxBus.getInstance().post(new JournalistEvent());
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On error the throwable's message is logged and shown, and the follow state is
                // unchanged.
                hideLoading();
                Debug.e(TAG, throwable.getMessage());
                ToastUtil.Infotoast(JournalistDetailActivity.this, throwable.getMessage());
            }
        });
    }

    /**
     * 改变关注按钮的显示
     *
     * @param have 已关注
     */
    private void changeFocusText(boolean have) {
        // Sets text, colour and background together so the button never mixes the two styles.
        if (have) {
            textFocus.setText(getString(R.string.journalist_activity_have_focus));
            textFocus.setTextColor(getResources().getColor(R.color.text_red));
            textFocus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_journalist_have_focus));
        } else {
            textFocus.setText(getString(R.string.journalist_activity_focus));
            textFocus.setTextColor(getResources().getColor(R.color.text_normal));
            textFocus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_journalist_focus));
        }
    }

    private void hidePtrRefresh() {
        // Either the outer frame or the inner grid may have started the request, so both
        // indicators are stopped.
        ptrLayout.onRefreshComplete();
        prRecyclerView.onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        // Cancels the login listener and any pending detail or follow request so no callback
        // touches views after destruction; destroyed also stops queued getData calls.
        super.onDestroy();
        if (loginEventSubscription != null && !loginEventSubscription.isUnsubscribed()) {
            loginEventSubscription.unsubscribe();
        }
        destroyed = true;
        if (detailSubscription != null && !detailSubscription.isUnsubscribed()) {
            detailSubscription.unsubscribe();
        }
        if (focusSubscription != null && !focusSubscription.isUnsubscribed()) {
            focusSubscription.unsubscribe();
        }
    }
}
