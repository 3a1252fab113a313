/*
 * Shows a paged, pull-to-refresh list of activity items for the column id passed in the launch
 * intent, and opens the matching screen when an item is tapped. initData reads the column id,
 * builds the adapter over the shared activityLsit list, and schedules the first pull-down refresh.
 * The pull-down listener resets page to 1, the list's pull-up listener advances page, and both
 * call getData after a delay. getData fetches one page off the main thread. Back on the main
 * thread, it clears or appends activityLsit, toggles the empty text, retry panel, end footer and
 * load-more mode, and refreshes the adapter. The page counter, scroll offset and latest
 * subscription are shared across these callbacks.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.OnCheckCanDoRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.FashionListBean;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.FashionListEntity;
import com.welrora.shanghaibags.ui.adapter.ActivityListAdapter;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ActivityListActivity extends BaseActivity {
    private static final String TAG = "ActivityListActivity";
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
    /**
     * Backing list shared with the adapter; getData changes it in place and then notifies, so it
     * must remain the same instance.
     */
    private List<FashionListBean.ListBean> activityLsit;
    private ActivityListAdapter adapter;
    private FashionListEntity entity;
    /**
     * One-based page index sent with each request. It is raised before a load-more and lowered
     * again when that load cannot run or fails, so it matches the last page actually shown.
     */
    private int page = 1;
    private String columnID;
    /**
     * Running sum of vertical scroll deltas; 0 means the list is at its top, which is the only
     * state in which pull-down refresh may start.
     */
    private int offsetY;
    /**
     * Footer marking the end of the list; it is inflated once with no parent and added to the
     * adapter when the last page is reached.
     */
    private View loadAllView;
    /**
     * Holds only the most recent request; onDestroy cancels it.
     */
    private Subscription subscription;

    public static void launch(Context context, String columnId) {
        Intent intent = new Intent(context, ActivityListActivity.class);
        intent.putExtra("COLUMN_ID", columnId);
        context.startActivity(intent);
        // The transition animation needs an Activity, so a plain context starts the screen without
        // it.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter,
                    R.anim.activity_in_exit);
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
        ptrLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                // A refresh starts over at page 1 and re-enables load-more, because reaching a
                // last page earlier set the list mode to DISABLED and added the end footer.
                page = 1;
                prRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                if (adapter != null) {
                    adapter.removeFooterView();
                }
                ptrLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 1000);
            }
        });
        ptrLayout.setOnCheckCanDoRefreshListener(new OnCheckCanDoRefreshListener() {
            @Override
            public boolean checkCanPullStart() {
                // Allows the pull-down gesture only when the accumulated offset is zero, so
                // pulling inside a scrolled list does not start a refresh.
                return offsetY == 0;
            }
        });
        prRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page is advanced before fetching; getData steps it back if the request
                // cannot be made or fails.
                page++;
                prRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 1000);
            }
        });
        // Uses recyclerView, which initData takes from prRecyclerView, so that field must already
        // be set when this runs.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is negative when scrolling up, so the sum returns to 0 at the top; for
                // example, +120 followed by -120 gives 0.
                offsetY += dy;
            }
        });
        rlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ptrLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // Offline, a tap only shows a toast and leaves the retry panel visible;
                        // online, the panel is hidden and the pull-down refresh is started from
                        // code.
                        if (!NetWorkUtil.isConnected()) {
                            ToastUtil.Infotoast(ActivityListActivity.this, getResources().getString(R.string.not_network));
                        } else {
                            rlRetry.setVisibility(View.GONE);
                            ptrLayout.setRefreshing();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_list;
    }

    @Override
    protected void initData() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setTypeface(typeface);
        textTitle.setText(getResources().getText(R.string.activity));
        // Sets the first page number to 1 again is not needed here, since page starts at 1; this
        // enables the base class's fling-to-close behaviour.
        setOpenFlingClose(true);
        columnID = getIntent().getStringExtra("COLUMN_ID");
        activityLsit = new ArrayList<>();
        loadAllView = getLayoutInflater().inflate(R.layout.load_default_footview, null);
        recyclerView = prRecyclerView.getRefreshableView();
        // Creates the adapter over the still-empty list before any data arrives, so the later
        // callbacks can rely on it being present.
        showListData();
        // With a connection, the first refresh starts after 300 ms; without one, the retry panel
        // is shown and no request is made.
        if (NetWorkUtil.isConnected()) {
            ptrLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrLayout.setRefreshing();
                }
            }, 300);
        } else {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            rlRetry.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {
        // Offline: both refresh indicators are ended and any load-more page step is undone, so
        // page 3 goes back to 2 and the next pull asks for the same page again.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(ActivityListActivity.this, getResources().getString(R.string.not_network));
            hidePtrRefresh();
            if (page > 1) {
                page--;
            }
            return;
        }
        textNotData.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
        // The request entity is created once and reused to build the parameters from page, column
        // id and the stored user id.
        if (entity == null) {
            entity = new FashionListEntity();
        }
        // The call runs on the io scheduler, flatMap unwraps the HttpResult through
        // NetWork.flatResponse, and results are delivered on the main thread, where the views can
        // be changed.
        subscription = NetWork.getApi().getFashionList(entity.getParam(page, columnID,
                SpUtil.getInstance().getUserId()))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<FashionListBean>, Observable<FashionListBean>>() {
                    @Override
                    public Observable<FashionListBean> call(HttpResult<FashionListBean> listHttpResult) {
                        return NetWork.flatResponse(listHttpResult);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FashionListBean>() {
                    @Override
                    public void call(FashionListBean fashionListBean) {
                        hidePtrRefresh();
                        // Page 1 replaces the list, so the old items are cleared before the new
                        // ones are added.
                        if (page == 1) {
                            activityLsit.clear();
                        }
                        // An empty page ends paging. On page 1 it shows the no-data text, on later
                        // pages it adds the end footer, and load-more is disabled in both cases.
                        if (ListUtil.isEmpty(fashionListBean.getList())) {
                            if (page == 1) {
                                textNotData.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.addFooterView(loadAllView);
                            }
                            prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                        } else {
                            activityLsit.addAll(fashionListBean.getList());
                            // A page with fewer than 10 items is treated as the last one; for
                            // example, 7 items get the end footer and load-more is turned off.
                            if (fashionListBean.getList().size() < 10) {
                                adapter.addFooterView(loadAllView);
                                prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                            showListData();
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure, the page step is undone, the retry panel appears only when
                        // nothing is listed yet, and the adapter redraws the rows it already has.
                        hidePtrRefresh();
                        if (page > 1) {
                            page--;
                        }
                        if (ListUtil.isEmpty(activityLsit)) {
                            rlRetry.setVisibility(View.VISIBLE);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    private void showListData() {
        // The first call sets up the adapter, item clicks and a vertical LinearLayoutManager;
        // later calls only notify the adapter of changes to activityLsit.
        if (adapter == null) {
            adapter = new ActivityListAdapter(this, activityLsit);
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A tapped row opens the first bean from its getBeans(), and position indexes
                    // activityLsit directly.
                    FashionListBean.FashionBean bean = activityLsit.get(position).getBeans().get(0);
                    goAnotherActivity(bean);
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /*
     * 跳转至新的Activity
     * */
    private void goAnotherActivity(FashionListBean.FashionBean bean) {
        // The checks run in order. linkType 1 goes to OutLinkActivity even when activityType is
        // "4". Otherwise, activityType "4" opens ActivityDetailActivity. linkType 3 or 4 opens
        // AlbumActivity when showMode is 2 and NewsContentActivity otherwise. Any other
        // combination does nothing.
        if (bean.getLinkType() == 1) {
            OutLinkActivity.launch(this, bean.getLink(), bean.getShareInfo());
        } else if ("4".equals(bean.getActivityType())) {
            ActivityDetailActivity.launch(this, bean.getLink());
        } else if (bean.getLinkType() == 3 || bean.getLinkType() == 4) {
            if (bean.getShowMode() == 2) {
                AlbumActivity.launch(this, bean.getLink());
            } else {
                NewsContentActivity.launch(this, bean.getLink());
            }
        }
    }

    /*
     * 隐藏下拉刷新的view
     * */
    private void hidePtrRefresh() {
        // Ends both the pull-down header and the list's pull-up indicator, because either one may
        // be the one running.
        ptrLayout.onRefreshComplete();
        prRecyclerView.onRefreshComplete();
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending request so its callbacks do not run against the views of a destroyed
        // screen.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        System.gc();
        super.onDestroy();
    }
}
