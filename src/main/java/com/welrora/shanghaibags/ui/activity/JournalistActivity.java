/*
 * Shows a paged list of reporters, each with its articles, fetched from the network API by page
 * number. Pull-down on the outer frame layout reloads page 1, and pull-up on the inner recycler
 * view loads the next page. The two RxBus events also reload page 1. All three paths run through
 * getData, which reads the shared page counter and fills the list that the adapter renders.
 * Tapping follow calls changeFocusStatus, which waits for the server's answer before changing that
 * one row. onDestroy sets the destroyed flag and ends the subscriptions, so delayed loads and late
 * responses stop touching the screen.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.welrora.shanghaibags.event.JournalistEvent;
import com.welrora.shanghaibags.event.LoginEvent;
import com.welrora.shanghaibags.model.JournalistBean;
import com.welrora.shanghaibags.model.Reporter;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.GetReportListEntity;
import com.welrora.shanghaibags.network.apiEntity.ReportFocusEntity;
import com.welrora.shanghaibags.ui.adapter.JournalistAdapter;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.ui.widget.TitleLayout;
import com.welrora.shanghaibags.util.Debug;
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

/**
 * 记者列表
 */
public class JournalistActivity extends BaseActivity {

    private static final String TAG = "JournalistActivity";
    /**
     * NOT_FOCUS and HAVE_FOCUS are the values of a reporter's isattention field. A page holding
     * fewer than THRESHOLD items is treated as the last page.
     */
    private static final int NOT_FOCUS = 0;
    private static final int HAVE_FOCUS = 1;
    public static final int THRESHOLD = 10;

    @BindView(R.id.rl_retry)
    RelativeLayout rlRetry;
    @BindView(R.id.img_retry)
    ImageView imgRetry;
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.pr_recyclerView)
    PullToRefreshRecyclerView prRecyclerView;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.ptr_layout)
    PullToRefreshFrameLayout ptrLayout;

    /**
     * The inner RecyclerView taken from prRecyclerView in initData; its scroll listener and
     * adapter are attached here.
     */
    private RecyclerView recyclerView;
    /**
     * The single list instance shared with the adapter. It is changed in place so the adapter sees
     * every change, and it is cleared only when a page 1 response arrives.
     */
    private List<JournalistBean> list;
    private JournalistAdapter adapter;
    private Subscription journalistEventSubscription;
    /**
     * Footer that marks the end of the list; it is added when the last page has been loaded.
     */
    private View loadAllView;
    private GetReportListEntity getReportListEntity;
    /**
     * Page number starting at 1. Pull-up increments it before the request, and a failure or a
     * missing network decrements it again, so retrying asks for the same page. For example, if
     * loading page 3 fails, page goes back to 2 and the next pull asks for 3 again.
     */
    private int page = 1;
    private ReportFocusEntity reportFocusEntity;
    private Subscription loginEventSubscription;
    private Subscription listSubscription;
    private Subscription focusSubscription;
    /**
     * Set in onDestroy. getData returns at once while it is true, because loads posted with a 1000
     * ms delay can fire after the activity is gone.
     */
    private boolean destroyed;
    /**
     * Running sum of vertical scroll deltas. Pull-down is allowed only while it is 0, that is,
     * while the list is at its top.
     */
    private int offsetY;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, JournalistActivity.class));
        // overridePendingTransition exists only on Activity, so the enter animation is applied
        // only when the caller is one.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter,R.anim.activity_in_exit);
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_journalist;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initData() {
        titleLayout.setTypeface();
        setOpenFlingClose(true);
        // The list is created before showListData so the adapter is built around this same
        // instance.
        list = new ArrayList<>();
        loadAllView = getLayoutInflater().inflate(R.layout.load_default_footview, null);
        recyclerView=prRecyclerView.getRefreshableView();
        showListData();
        // When offline, a toast and the retry view are shown and no load starts. Otherwise, after
        // 300 ms the pull-down refresh state is started so that the first page loads through the
        // refresh listener.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            rlRetry.setVisibility(View.VISIBLE);
        }else {
            ptrLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrLayout.setRefreshing();
                }
            }, 300);
        }
    }

    @Override
    protected void bindEvent() {
        ptrLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                // Pull-down resets to page 1. It re-enables pull-up, which a previous last page
                // may have disabled, and removes the end footer. The load runs 1000 ms later
                // without the loading overlay, because the refresh header already shows progress.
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
                // Returns true only when offsetY is 0, so a pull-down starts a refresh only at the
                // top of the list.
                return offsetY == 0;
            }
        });

        prRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Moves to the next page before the delayed load; getData rolls the counter back
                // if that load fails.
                page++;
                prRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(false);
                    }
                }, 1000);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // returns to 0 at the top.
                offsetY += dy;
            }
        });

        rlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network is checked again on each tap. Only when it is connected is the retry
                // view hidden and a refresh started.
                ptrLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetWorkUtil.isConnected()) {
                            ToastUtil.Infotoast(JournalistActivity.this, getResources().getString(R.string.not_network));
                        }else {
                            rlRetry.setVisibility(View.GONE);
                            ptrLayout.setRefreshing();
                        }
                    }
                });
            }
        });

        // Both this event and LoginEvent reload from page 1 with the loading overlay (isLoading
        // true), which also re-enables pull-up. Errors on the bus are only logged.
        journalistEventSubscription = RxBus.getInstance().toObservable(JournalistEvent.class)
                .subscribe(new Action1<JournalistEvent>() {
                    @Override
                    public void call(JournalistEvent event) {
                        page = 1;
                        Debug.d("rxbus", "loginEventSubscription");
                        getData(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d("rxbus", "error" + throwable.getMessage());
                    }
                });
        loginEventSubscription = RxBus.getInstance().toObservable(LoginEvent.class)
                .subscribe(new Action1<LoginEvent>() {
                    @Override
                    public void call(LoginEvent event) {
                        page = 1;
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

    /**
     * isLoading chooses whether the loading overlay is shown and pull-up mode is reset.
     * Pull-to-refresh callers pass false because their own indicator is already showing.
     */
    private void getData(boolean isLoading) {
        if (destroyed) {
            return;
        }
        // Without a network, both refresh indicators are ended and a pull-up's page increment is
        // undone, so no page is skipped.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(JournalistActivity.this, getResources().getString(R.string.not_network));
            hidePtrRefresh();
            if (page > 1) {
                page--;
            }
            return;
        }
        if (isLoading) {
            showLoading();
            prRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        textNotData.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
        // The request entity is created once and reused; getParam(page) builds the parameters for
        // each call.
        if (getReportListEntity == null) {
            getReportListEntity = new GetReportListEntity();
        }

        // The request runs on the io scheduler. flatResponse turns the HttpResult into either the
        // list or an error, and the result is handled on the main thread.
        listSubscription = NetWork.getApi().getReporterList(getReportListEntity.getParam(page))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<List<JournalistBean>>, Observable<List<JournalistBean>>>() {
                    @Override
                    public Observable<List<JournalistBean>> call(HttpResult<List<JournalistBean>> httpResult) {

                        return NetWork.flatResponse(httpResult);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<JournalistBean>>() {
                    @Override
                    public void call(List<JournalistBean> journalistBeen) {
                        hidePtrRefresh();
                        hideLoading();
                        // Old items are cleared only on success, so during a refresh, or after a
                        // failed one, the previous list stays visible.
                        if (page == 1) {
                            list.clear();
                        }

                        // An empty response shows the no-data text on page 1 and the end footer on
                        // later pages. In both cases pull-up is disabled.
                        if (ListUtil.isEmpty(journalistBeen)) {
                            if (page == 1) {
                                textNotData.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.addFooterView(loadAllView);
                            }
                            prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                        } else {
                            list.addAll(journalistBeen);
                            // A short page ends the list: for example, 7 items (under 10) are
                            // appended, the footer is added and pull-up is disabled. Exactly 10
                            // items keep pull-up on, so the next pull may return empty, and the
                            // footer is added then.
                            if (journalistBeen.size() < THRESHOLD) {
                                adapter.addFooterView(loadAllView);
                                prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                            showListData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hidePtrRefresh();
                        hideLoading();
                        ToastUtil.Infotoast(JournalistActivity.this, throwable.getMessage());
                        // The page number is rolled back, and the retry view appears only when
                        // nothing is loaded. Items already shown stay where they are.
                        if (page > 1) {
                            page--;
                        }
                        if (ListUtil.isEmpty(list)) {
                            rlRetry.setVisibility(View.VISIBLE);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void showListData() {
        // The first call builds the adapter, its three click listeners and the layout manager.
        // Later calls only notify the adapter of data changes.
        if (adapter == null) {
            adapter = new JournalistAdapter(this, list);
            adapter.setOnFocusClickListener(new JournalistAdapter.OnFocusClickListener() {
                @Override
                public void onClick(int position) {
                    // Follow changes are sent only when isLogin returns true.
                    if (isLogin(JournalistActivity.this)) {
                        changeFocusStatus(position);
                    }
                }
            });
            adapter.setOnAvatarClickListener(new JournalistAdapter.OnAvatarClickListener() {
                @Override
                public void onClick(int position) {
                    // The tapped reporter is serialized to JSON and passed to the detail screen.
                    Reporter reporter = list.get(position).getReporter();
                    JournalistDetailActivity.launch(JournalistActivity.this, JsonUtils.toString(reporter));
                }
            });
            adapter.setOnArticleClickListener(new JournalistAdapter.OnArticleClickListener() {
                @Override
                public void onClick(int pos, int posDetail) {
                    JournalistBean.Article article = list.get(pos).getList().get(posDetail);
                    // linkType chooses the screen. Type 1 opens an external link with share info,
                    // 3 or 4 open news content, and 2 opens a topic; any other value does nothing.
                    if (article.getLinkType() == 1) {
                        OutLinkActivity.launch(JournalistActivity.this, article.getLink(), article.getShareInfo());
                    } else if (article.getLinkType() == 3 || article.getLinkType() == 4) {
                        NewsContentActivity.launch(JournalistActivity.this, article.getLink());
                    } else if (article.getLinkType() == 2) {
                        TopicActivity.launch(JournalistActivity.this, article.getLink());
                    }
                }
            });
            LinearLayoutManager manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the reporter's current isattention. HAVE_FOCUS sends an unfollow request (false) and
     * any other value sends a follow request (true). The position is captured so the response can
     * update that same row.
     */
    private void changeFocusStatus(final int position) {
        showLoading();

        Reporter reporter = list.get(position).getReporter();
        final int reporterId = reporter.getId();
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
            map = reportFocusEntity.getParams(reporterId, false);
        } else {
            map = reportFocusEntity.getParams(reporterId, true);
        }
        focusSubscription = NetWork.getApi()
                .changeFocus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult<Object>>() {
                               @Override
                               public void call(HttpResult<Object> objectHttpResult) {
                                   hideLoading();
                                   // A refused change keeps the follow state as it was.
                                   if (!objectHttpResult.isSuccess()) {
                                       ToastUtil.Infotoast(JournalistActivity.this, objectHttpResult.getResultMessage());
                                       return;
                                   }
                                   // The row is read again at response time and flipped to the
                                   // opposite state only after the server accepts the change.
                                   JournalistBean journalistBean = list.get(position);
                                   Reporter reporter = journalistBean.getReporter();
                                   if (haveFocus) {
                                       ToastUtil.Infotoast(JournalistActivity.this, getString(R.string.journalist_activity_cancel_focus));
                                       reporter.setIsattention(NOT_FOCUS);
                                       journalistBean.setReporter(reporter);
                                   } else {
                                       ToastUtil.Infotoast(JournalistActivity.this, getString(R.string.journalist_activity_have_focus));
                                       reporter.setIsattention(HAVE_FOCUS);
                                       journalistBean.setReporter(reporter);
                                   }
                                   list.set(position, journalistBean);
                                   // Only the changed row is redrawn, not the whole list.
                                   adapter.notifyItemChanged(position);
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On a network error the loading overlay is hidden and the message
                                // is logged and shown. The follow state is left unchanged.
                                hideLoading();
                                Debug.e(TAG, throwable.getMessage());
                                ToastUtil.Infotoast(JournalistActivity.this, throwable.getMessage());
                            }
                        }
                );

    }

    /**
     * A load may have been started by either pull gesture, so both indicators are ended.
     */
    private void hidePtrRefresh() {
        ptrLayout.onRefreshComplete();
        prRecyclerView.onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event subscriptions are created in bindEvent and checked without a null test. The
        // request subscriptions may be null if no request was ever made.
        if (!journalistEventSubscription.isUnsubscribed()) {
            journalistEventSubscription.unsubscribe();
        }
        if (!loginEventSubscription.isUnsubscribed()) {
            loginEventSubscription.unsubscribe();
        }
        destroyed = true;
        if (listSubscription != null && !listSubscription.isUnsubscribed()) {
            listSubscription.unsubscribe();
        }
        if (focusSubscription != null && !focusSubscription.isUnsubscribed()) {
            focusSubscription.unsubscribe();
        }
    }
}
