/*
 * Shows a pull-to-refresh list of broke-news items loaded page by page from the server, and lets a
 * logged-in user comment on an item or expand and collapse its comments. initData builds the
 * adapter through showData and starts a refresh. The outer frame's pull-down resets page to 2
 * before calling getData, and the recycler's pull-from-end increments page before calling it.
 * getData replaces or extends brokeNewses, the list the adapter shares, and turns off loading more
 * once an empty or short page arrives. Commenting goes through a popup built once in openInput,
 * which records dataPosition for sendComment.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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

import com.handmark.pulltorefresh.library.OnCheckCanDoRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.BrokeCommentList;
import com.welrora.shanghaibags.model.BrokeNews;
import com.welrora.shanghaibags.model.BrokeNewsComment;
import com.welrora.shanghaibags.model.BrokeNewsList;
import com.welrora.shanghaibags.model.NewsContentBean;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.BrokeNewsListEntity;
import com.welrora.shanghaibags.network.apiEntity.MoreDiscussEntity;
import com.welrora.shanghaibags.network.apiEntity.SendDiscussEntity;
import com.welrora.shanghaibags.ui.adapter.BrokeNewsAdapter;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.ui.widget.TfEditView;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.FontsManager;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.TextWatcherImpl;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BrokeNewsListActivity extends BaseActivity {
    /**
     * Used only as the tag for debug logging.
     */
    private final String TAG = getClass().getName();
    /**
     * A page with fewer items than this is treated as the last one: the all-loaded footer is added
     * and loading more is disabled.
     */
    private static final int THRESHOLD = 10;
    /**
     * Grey ARGB colour given to the send label while the input is empty; it turns black as soon as
     * text is entered.
     */
    private static final int   DISCUSS_SEND_COLOR        = 0xffa4a4a4;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.pr_recyclerView)
    PullToRefreshRecyclerView prRecyclerView;
    @BindView(R.id.ptr_layout)
    PullToRefreshFrameLayout ptrLayout;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;
    /**
     * Footer shown under the list once everything is loaded; it is inflated once in initData and
     * the same view is reused each time it is added.
     */
    private  View            loadAllView;
    private RecyclerView                  recyclerView;
    private BrokeNewsAdapter brokeNewsAdapter;
    /**
     * This same list instance is given to the adapter, so changes made here only appear after a
     * notify call on the adapter.
     */
    private List<BrokeNews> brokeNewses;
    /**
     * Running sum of the vertical scroll deltas; a value of 0 is read as the list being at its
     * top, which is the only time the outer pull-down is allowed.
     */
    private int                           offsetY;
    private BrokeNewsListEntity brokeNewsListEntity;

    /**
     * Page number of the next list request. A value of 2 marks a fresh load: a refresh resets it
     * to 2, and a successful response then clears the list. A load-more pull increments it, and a
     * skipped or failed request undoes the increment without going below 2.
     */
    private int page = 2;
    /**
     * Server time from the latest list response, forwarded to the adapter.
     */
    private long serverTime = 0;

    /**
     * Index into brokeNewses of the item being commented on; -1 until openInput has run.
     */
    private int                   dataPosition = -1;//点击评论时所在item的position
    private TextView              textSend;
    private TextView              textCancel;
    private TfEditView            editInput;
    private InputMethodManager    imm;
    private MyPopWindow           popInput;
    /**
     * Time in milliseconds when the popup was last shown. For example, if it was shown at t=1000,
     * a hide request at t=1300 is ignored and one at t=1600 dismisses it, because canHideTime is
     * 500.
     */
    private long                  openInputTime   = 0;
    private final long canHideTime = 500;
    private SendDiscussEntity sendDiscussEntity;
    private MoreDiscussEntity moreDiscussEntity;

    /**
     * Starts this activity from any context without passing extras.
     */
    public static void launch(Context context){
        context.startActivity(new Intent(context,BrokeNewsListActivity.class));
    }

    @Override
    protected void initData() {

        // The title gets its typeface from a font file in the app's assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setTypeface(typeface);
        textTitle.setText(getResources().getString(R.string.brokenews));
        setOpenFlingClose(true);
        // The list is created before showData so that the adapter is built around this instance.
        brokeNewses = new ArrayList<>();

        loadAllView = getLayoutInflater().inflate(R.layout.load_default_footview,null);

        // Must be assigned before showData, which sets the layout manager and adapter on it.
        recyclerView = prRecyclerView.getRefreshableView();

        showData();

        // When offline, shows the retry row instead of loading. Otherwise it triggers the outer
        // refresh after 300 ms, and that refresh's listener performs the first getData.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        } else {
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
            public void onClick(View view) {
                finish();
            }
        });

        // Full reload: resets page, re-enables loading more (a previous last page may have
        // disabled it) and removes the all-loaded footer, then fetches after a one-second delay.
        ptrLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                page = 2;
                prRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                if (brokeNewsAdapter != null)
                    brokeNewsAdapter.removeFooterView();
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
                // Permits the outer pull-down only when the accumulated scroll offset is exactly
                // 0.
                return offsetY == 0 ? true : false;
            }
        });

        prRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Incremented before the request; getData decrements it again if the request is
                // skipped or fails.
                page++;
                prRecyclerView.postDelayed(new Runnable() {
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
                // Adds each vertical delta, so the sum rises when scrolling down and falls when
                // scrolling back up.
                offsetY += dy;
            }


        });

        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks connectivity again on the next frame. Only when online does it hide the
                // retry row and start the outer refresh, whose listener then calls getData.
                ptrLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetWorkUtil.isConnected()) {
                            ToastUtil.Infotoast(BrokeNewsListActivity.this, getResources().getString(R.string.not_network));
                        } else {
                            llRetry.setVisibility(View.GONE);
                            ptrLayout.setRefreshing();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.brokenews);
    }

    /**
     * Requests the list page on the IO scheduler and handles the result on the main thread;
     * NetWork.flatResponse turns the wrapped HttpResult into either the payload or an error. Both
     * pull indicators are stopped on every outcome, including when the device is offline.
     */
    private void getData(){
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            ptrLayout.onRefreshComplete();
            prRecyclerView.onRefreshComplete();
            // Undoes a load-more increment so the same page is requested next time; a refresh at
            // page 2 has nothing to undo.
            if (page > 2) page--;
            return;
        }
        textNotData.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);
        // Created on first use and reused for every later request.
        if (brokeNewsListEntity == null) brokeNewsListEntity = new BrokeNewsListEntity();
        NetWork.getApi().brokeNewsList(brokeNewsListEntity.getParams(null,page,"breaknews_list_more"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<BrokeNewsList>, Observable<BrokeNewsList>>() {
                    @Override
                    public Observable<BrokeNewsList> call(HttpResult<BrokeNewsList> result) {
                        return NetWork.flatResponse(result);
                    }
                })
                .subscribe(new Action1<BrokeNewsList>() {
                    @Override
                    public void call(BrokeNewsList brokeNewsList) {
                        ptrLayout.onRefreshComplete();
                        prRecyclerView.onRefreshComplete();
                        serverTime = brokeNewsList.getServerTime();
                        // Uses the adapter that showData created during initData.
                        brokeNewsAdapter.setServerTime(serverTime);
                        // Page 2 is a fresh load, so earlier items are dropped before anything new
                        // is added.
                        if (page == 2) {
                            brokeNewses.clear();
                        }

                        // An empty first page shows the no-data text. An empty later page adds the
                        // footer only when items are already listed. In both cases loading more is
                        // switched off.
                        if (ListUtil.isEmpty(brokeNewsList.getBreaknews())) {
                            Debug.d(TAG,"爆料列表是空");
                            if (page == 2) {
                                textNotData.setVisibility(View.VISIBLE);
                                brokeNewsAdapter.notifyDataSetChanged();
                            } else {
                                if (!ListUtil.isEmpty(brokeNewses)) {
                                    brokeNewsAdapter.addFooterView(loadAllView);
                                }
                            }
                            prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                        } else {
                            brokeNewses.addAll(brokeNewsList.getBreaknews());
                            // For example, a page of 7 items adds the footer and stops paging,
                            // while a page of 10 leaves paging enabled.
                            if (brokeNewsList.getBreaknews().size() < THRESHOLD) {
                                brokeNewsAdapter.addFooterView(loadAllView);
                                prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }

                            // The adapter already exists at this point, so this only notifies it
                            // that the data changed.
                            showData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ptrLayout.onRefreshComplete();
                        prRecyclerView.onRefreshComplete();
                        Debug.d(TAG,throwable.getMessage());
                        // Undoes a load-more increment. The retry row appears only when nothing is
                        // listed, so a failed load-more keeps the existing items visible.
                        if (page > 2) page--;
                        if (ListUtil.isEmpty(brokeNewses)) {
                            llRetry.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void showData() {
        // On the first call, builds a vertical layout manager, the adapter over brokeNewses and
        // its two comment listeners; later calls only refresh the whole list.
        if (brokeNewsAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            brokeNewsAdapter = new BrokeNewsAdapter(brokeNewses,serverTime);

            brokeNewsAdapter.setSendCommentListener(new BrokeNewsAdapter.SendCommentListener() {
                @Override
                public void sendComment(int position) {
                    openInput(position);
                }
            });

            brokeNewsAdapter.setShowHideCommentListener(new BrokeNewsAdapter.ShowHideCommentListener() {
                @Override
                public void showOrHideComment(final int position) {
                    // The position is used directly as an index into brokeNewses, so adapter
                    // positions must match list indexes.
                    final BrokeNews brokeNews = brokeNewses.get(position);
                    // A false flag means more comments may exist, so the next comment page for the
                    // item is fetched. A true flag means every comment is shown, and the tap
                    // collapses the item in the branch below.
                    if (!brokeNews.isCommentExpand()) {//显示更多评论
                        final List<BrokeNewsComment> brokeNewsCommentList = brokeNews.getBrokeNewsCommentList();
                        // This is the item's own comment page, which shadows the list's page field
                        // within this method.
                        int page = brokeNews.getPage();
                        String id = brokeNews.getId();
                        showLoading();
                        if (moreDiscussEntity == null) moreDiscussEntity = new MoreDiscussEntity();
                        NetWork.getApi().getMoreComment(moreDiscussEntity.getParam(page,id))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap(new Func1<HttpResult<BrokeCommentList>, Observable<BrokeCommentList>>() {
                                    @Override
                                    public Observable<BrokeCommentList> call(HttpResult<BrokeCommentList> result) {
                                        return NetWork.flatResponse(result);
                                    }
                                })
                                .subscribe(new Action1<BrokeCommentList>() {
                                    @Override
                                    public void call(BrokeCommentList brokeCommentList) {
                                        hideLoading();
                                        if (brokeCommentList != null && ! ListUtil.isEmpty(brokeCommentList.getList())) {
                                            List<BrokeNewsComment> brokeNewsComments = brokeCommentList.getList();
                                            // A batch of fewer than 10 comments is treated as the
                                            // last, so the item is marked fully expanded and the
                                            // next tap collapses it; a batch of 10 or more leaves
                                            // it ready to fetch another page.
                                            if (brokeNewsComments.size() < 10) {
                                                brokeNews.setCommentExpand(true);
                                            } else {
                                                brokeNews.setCommentExpand(false);
                                            }
                                            // Appends to the comment list taken from the item
                                            // before the request, then advances the item's comment
                                            // page by one.
                                            brokeNewsCommentList.addAll(brokeNewsComments);
                                            brokeNews.setBrokeNewsCommentList(brokeNewsCommentList);
                                            brokeNews.setPage(brokeNews.getPage() + 1);
                                            brokeNews.setBrokeNewsCommentList(brokeNewsCommentList);
                                            brokeNewses.set(position, brokeNews);
                                        } else {
                                            // With no further comments, the item is marked
                                            // expanded so the next tap collapses it instead of
                                            // requesting again.
                                            brokeNews.setCommentExpand(true);
                                        }
                                        brokeNewsAdapter.notifyItemChanged(position);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // The item is left unchanged on failure, so tapping again
                                        // retries the same page.
                                        hideLoading();
                                        ToastUtil.Infotoast(BrokeNewsListActivity.this, throwable.getMessage());
                                        Debug.e(TAG, "error" + throwable.getMessage());
                                    }
                                });
                    } else {
                        // Collapse keeps at most the first three comments: 12 loaded leaves 3, and
                        // 2 loaded leaves 2. The item's comment page resets to 1, so expanding
                        // again starts from there.
                        List<BrokeNewsComment> brokeNewsComments = new ArrayList<>();
                        for (int i = 0; i < 3 && i < brokeNews.getBrokeNewsCommentList().size(); i++) {
                            brokeNewsComments.add(brokeNews.getBrokeNewsCommentList().get(i));
                        }
                        brokeNews.setPage(1);
                        brokeNews.setCommentExpand(false);
                        brokeNews.setBrokeNewsCommentList(brokeNewsComments);
                        brokeNewses.set(position, brokeNews);
                        brokeNewsAdapter.notifyItemChanged(position);
                    }
                }
            });

            recyclerView.setAdapter(brokeNewsAdapter);
        } else {
            brokeNewsAdapter.notifyDataSetChanged();
        }
    }

    private void openInput(int position){
        // Does nothing unless isLogin reports a logged-in user.
        if (!isLogin(this)) {
            return;
        }
        dataPosition = position;
        // The popup and its listeners are built once and reused on later openings; only
        // dataPosition changes between them.
        if (popInput == null) {
            View popv = LayoutInflater.from(this).inflate(R.layout.pop_news_content_input, null);
            FontsManager.changeFonts(popv);
            textSend = (TextView) popv.findViewById(R.id.txt_send);
            textCancel = (TextView) popv.findViewById(R.id.txt_cancel);
            editInput = (TfEditView) popv.findViewById(R.id.edit_input);

            // The final true makes the popup focusable, so the edit field can receive keyboard
            // input.
            popInput = new MyPopWindow(popv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popInput.setAnimationStyle(R.style.BrokeNewsFragmentPopAnim);
            popInput.setBackgroundDrawable(new BitmapDrawable());

            // Clearing the field on dismiss means each opening starts empty, whether the last one
            // was sent or cancelled.
            popInput.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    if (editInput != null) {
                        editInput.setText("");
                    }
                }
            });

            textCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popInput.dismiss();
                }
            });

            textSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text is read before dismissing because the dismiss listener clears the
                    // field; empty input is dropped without a request.
                    String input = editInput.getText().toString();
                    popInput.dismiss();
                    if (!TextUtils.isEmpty(input)) {
                        sendComment(input);
                    }
                }
            });

            editInput.addTextChangedListener(new TextWatcherImpl() {
                @Override
                public void afterTextChanged(Editable arg0) {
                    // The send label is grey for empty text and black otherwise; reaching exactly
                    // 140 characters also shows the maximum-length toast.
                    if (arg0 == null || String.valueOf(arg0).equals("") || arg0.length() == 0) {
                        textSend.setTextColor(DISCUSS_SEND_COLOR);
                    } else {
                        textSend.setTextColor(Color.BLACK);
                        if (arg0 != null && arg0.length() == 140) {
                            ToastUtil.Infotoast(BrokeNewsListActivity.this, getResources().getString(R.string.dicuss_max_length));
                        }
                    }
                }
            });
        }
        // Reset to grey on every opening, because the field was emptied on the last dismiss.
        textSend.setTextColor(DISCUSS_SEND_COLOR);
        popInput.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popInput.showAtLocation(textTitle, Gravity.BOTTOM, 0, 0);
        // Timestamp that dismissPopInput compares against canHideTime.
        openInputTime = System.currentTimeMillis();
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(getBaseContext().INPUT_METHOD_SERVICE);
        }
        // Toggles the soft keyboard so that it appears along with the popup.
        imm.toggleSoftInput(0, 0);
    }

    /**
     * Routes the base class's keyboard hiding to closing the comment popup, subject to the delay
     * check in dismissPopInput.
     */
    @Override
    protected void hideKeyboard() {
        dismissPopInput();
    }

    public void dismissPopInput(){
        // Ignores the request when the popup is missing or hidden, was never shown, or was shown
        // no more than 500 ms ago, so a hide arriving right after opening does not close it.
        if (popInput != null && popInput.isShowing() && openInputTime != 0 && System.currentTimeMillis() - openInputTime > canHideTime) {
            popInput.dismiss();
        }
    }

    /**
     * Posts the comment under the local user id for the item at dataPosition. The item and its
     * position are captured before the request, so the response updates the same row.
     */
    private void sendComment(String input){
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this,getResources().getString(R.string.not_network));
        } else {
            // -1 means no item has been chosen yet, so nothing is sent.
            if (dataPosition != -1) {
                final BrokeNews brokeNews = brokeNewses.get(dataPosition);
                final int position = dataPosition;
                String id = brokeNews.getId();
                showLoading();
                if (sendDiscussEntity == null) sendDiscussEntity = new SendDiscussEntity();
                NetWork.getApi().sendDiscuss(sendDiscussEntity.getParam(String.valueOf(getLocalUserId()),id,input))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<HttpResult<NewsContentBean.CommentsBean>, Observable<NewsContentBean.CommentsBean>>() {
                            @Override
                            public Observable<NewsContentBean.CommentsBean> call(HttpResult<NewsContentBean.CommentsBean> result) {
                                return NetWork.flatResponse(result);
                            }
                        }).subscribe(new Action1<NewsContentBean.CommentsBean>() {
                             @Override
                             public void call(NewsContentBean.CommentsBean commentsBean) {
                                 hideLoading();
                                 // A returned comment is inserted at the top of the item's comment
                                 // list and that row is redrawn. A null result only shows the
                                 // waiting-for-check message and leaves the list unchanged.
                                 if (commentsBean != null) {
                                     ToastUtil.Infotoast(BrokeNewsListActivity.this, getResources().getString(R.string.send_dicuss_success));
                                     BrokeNewsComment brokeNewsComment = new BrokeNewsComment();
                                     brokeNewsComment.setUserID(commentsBean.getUserID());
                                     brokeNewsComment.setUsername(commentsBean.getUsername());
                                     brokeNewsComment.setTimestamp(commentsBean.getTimestamp());
                                     brokeNewsComment.setCommentID(commentsBean.getCommentID());
                                     brokeNewsComment.setComment(commentsBean.getComment());
                                     List<BrokeNewsComment> brokeNewsCommentList = brokeNews.getBrokeNewsCommentList();
                                     brokeNewsCommentList.add(0, brokeNewsComment);
                                     brokeNews.setBrokeNewsCommentList(brokeNewsCommentList);
                                     brokeNewses.set(position, brokeNews);
                                     brokeNewsAdapter.notifyItemChanged(position);

                                 } else {
                                     ToastUtil.Infotoast(BrokeNewsListActivity.this, getResources().getString(R.string.send_dicuss_success_wait_check));
                                 }
                             }
                         },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure, only the loading indicator is hidden and a toast is
                                // shown; the entered text was already cleared when the popup
                                // closed.
                                hideLoading();
                                Debug.d(TAG,throwable.getMessage());
                                ToastUtil.Infotoast(BrokeNewsListActivity.this,getResources().getString(R.string.send_dicuss_failure));
                            }
                        });


            }
        }
    }

    /**
     * Layout resource that holds every view bound in this activity.
     */
    @Override
    protected int bindLayout() {
        return R.layout.activity_broke_news_list;
    }
}
