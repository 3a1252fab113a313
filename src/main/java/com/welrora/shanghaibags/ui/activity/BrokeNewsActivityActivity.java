/*
 * Shows one reporting campaign: a header with its picture, title and intro, then a paged list of
 * user reports fetched from the network, each with expandable comments and a comment input.
 * initData reads the campaign from the launch intent, builds the adapter and starts a refresh. The
 * pull-down listener resets page to 1 and the pull-up listener increments it; both then call
 * getData, whose subscriber fills the shared brokeNewses list and notifies the adapter. Adapter
 * callbacks page each item's comments and open a popup input, and sendComment posts the text and
 * puts the returned comment at the top of that item's comments.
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
import android.widget.Button;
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
import com.welrora.shanghaibags.model.BrokeNewsActivity;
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
import com.welrora.shanghaibags.util.ImageUtil;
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

/**
 * Screen for one campaign's reports, built on BaseActivity's bindLayout, initData and bindEvent
 * hooks and its keyboard callbacks.
 */
public class BrokeNewsActivityActivity extends BaseActivity {

    /**
     * Intent extra key under which launch stores the campaign and initData reads it back.
     */
    private static final String KEY_ACTIVITY = "key_activity";
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    /**
     * Log tag used by the error and debug output of the network callbacks.
     */
    private final String TAG = getClass().getName();
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;
    @BindView(R.id.btn_add_broke_news)
    Button btnAddBrokeNews;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    private View headView;
    private ImageView imgTitle;
    private TextView textActivityTitle;
    private TextView textActivityIntro;

    @BindView(R.id.pr_recyclerView)
    PullToRefreshRecyclerView prRecyclerView;
    private RecyclerView recyclerView;
    @BindView(R.id.ptr_layout)
    PullToRefreshFrameLayout ptrLayout;

    /**
     * Footer appended to the list once the last page has arrived, marking that nothing more can be
     * loaded.
     */
    private View loadAllView;

    /**
     * Running vertical scroll offset of the list, summed from every onScrolled dy; zero means the
     * list is at its top.
     */
    private int scrollY = 0;
    /**
     * One-based page number of the report list; load-more increments it and a failed or offline
     * load undoes the increment.
     */
    private int page = 1;
    private BrokeNewsActivity brokeNewsActivity;
    private List<BrokeNews> brokeNewses;
    private BrokeNewsAdapter brokeNewsAdapter;
    private BrokeNewsListEntity brokeNewsListEntity;
    private MoreDiscussEntity moreDiscussEntity;
    /**
     * Server clock value from the latest list response, handed to the adapter alongside the items.
     */
    private long serverTime = 0;


    /**
     * Starts this screen for the given campaign; the campaign object is passed as a Serializable
     * extra, so it must stay serializable.
     */
    public static void launch(Context context, BrokeNewsActivity brokeNewsActivity) {
        Intent intent = new Intent(context, BrokeNewsActivityActivity.class);
        intent.putExtra(KEY_ACTIVITY, brokeNewsActivity);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_brokenews_activity;
    }

    @Override
    protected void initData() {

        // Loads the title font from the app assets on every start of the screen.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setTypeface(typeFace);
        textTitle.setText(getResources().getString(R.string.brokeNewsActivity_title));


        setOpenFlingClose(true);

        // Must run before initHeadView, which reads the picture, title and intro from this object.
        brokeNewsActivity = (BrokeNewsActivity) getIntent().getSerializableExtra(KEY_ACTIVITY);
        brokeNewses = new ArrayList<>();
        // Inflated once and reused, so the same footer view is added whenever the end of the list
        // is reached.
        loadAllView = getLayoutInflater().inflate(R.layout.load_default_footview, null);


        initHeadView();

        // The adapter is created here while the list is still empty, so getData can later call it
        // without a null check.
        recyclerView = prRecyclerView.getRefreshableView();
        showData();

        // Offline at start: only the retry view is shown and nothing is requested.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        } else {
            // Starts the pull-down refresh after 300 ms; its listener then resets page to 1 and
            // calls getData after a further second.
            ptrLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrLayout.setRefreshing();
                }
            }, 300);
        }

    }

    private void initHeadView() {
        headView = getLayoutInflater().inflate(R.layout.head_broke_news, null);
        imgTitle = (ImageView) headView.findViewById(R.id.img_title);
        textActivityTitle = (TextView) headView.findViewById(R.id.text_activity_title);
        textActivityIntro = (TextView) headView.findViewById(R.id.text_activity_intro);

        // Sizes the banner to the full width and a 16:9 height; for a screenWidth of 1080, 1080 *
        // 9 / 16 = 607 after integer division.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgTitle.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = screenWidth * 9 / 16;
        imgTitle.setLayoutParams(layoutParams);
        ImageUtil.load(this, imgTitle, brokeNewsActivity.getTitlepic());

        textActivityTitle.setText(brokeNewsActivity.getTitle());
        textActivityIntro.setText(brokeNewsActivity.getIntro());
    }


    @Override
    protected void bindEvent() {

        ptrLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                // Every pull-down reloads from page 1 and turns load-more back on, because the
                // last-page handling in getData disables it.
                page = 1;
                prRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                if (brokeNewsAdapter != null) {
                    // Removes the end-of-list footer so it does not stay visible after a refresh
                    // that may bring more pages.
                    brokeNewsAdapter.removeFooterView();
                }
                // Do work to refresh the list here.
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
                // Pull-down refresh may start only while the list is scrolled to its very top, so
                // it does not fight the list's own scrolling.
                return scrollY == 0;
            }
        });


        prRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Load-more asks for the next page; getData decrements it again if the request
                // fails or the device is offline.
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
                // dy is negative when scrolling up, so the sum returns to zero at the top, which
                // checkCanPullStart relies on.
                scrollY += dy;
            }
        });


        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks connectivity on tap; when online it hides the retry view and starts a
                // pull-down refresh, which reloads from page 1.
                ptrLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetWorkUtil.isConnected()) {
                            ToastUtil.Infotoast(BrokeNewsActivityActivity.this, getResources().getString(R.string.not_network));
                        } else {
                            llRetry.setVisibility(View.GONE);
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

        btnAddBrokeNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logged-in users may add a report; the campaign id tells the next screen
                // which campaign it belongs to.
                if (isLogin(BrokeNewsActivityActivity.this))
                    AddBrokeNewsActivity.launch(BrokeNewsActivityActivity.this, brokeNewsActivity.getId());
            }
        });
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.brokeNewsActivity_title);
    }

    /**
     * Loads the current page of reports and merges it into brokeNewses; both refresh listeners
     * call it, and the page field decides whether the list is replaced or appended.
     */
    private void getData() {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(BrokeNewsActivityActivity.this, getResources().getString(R.string.not_network));
            // Stops both spinners and undoes a load-more increment so the same page is requested
            // on the next pull.
            hidePtyLayout();
            if (page > 1)
                page--;
            return;
        }
        textNotData.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);
        // The request entity is built once and reused; only the page number changes between calls.
        if (brokeNewsListEntity == null) {
            brokeNewsListEntity = new BrokeNewsListEntity();
        }

        NetWork.getApi().brokeNewsList(brokeNewsListEntity.getParams(brokeNewsActivity.getId(), page, "breaknews_list_more"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<BrokeNewsList>, Observable<BrokeNewsList>>() {
                    @Override
                    public Observable<BrokeNewsList> call(HttpResult<BrokeNewsList> brokeNewsListHttpResult) {
                        return NetWork.flatResponse(brokeNewsListHttpResult);
                    }
                })
                .subscribe(new Action1<BrokeNewsList>() {
                    @Override
                    public void call(BrokeNewsList brokeNewsList) {
                        hidePtyLayout();
                        // The server time arrives with each page and is passed on to the adapter
                        // before it redraws.
                        serverTime = brokeNewsList.getServerTime();
                        brokeNewsAdapter.setServerTime(serverTime);
                        // Page 1 replaces the list rather than appending, so a refresh never
                        // duplicates items.
                        if (page == 1)
                            brokeNewses.clear();

                        // An empty page ends paging: on page 1 the no-data view shows, on a later
                        // page the footer is added only when earlier items exist, and load-more is
                        // disabled either way.
                        if (ListUtil.isEmpty(brokeNewsList.getBreaknews())) {
                            if (page == 1) {
                                textNotData.setVisibility(View.VISIBLE);
                                showData();
                            } else {
                                if (!ListUtil.isEmpty(brokeNewses)) {
                                    brokeNewsAdapter.addFooterView(loadAllView);
                                }
                            }
                            prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                        } else {
                            brokeNewses.addAll(brokeNewsList.getBreaknews());
                            // A page shorter than 10 items is taken as the last one; for example,
                            // page 3 returning 7 items adds the footer and disables load-more
                            // after those 7 are appended.
                            if (brokeNewsList.getBreaknews().size() < 10) {
                                brokeNewsAdapter.addFooterView(loadAllView);
                                prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                            showData();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hidePtyLayout();
                        // Undoes the load-more increment so a retry asks for the same page again.
                        if (page > 1)
                            page--;
                        // The retry view appears only when nothing is listed, so a failed
                        // load-more keeps the items already shown.
                        if(ListUtil.isEmpty(brokeNewses)){
                            llRetry.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    /**
     * Creates the adapter on first call, with the header, the comment callbacks and a vertical
     * layout; later calls only notify it, since it holds the same brokeNewses list that getData
     * changes.
     */
    private void showData() {
        if (brokeNewsAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            brokeNewsAdapter = new BrokeNewsAdapter(brokeNewses, serverTime);
            brokeNewsAdapter.addHeaderView(headView);
            brokeNewsAdapter.setSendCommentListener(new BrokeNewsAdapter.SendCommentListener() {
                @Override
                public void sendComment(int position) {
                    openInput(position);
                }
            });
            brokeNewsAdapter.setShowHideCommentListener(new BrokeNewsAdapter.ShowHideCommentListener() {
                @Override
                public void showOrHideComment(final int position) {
                    // The tap either fetches the next page of this report's comments or collapses
                    // them, depending on the item's expand flag.
                    final BrokeNews brokeNews = brokeNewses.get(position);

                    if (!brokeNews.isCommentExpand()) {
                        //如果是展开评论
                        final List<BrokeNewsComment> newsCommentList = brokeNews.getBrokeNewsCommentList();
                        // This local page is the report's own comment page and hides the list's
                        // page field inside this block.
                        int page = brokeNews.getPage();
                        String brokeNewsId = brokeNews.getId();
                        showLoading();
                        // Like the list request, the comment request entity is created once and
                        // reused.
                        if (moreDiscussEntity == null) {
                            moreDiscussEntity = new MoreDiscussEntity();
                        }
                        NetWork.getApi().getMoreComment(moreDiscussEntity.getParam(page, brokeNewsId))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap(new Func1<HttpResult<BrokeCommentList>, Observable<BrokeCommentList>>() {
                                    @Override
                                    public Observable<BrokeCommentList> call(HttpResult<BrokeCommentList> brokeCommentListHttpResult) {
                                        return NetWork.flatResponse(brokeCommentListHttpResult);
                                    }
                                })
                                .subscribe(new Action1<BrokeCommentList>() {
                                    @Override
                                    public void call(BrokeCommentList brokeCommentList) {
                                        hideLoading();
                                        if (brokeCommentList != null && !ListUtil.isEmpty(brokeCommentList.getList())) {

                                            List<BrokeNewsComment> list = brokeCommentList.getList();
                                            // A full page of 10 leaves the item unexpanded so the
                                            // next tap fetches more; a shorter page marks it
                                            // expanded so the next tap collapses. For example, 10
                                            // comments move the item to comment page 2 and still
                                            // unexpanded; then 4 more mark it expanded.
                                            if (list.size() < 10) {
                                                brokeNews.setCommentExpand(true);
                                            } else {
                                                brokeNews.setCommentExpand(false);
                                            }
                                            // New comments are appended to the comments the report
                                            // already holds, and its comment page moves forward by
                                            // one.
                                            newsCommentList.addAll(list);
                                            brokeNews.setBrokeNewsCommentList(newsCommentList);
                                            brokeNews.setPage(brokeNews.getPage() + 1);
                                            brokeNewses.set(position, brokeNews);
                                        } else {
                                            // An empty or missing result also marks the item
                                            // expanded, so the next tap collapses it instead of
                                            // requesting again.
                                            brokeNews.setCommentExpand(true);
                                        }
                                        brokeNewsAdapter.notifyDataSetChanged();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        hideLoading();
                                        // The error message goes straight into a toast and the
                                        // log; the item's comments and page stay as they were.
                                        ToastUtil.Infotoast(BrokeNewsActivityActivity.this, throwable.getMessage());
                                        Debug.e(TAG, "error" + throwable.getMessage());
                                    }
                                });
                    } else {
                        //关闭评论 重置为只显示3条
                        List<BrokeNewsComment> moreList = new ArrayList<>();
                        // Keeps at most the first three comments; a report with fewer keeps all of
                        // them.
                        for (int i = 0; i < 3 && i < brokeNews.getBrokeNewsCommentList().size(); i++) {
                            moreList.add(brokeNews.getBrokeNewsCommentList().get(i));
                        }
                        // Collapsing resets the comment page to 1 and the expand flag, so the next
                        // tap fetches comments again.
                        brokeNews.setPage(1);
                        brokeNews.setCommentExpand(false);
                        brokeNews.setBrokeNewsCommentList(moreList);
                        brokeNewses.set(position, brokeNews);
                        brokeNewsAdapter.notifyDataSetChanged();
                    }

                }
            });
            recyclerView.setAdapter(brokeNewsAdapter);
        } else {
            brokeNewsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Index in brokeNewses of the report being commented on; -1 until openInput has been called.
     */
    private int dataPosition = -1;
    //下面是输入框
    private BaseActivity.MyPopWindow popInput;
    private InputMethodManager imm;
    private TextView textSend;
    private TextView textCancel;
    private TfEditView editInput;
    /**
     * Time the input popup was last shown; dismissPopInput compares against it and treats 0 as
     * never shown.
     */
    private long openInputTime = 0;

    /**
     * Opens the comment popup for the report at position, after a login check; the popup and its
     * listeners are built on first use and then reused.
     */
    private void openInput(int position) {
        if (!isLogin(this))
            return;
        dataPosition = position;
        if (popInput == null) {

            View view = LayoutInflater.from(this).inflate(R.layout.pop_news_content_input, null);
            FontsManager.changeFonts(view);
            textSend = (TextView) view.findViewById(R.id.txt_send);
            textCancel = (TextView) view.findViewById(R.id.txt_cancel);
            editInput = (TfEditView) view.findViewById(R.id.edit_input);

            //给输入框动画
            popInput = new BaseActivity.MyPopWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popInput.setAnimationStyle(R.style.BrokeNewsFragmentPopAnim);
            // A background drawable is set so the popup can be dismissed by touching outside it on
            // older platform versions.
            popInput.setBackgroundDrawable(new BitmapDrawable());
            popInput.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clears the text on every dismissal, so each opening starts with an empty
                    // box.
                    if (editInput != null)
                        editInput.setText("");
                }
            });

            textCancel.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popInput.dismiss();
                        }
                    });
            textSend.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The text is read before dismiss, because the dismiss listener
                            // empties the box; empty input closes the popup without sending.
                            String input = editInput.getText().toString();
                            popInput.dismiss();
                            if (!TextUtils.isEmpty(input))
                                sendComment(input);
                        }
                    });
            editInput.addTextChangedListener(new TextWatcherImpl() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The send label is grey while the box is empty and black once it has text.
                    if (s == null || s.length() == 0) {
                        textSend.setTextColor(DISCUSS_SEND_COLOR);
                    } else {
                        textSend.setTextColor(Color.BLACK);
                        // Warns at exactly 140 characters; shorter or longer lengths show no
                        // toast.
                        if (s.length() == 140) {
                            ToastUtil.Infotoast(BrokeNewsActivityActivity.this, getResources().getString(R.string.dicuss_max_length));
                        }
                    }
                }
            });
        }

        // Reset to grey on every opening, since the dismiss listener left the box empty.
        textSend.setTextColor(DISCUSS_SEND_COLOR);
        popInput.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Anchored to the title view only to reach the window; gravity BOTTOM places the popup at
        // the bottom of the screen.
        popInput.showAtLocation(textTitle, Gravity.BOTTOM, 0, 0);
        openInputTime = System.currentTimeMillis();
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        // Toggles the soft keyboard open together with the popup.
        imm.toggleSoftInput(0, 0);
    }

    /**
     * ARGB grey used for the send label while no text has been typed.
     */
    private static final int DISCUSS_SEND_COLOR = 0xffa4a4a4;

    @Override
    protected void showKeyboard() {
        // Hides the add-report button while the keyboard is up; INVISIBLE keeps its layout space.
        if (btnAddBrokeNews.getVisibility() == View.VISIBLE) {
            btnAddBrokeNews.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void hideKeyboard() {
        // Brings the button back and closes the input popup when the keyboard goes away.
        if (btnAddBrokeNews.getVisibility() == View.INVISIBLE) {
            btnAddBrokeNews.setVisibility(View.VISIBLE);
        }
        dismissPopInput();
    }


    /**
     * Minimum time in milliseconds the popup must have been open before dismissPopInput may close
     * it.
     */
    private final long canHideTime = 500;


    /**
     * Closes the popup only if it is showing and was opened more than 500 ms ago; a call 200 ms
     * after openInput leaves it open.
     */
    public void dismissPopInput() {
        if (popInput != null && popInput.isShowing()) {
            if (openInputTime != 0) {
                long differTime = System.currentTimeMillis() - openInputTime;
                if (differTime > canHideTime) {
                    popInput.dismiss();
                }
            }
        }
    }


    private SendDiscussEntity sendDiscussEntity;

    /**
     * Posts the typed text as a comment on the report chosen in openInput and, on success, shows
     * it first in that report's comments.
     */
    private void sendComment(String input) {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(BrokeNewsActivityActivity.this, getResources().getString(R.string.not_network));
            return;
        }

        // Nothing is sent when no report has been chosen yet.
        if (dataPosition != -1) {
            // The report and its index are captured before the request, so the callback updates
            // the item that was chosen when sending.
            final BrokeNews brokeNews = brokeNewses.get(dataPosition);
            final int position = dataPosition;
            String activityId = brokeNews.getId();
            showLoading();
            if (sendDiscussEntity == null) {
                sendDiscussEntity = new SendDiscussEntity();
            }
            // The request carries the local user's id, the report's id and the text.
            NetWork.getApi().sendDiscuss(sendDiscussEntity.getParam(String.valueOf(getLocalUserId()), activityId, input))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<HttpResult<NewsContentBean.CommentsBean>, Observable<NewsContentBean.CommentsBean>>() {
                        @Override
                        public Observable<NewsContentBean.CommentsBean> call(HttpResult<NewsContentBean.CommentsBean> commentsBeanHttpResult) {
                            return NetWork.flatResponse(commentsBeanHttpResult);
                        }
                    })
                    .subscribe(new Action1<NewsContentBean.CommentsBean>() {

                        @Override
                        public void call(NewsContentBean.CommentsBean commentsBean) {
                            hideLoading();
                            // A null comment from the server gets a different toast and nothing is
                            // added to the list.
                            if (commentsBean != null) {
                                ToastUtil.Infotoast(BrokeNewsActivityActivity.this, getResources().getString(R.string.send_dicuss_success));
                                BrokeNewsComment comment = new BrokeNewsComment();
                                comment.setUserID(commentsBean.getUserID());
                                comment.setUsername(commentsBean.getUsername());
                                comment.setTimestamp(commentsBean.getTimestamp());
                                comment.setCommentID(commentsBean.getCommentID());
                                comment.setComment(commentsBean.getComment());

                                List<BrokeNewsComment> list = brokeNews.getBrokeNewsCommentList();
                                // Inserted at index 0, so the new comment appears first among the
                                // report's comments.
                                list.add(0, comment);
                                brokeNews.setBrokeNewsCommentList(list);
                                // position is taken when the comment is sent, so it refers to
                                // the item the comment was written for.
                                brokeNewses.set(position, brokeNews);
                                brokeNewsAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.Infotoast(BrokeNewsActivityActivity.this, getResources().getString(R.string.send_dicuss_success_wait_check));
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Failures only end the loading view and show a toast; the typed text
                            // was already cleared when the popup closed.
                            hideLoading();
                            Debug.d(TAG, throwable.getMessage());
                            ToastUtil.Infotoast(BrokeNewsActivityActivity.this, getResources().getString(R.string.send_dicuss_failure));
                        }
                    });
        }
    }

    /**
     * Ends both refresh indicators, since getData can be started by either the pull-down or the
     * pull-up listener.
     */
    private void hidePtyLayout() {
        if (ptrLayout != null) {
            ptrLayout.onRefreshComplete();
        }

        if (prRecyclerView != null) {
            prRecyclerView.onRefreshComplete();
        }
    }
}
