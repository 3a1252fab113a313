/*
 * Shows a paged list of comments for one news item, and lets the user like a comment or post a new
 * one through a bottom input popup. launch passes the news id and comment count by Intent, and
 * initData reads them and starts the first load by putting ptrLayout into its refreshing state.
 * Pull-down resets to page 1 and pull-up advances the page, and both call getData after a delay.
 * getData fills three parallel lists that the adapter shows: comments, liked flags and like
 * counts. addLike and sendComment edit those lists in place, and onDestroy reports a grown comment
 * count over RxBus and cancels pending requests.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.OnCheckCanDoRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.ChangeCommentCountEvent;
import com.welrora.shanghaibags.model.DicussLikeRecord;
import com.welrora.shanghaibags.model.MoreDicuss;
import com.welrora.shanghaibags.model.NewsContentBean;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.AddLikeEntity;
import com.welrora.shanghaibags.network.apiEntity.GetLiveCommentsEntity;
import com.welrora.shanghaibags.network.apiEntity.SendDiscussEntity;
import com.welrora.shanghaibags.ui.adapter.NewsContentDiscussAdapter;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.ui.widget.TfEditView;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.FontsManager;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.RxBus;
import com.welrora.shanghaibags.util.TextWatcherImpl;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 评论列表
 *
 */
public class LiveCommentListActivity extends BaseActivity {

    /**
     * Tag for the Debug log calls in getData, addLike and sendComment.
     */
    private static final String TAG = "LiveCommentListActivity";

    /**
     * Intent extra keys that launch writes and initData reads back.
     */
    private static final String NEWS_ID = "NEWS_ID";
    private static final String COMMENT_COUNT = "COMMENT_COUNT";

    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.img_back)
    ImageView imgBack;


    @BindView(R.id.pr_comment_list)
    PullToRefreshRecyclerView prRecyclerView;
    /**
     * Inner list taken from prRecyclerView in initData; bindEvent attaches the scroll listener
     * that feeds offsetY.
     */
    private RecyclerView recyclerView;
    /**
     * Index i in data, isLikeList and likeNumList describes the same comment, so every insert,
     * clear or set must touch all three lists together.
     */
    private List<NewsContentBean.CommentsBean> data;
    private NewsContentDiscussAdapter adapter;
    private List<Boolean> isLikeList;
    private List<Integer> likeNumList;

    private String newsId;

    @BindView(R.id.rl_retry)
    RelativeLayout rlRetry;
    @BindView(R.id.ptr_layout)
    PullToRefreshFrameLayout ptrLayout;
    /**
     * Running sum of vertical scroll deltas, so it is 0 only when the list is back at its starting
     * position; for example, scrolling down 300 px and up 300 px gives 0 again, which allows
     * pull-down.
     */
    private int offsetY;


    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.img_retry)
    ImageView imgRetry;


    /**
     * One-based page to request. Refresh sets it to 1, pull-up adds 1, and an offline check or
     * failed request takes back a step above 1.
     */
    private int page=1;
    /**
     * Only the latest request of each kind is kept here, so onDestroy can unsubscribe it.
     */
    private Subscription listSubscription;
    private Subscription likeSubscription;
    private Subscription sendSubscription;
    /**
     * Set in onDestroy so that getData calls posted with a delay before the screen closed return
     * at once.
     */
    private boolean destroyed;

    /**
     * Request builders are created on first use and reused for later calls.
     */
    private GetLiveCommentsEntity entity;
    private AddLikeEntity addLikeEntity;
    /**
     * "All loaded" footer, inflated once and added to the adapter when the last page is reached;
     * refresh removes it again.
     */
    private View loadAllView;

    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    @BindView(R.id.text_comment)
    TextView textComment;
    @BindView(R.id.img_news_comment)
    ImageView imgNewsComment;
    @BindView(R.id.text_news_comment_num)
    TextView textNewsCommentNum;

    @BindView(R.id.rl_news_comment)
    RelativeLayout rlNewsComment;

    /**
     * Views of the input popup; these stay null until openInput first builds the popup.
     */
    protected TextView textCancel;
    protected TextView textSend;
    protected TfEditView editInput;
    /**
     * Grey used for the send label while the input is empty; black is used once text is present.
     */
    private  final int DICUSS_SEND_COLOR = 0xffa4a4a4;

    /**
     * Milliseconds the input popup must have been open before a finished composition may close it.
     */
    private final long DICUSS_CAN_HIDE_TIME=500;

    private PopupWindow popInput;
    private SendDiscussEntity sendDiscussEntity;
    /**
     * 初始评论数,
     */
    private int initialCommentCount;
    /**
     * 当前评论数
     */
    private int commentCount;

    /**
     * Time in milliseconds when the popup was last shown; 0 means it has never been opened, and
     * finishComposing then never dismisses.
     */
    private long openInputTime = 0;


    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_live_comment_list;
    }


    /**
     * The count passed here is shown at once and becomes the baseline that onDestroy compares
     * against.
     */
    public static void launch(Context context, String newsId, int commentCount) {
        Intent intent = new Intent(context, LiveCommentListActivity.class);
        intent.putExtra(NEWS_ID, newsId);
        intent.putExtra(COMMENT_COUNT, commentCount);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Both counters come from the same extra, with 0 if it is missing. initialCommentCount
        // stays fixed as the baseline, and commentCount grows with each comment posted here.
        newsId = getIntent().getStringExtra(NEWS_ID);
        initialCommentCount = getIntent().getIntExtra(COMMENT_COUNT, 0);
        commentCount = getIntent().getIntExtra(COMMENT_COUNT, 0);
        textNewsCommentNum.setText(String.valueOf(initialCommentCount));

        data = new ArrayList<>();
        isLikeList = new ArrayList<>();
        likeNumList = new ArrayList<>();
        setOpenFlingClose(true);
        // Inflated with no parent because it is handed to the adapter as a footer later.
        loadAllView = getLayoutInflater().inflate(R.layout.load_default_footview, null);
        recyclerView = prRecyclerView.getRefreshableView();
        // Runs with empty lists so the layout manager and adapter exist before any response
        // arrives; the success path of getData calls adapter.addFooterView without a null check
        // and relies on this.
        showData();
        // When offline, no load is started and the retry panel is shown instead.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            rlRetry.setVisibility(View.VISIBLE);
        } else {
            // The first load goes through ptrLayout's refreshing state after 300 ms, not through a
            // direct getData call.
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
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 下拉刷新
        ptrLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                // A refresh starts over at page 1 and turns pull-up back on, because reaching the
                // last page sets prRecyclerView to DISABLED.
                page=1;
                prRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                // Removes the "all loaded" footer so it does not stay under a list that may now
                // have more pages.
                if (adapter != null) {
                    adapter.removeFooterView();
                }
                // Loads after a 1000 ms delay; the destroyed flag in getData covers the case where
                // the screen closes in between.
                ptrLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 1000);
            }
        });
        // 判断是否可以滑动;
        ptrLayout.setOnCheckCanDoRefreshListener(new OnCheckCanDoRefreshListener() {
            @Override
            public boolean checkCanPullStart() {
                // Pull-down is allowed only while the net scroll offset is 0, meaning the list is
                // at its top.
                if (offsetY == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        // 上拉加载更多
        prRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page is advanced before the request; getData and its error handler step it
                // back if loading fails.
                page+=1;
                prRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 1000);
            }
        });

        // 判断是否可以滑动;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is positive when scrolling down and negative when scrolling up, so offsetY
                // tracks the net position.
                offsetY += dy;
            }
        });

        // 重新加载
        rlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network is checked again when tapped. Only when online is the panel hidden and a
                // refresh started, which reloads from page 1.
                ptrLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetWorkUtil.isConnected()) {
                            ToastUtil.Infotoast(LiveCommentListActivity.this, getResources().getString(R.string.not_network));
                        } else {
                            rlRetry.setVisibility(View.GONE);
                            ptrLayout.setRefreshing();
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the current page for newsId on an IO thread and applies the result on the main thread,
     * keeping the three parallel lists aligned and setting pull-up mode, footer and empty or retry
     * views.
     */
    private void getData() {
        if (destroyed) {
            return;
        }
        // When offline, both refresh indicators are cleared so neither spinner stays on, and an
        // advanced pull-up page is stepped back.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            hidePtrRefresh();
            if (page > 1) {
                page--;
            }
            return;
        }
        textNotData.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
        if (entity == null) {
            entity = new GetLiveCommentsEntity();
        }
        // Each HttpResult is turned into an Observable of its MoreDicuss payload by
        // NetWork.flatResponse before it reaches the main thread.
        listSubscription = NetWork.getApi().moreDicussess(entity.getParam(page,newsId))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<MoreDicuss>, Observable<MoreDicuss>>() {
                    @Override
                    public Observable<MoreDicuss> call(HttpResult<MoreDicuss> moreDicussHttpResult) {
                        return NetWork.flatResponse(moreDicussHttpResult);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MoreDicuss>() {
                    @Override
                    public void call(MoreDicuss moreDicuss) {
                        // Both indicators are cleared because this load may come from either
                        // pull-down or pull-up.
                        hidePtrRefresh();
                        // Page 1 replaces the whole list, so all three lists are cleared together
                        // before new rows are added.
                        if (page == 1) {
                            data.clear();
                            isLikeList.clear();
                            likeNumList.clear();
                        }
                        // null 或者 为0
                        if (ListUtil.isEmpty(moreDicuss.getList())) {
                            if (page == 1) {
                                textNotData.setVisibility(View.VISIBLE);
                                textNotData.setText(getString(R.string.no_comment_now));
                                showData();
                            } else {
                                adapter.addFooterView(loadAllView);// 添加"没有更多数据"时的脚布局
                            }
                            prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);

                        } else {

                            // All locally saved like records are read on each load, and each
                            // comment is marked liked if any record has its comment id, so likes
                            // made earlier survive reloads.
                            List<DicussLikeRecord> discussLikeRecords = DataSupport.findAll(DicussLikeRecord.class);
                            Debug.e(TAG, "discussLikeRecords.size=" + discussLikeRecords.size());
                            for (DicussLikeRecord record : discussLikeRecords) {
                                Debug.e(TAG, "commentId=" + record.getCommentId());
                            }

                            // Each comment adds one entry to all three lists in the same order,
                            // which keeps positions aligned for addLike.
                            for (NewsContentBean.CommentsBean commentsBean : moreDicuss.getList()) {
                                data.add(commentsBean);
                                boolean like = false;
                                if (!ListUtil.isEmpty(discussLikeRecords)) {
                                    for (DicussLikeRecord record : discussLikeRecords) {
                                        if (record.getCommentId().equals(commentsBean.getCommentID())) {
                                            like = true;
                                            break;
                                        }
                                    }
                                }
                                isLikeList.add(like);
                                likeNumList.add(commentsBean.getGoodCount());
                            }
                            // A page with fewer than 10 items counts as the last. For example, 7
                            // items add the footer and disable pull-up, while exactly 10 keep
                            // pull-up on, and the next empty page is then handled above.
                            if (moreDicuss.getList().size() < 10) {
                                adapter.addFooterView(loadAllView);
                                prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                            showData();
                        }
                    }
                }, new Action1<Throwable>() {
                    // On failure the page goes back one step so the next pull-up asks for the same
                    // page again. The retry panel appears only when nothing has been loaded yet.
                    @Override
                    public void call(Throwable throwable) {
                        hidePtrRefresh();
                        if (page > 1) {
                            page--;
                        }
                        if (ListUtil.isEmpty(data)) {
                            rlRetry.setVisibility(View.VISIBLE);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 展示数据
     */
    private void showData() {
        // The first call sets up the layout manager, the adapter and the like callback. Later
        // calls only notify, because the lists have already been changed in place.
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new NewsContentDiscussAdapter(data, isLikeList, likeNumList);
            recyclerView.setAdapter(adapter);
            adapter.setOnLikeListener(new NewsContentDiscussAdapter.OnLikeListener() {
                @Override
                public void onLike(View v, int position) {
                    // A row already marked liked sends no request, so from this screen each
                    // comment can be liked only once.
                    if (!isLikeList.get(position)) {
                        addLike(position);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 点赞操作
     */
    private void addLike(final int position) {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
        } else {
            // The loading view shown here is hidden in both the success and error callbacks.
            showLoading();
            if (addLikeEntity == null) {
                addLikeEntity = new AddLikeEntity();
            }
            likeSubscription = NetWork.getApi().addLike(addLikeEntity.getParam(data.get(position).getCommentID()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<HttpResult<Object>>() {
                        @Override
                        public void call(HttpResult<Object> objectHttpResult) {
                            hideLoading();
                            // A success saves the comment id so later loads mark it liked. The
                            // count is raised by 1 locally, not fetched again, and only that row
                            // is redrawn.
                            if (objectHttpResult.isSuccess()) {
                                DicussLikeRecord record = new DicussLikeRecord();
                                record.setCommentId(data.get(position).getCommentID());
                                record.save();
                                isLikeList.set(position, true);
                                likeNumList.set(position, likeNumList.get(position) + 1);
                                adapter.notifyItemChanged(position);// 局部刷新
                            } else {
                                ToastUtil.Infotoast(LiveCommentListActivity.this, getResources().getString(R.string.like_failure));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideLoading();
                            Debug.d(TAG, throwable.getMessage());
                            ToastUtil.Infotoast(LiveCommentListActivity.this, getResources().getString(R.string.like_failure));
                        }
                    });
        }
    }

    /**
     * 隐藏刷新
     */
    private void hidePtrRefresh() {
        // The outer frame layout and the inner list each have their own refresh indicator.
        ptrLayout.onRefreshComplete();
        prRecyclerView.onRefreshComplete();
    }

    /**
     * 评论 进入输入
     */
    @OnClick(R.id.rl_bottom)
    public void openInput(View view) {
        if (!isLogin(this)) {
            return;
        }
        if (popInput == null) {
            View inputView = LayoutInflater.from(this).inflate(R.layout.pop_news_content_input, null);

            FontsManager.changeFonts(inputView);

            // Focusable so the text field can take keyboard input. The background drawable is set
            // with outside touch so that a tap outside can dismiss it.
            popInput = new PopupWindow(inputView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popInput.setAnimationStyle(R.style.NewContentAnim);
            popInput.setBackgroundDrawable(new BitmapDrawable());
            popInput.setFocusable(true);
            popInput.setTouchable(true);
            popInput.setOutsideTouchable(true);
            // Clearing the text on every dismiss means each opening starts empty.
            popInput.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (editInput != null) {
                        editInput.setText("");
                    }
                }
            });
            textCancel = (TextView) inputView.findViewById(R.id.txt_cancel);
            textSend = (TextView) inputView.findViewById(R.id.txt_send);
            editInput = (TfEditView) inputView.findViewById(R.id.edit_input);
            textCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popInput.dismiss();
                }
            });
            // 输入框打开超过一定时间后，输入结束时关闭弹窗
            editInput.setOnFinishComposingListener(new TfEditView.OnFinishComposingListener() {
                @Override
                public void finishComposing() {
                    // text build finish
                    if (popInput != null && popInput.isShowing()) {
                        // Dismisses only if the popup has been open for more than 500 ms. For
                        // example, an end of composition 300 ms after opening is ignored, but one
                        // at 800 ms closes the popup.
                        if (openInputTime != 0 && System.currentTimeMillis() - openInputTime > DICUSS_CAN_HIDE_TIME) {
                            popInput.dismiss();
                        }
                    }
                }
            });
            editInput.addTextChangedListener(new TextWatcherImpl() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (s == null || s.length() == 0) {
                        textSend.setTextColor(DICUSS_SEND_COLOR);
                    } else {
                        textSend.setTextColor(Color.BLACK);
                    }
                    // Shows the length notice when the text reaches exactly 140 characters.
                    if (s != null && s.length() == 140) {
                        ToastUtil.Infotoast(LiveCommentListActivity.this, getResources().getString(R.string.dicuss_max_length));
                    }
                }
            });
            textSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty field sends nothing. Text made only of spaces is not empty here and
                    // is sent.
                    if (!TextUtils.isEmpty(editInput.getText().toString())) {
                        sendComment(editInput.getText().toString());
                    }
                }
            });
        }
        // The send label turns grey on each opening, since the text was cleared on the last
        // dismiss.
        textSend.setTextColor(DICUSS_SEND_COLOR);
        popInput.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popInput.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        editInput.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) editInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so it shows together with the focused input.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // Recorded last, after showing the popup, so the 500 ms window in finishComposing counts
        // from this moment.
        openInputTime = System.currentTimeMillis();
    }

    /**
     * 发送评论内容
     */
    private void sendComment(String content) {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            return;
        }
        showLoading();
        if (sendDiscussEntity == null) {
            sendDiscussEntity = new SendDiscussEntity();
        }
        sendSubscription = NetWork.getApi().sendDiscuss(sendDiscussEntity.getParam(String.valueOf(getLocalUserId()), String.valueOf(newsId), content))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        hideLoading();
                    }
                })
                .flatMap(new Func1<HttpResult<NewsContentBean.CommentsBean>, Observable<NewsContentBean.CommentsBean>>() {
                    @Override
                    public Observable<NewsContentBean.CommentsBean> call(HttpResult<NewsContentBean.CommentsBean> httpResult) {
                        return NetWork.flatResponse(httpResult);
                    }
                })
                .subscribe(new Action1<NewsContentBean.CommentsBean>() {
                    @Override
                    public void call(NewsContentBean.CommentsBean commentsBean) {
                        // The input is cleared after any successful response, whether or not the
                        // comment is published at once.
                        editInput.setText("");
                        // A returned comment is live. It goes in at index 0 of all three lists as
                        // not liked with 0 likes, and the counter rises by 1. Without a comment
                        // the list stays unchanged.
                        if (commentsBean != null) {//评论直接上线
                            ToastUtil.Infotoast(LiveCommentListActivity.this, getResources().getString(R.string.send_dicuss_success));
                            Debug.e(TAG, "commentsBean != null" + commentsBean.getComment());
                            commentCount += 1;
                            textNewsCommentNum.setText(String.valueOf(commentCount));
                            data.add(0, commentsBean);
                            isLikeList.add(0, false);
                            likeNumList.add(0, 0);
                            textNotData.setVisibility(View.GONE);
                            showData();
                        } else {//待审核状态
                            ToastUtil.Infotoast(LiveCommentListActivity.this, getResources().getString(R.string.send_dicuss_success_wait_check));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d(TAG, throwable.getMessage());
                        ToastUtil.Infotoast(LiveCommentListActivity.this, getResources().getString(R.string.send_dicuss_failure));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Posts only when comments were added here. For example, starting at 5 and posting two
        // sends an event with 7.
        if (commentCount > initialCommentCount) {// 评论数增加了
            RxBus.getInstance().post(new ChangeCommentCountEvent(commentCount));// 增加评论数提醒
        }
        // Set before cancelling, so any getData still queued by postDelayed returns without
        // starting a new request.
        destroyed = true;
        if (listSubscription != null && !listSubscription.isUnsubscribed()) {
            listSubscription.unsubscribe();
        }
        if (likeSubscription != null && !likeSubscription.isUnsubscribed()) {
            likeSubscription.unsubscribe();
        }
        if (sendSubscription != null && !sendSubscription.isUnsubscribed()) {
            sendSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
