/*
 * Shows a pull-to-refresh list of news items with an optional image carousel of activities at its
 * head. It also lets the user page in more comments per item, collapse them, and post new ones
 * through a bottom popup. initData builds the header, the adapter and both footers, then starts a
 * refresh. Each refresh resets page to 1 and, after a delay, getData fetches the list, fills the
 * shared brokeNewses and brokeNewsActivities lists, and calls showData and showActivitysData to
 * update footers, header and carousel. The adapter's callbacks drive comment paging and open the
 * input popup, whose send button posts through sendComment using the position saved in
 * dataPosition. Network calls run on the io scheduler, and their results reach the lists and views
 * on the main thread.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.content.Context;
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
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.OnCheckCanDoRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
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
import com.welrora.shanghaibags.ui.activity.AddBrokeNewsActivity;
import com.welrora.shanghaibags.ui.activity.BrokeNewsActivityActivity;
import com.welrora.shanghaibags.ui.activity.BrokeNewsListActivity;
import com.welrora.shanghaibags.ui.activity.MainActivity;
import com.welrora.shanghaibags.ui.adapter.BrokeNewsAdapter;
import com.welrora.shanghaibags.ui.base.BaseFragment;
import com.welrora.shanghaibags.ui.widget.TfEditView;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.FontsManager;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.ScreenUtil;
import com.welrora.shanghaibags.util.TextWatcherImpl;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.zendanor.carousel.CarouselView;
import org.zendanor.carousel.listener.ImageloaderListener;
import org.zendanor.carousel.listener.OnItemClickListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Fragment whose views are bound by ButterKnife from bindLayout's layout. Its state lives in the
 * two model lists, the page and serverTime fields, and the lazily built popup and request
 * entities.
 */
public class BrokeNewsFragment extends BaseFragment {
    private final String TAG = getClass().getName();
    /**
     * Pull-to-refresh container; its refresh listener is the only path in bindEvent that calls
     * getData.
     */
    @BindView(R.id.ptr_layout)
    PullToRefreshFrameLayout ptrLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Empty-state text, shown when a first-page response has no news and no activities.
     */
    @BindView(R.id.text_not_data)
    TextView textNotData;
    /**
     * Retry row, shown when there is no connection at start or when a request fails while the list
     * is still empty.
     */
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.text_title)
    TextView textTitle;

    /**
     * Header with the carousel and a divider. It is inflated once in initHeadView and added to the
     * adapter only when activities exist.
     */
    private View headView;
    /**
     * Footer shown when fewer than 10 items are loaded, or when a response brings no more news.
     */
    private View loadAllView;
    /**
     * Footer shown once 10 or more items are loaded; tapping it opens the full list screen instead
     * of paging inside this fragment.
     */
    private View loadMoreBrokeNewsView;
    private LinearLayout llDivider;

    private CarouselView carouselView;
    /**
     * Passed to the carousel's delay setter each time showActivitysData configures it.
     */
    private static int TIME = 5000;
    /**
     * Kept parallel to brokeNewsActivities: index i holds the picture of activity i, so a carousel
     * position maps straight back to the activity list.
     */
    private List<String> imgUrls;
    /**
     * One empty string per image, so the carousel gets as many titles as image URLs but shows no
     * text.
     */
    private List<String> titles;
    private BrokeNewsAdapter brokeNewsAdapter;
    private BrokeNewsListEntity brokeNewsListEntity;
    private MoreDiscussEntity moreDiscussEntity;
    /**
     * Running sum of vertical scroll deltas. Zero means the list is at its top, which is the only
     * state where a pull may start a refresh.
     */
    private int offsetY;

    /**
     * Views inside the input popup. They stay null until openInput first builds the popup.
     */
    protected TextView textCancel;
    protected TextView textSend;
    protected TfEditView editInput;

    @BindView(R.id.btn_add_broke_news)
    Button btnAddBrokeNews;
    /**
     * Built once in openInput and reused for every later comment.
     */
    private MyPopWindow popInput;
    private SendDiscussEntity sendDiscussEntity;
    /**
     * Fetched on the first openInput and reused to toggle the soft keyboard.
     */
    private InputMethodManager imm;
    private List<BrokeNewsActivity> brokeNewsActivities;
    private List<BrokeNews> brokeNewses;
    /**
     * 记录点击输入框的时间
     */
    private long openInputTime = 0;
    /**
     * Minimum time since openInputTime, in milliseconds, before dismissPopInput will close the
     * popup.
     */
    private final long canHideTime = 500;

    /**
     * 发送按钮颜色
     */
    private final int DICUSS_SEND_COLOR = 0xffa4a4a4;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_broke_news;
    }

    /**
     * Page number sent to the list request. A refresh sets it to 1, and when it is 1 getData
     * clears both lists before adding the response.
     */
    private int page = 1;
    /**
     * Server time from the latest list response; it stays 0 until the first success.
     */
    private long serverTime = 0;

    /**
     * The adapter has to exist before any response arrives, because getData's success path calls
     * setServerTime on it without a null check. That is why showData runs here, before any refresh
     * starts. With a connection the refresh is started 300 ms later by a post on ptrLayout;
     * without one, the retry row is shown and nothing is requested.
     */
    @Override
    protected void initData() {
        Typeface typeface = Typeface.createFromAsset(baseActivity.getAssets(), "FZQK.ttf");
        textTitle.setTypeface(typeface);
        brokeNewsActivities = new ArrayList<>();
        brokeNewses = new ArrayList<>();
        imgUrls = new ArrayList<>();
        titles = new ArrayList<>();
        loadAllView = baseActivity.getLayoutInflater().inflate(R.layout.load_default_footview, null);
        loadMoreBrokeNewsView = baseActivity.getLayoutInflater().inflate(R.layout.load_more_broke_news, null);
        initHeadView();
        showData();

        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources()
                    .getString(R.string.not_network));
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

    /**
     * The carousel's click position indexes brokeNewsActivities directly. That holds because
     * showActivitysData builds imgUrls from that same list, in the same order.
     */
    private void initHeadView() {
        headView = baseActivity.getLayoutInflater().inflate(R.layout.head_broke_news_frag, null);
        carouselView = (CarouselView) headView.findViewById(R.id.carousel_view);
        llDivider = (LinearLayout) headView.findViewById(R.id.ll_divide);
        carouselView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View itemView, int position) {
                BrokeNewsActivityActivity.launch(getContext(), brokeNewsActivities.get(position));
            }
        });
    }

    @Override
    protected void bindEvent() {
        // A pull resets paging to 1 and removes the current footer, so getData and showData can
        // attach the right footer for the new result. The request starts 1000 ms later.
        ptrLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                page = 1;
                if (brokeNewsAdapter != null) {
                    brokeNewsAdapter.removeFooterView();
                }
                ptrLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 1000);
            }
        });
        // Blocks a pull unless the list is scrolled exactly to the top, as tracked by offsetY.
        ptrLayout.setOnCheckCanDoRefreshListener(new OnCheckCanDoRefreshListener() {
            @Override
            public boolean checkCanPullStart() {
                return offsetY == 0;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                offsetY += dy;
            }
        });

        // The connection is checked again on tap. The retry row hides only when a refresh can
        // actually start; otherwise it stays visible behind a toast.
        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ptrLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetWorkUtil.isConnected()) {
                            ToastUtil.Infotoast(baseActivity, getResources()
                                    .getString(R.string.not_network));
                        } else {
                            llRetry.setVisibility(View.GONE);
                            ptrLayout.setRefreshing();
                        }
                    }
                });

            }
        });
    }

    /**
     * Page name comes from a string resource, so it follows the app's locale.
     */
    @Override
    protected String getPageName() {
        return getResources().getString(R.string.mainactivity_broke_news);
    }

    /**
     * Loads one page of news and activities. Offline, it ends the refresh indicator and returns
     * without touching the lists, so anything already shown stays on screen.
     */
    private void getData() {
        if (!NetWorkUtil.isConnected()) {
            ptrLayout.onRefreshComplete();
            ToastUtil.Infotoast(baseActivity, getResources()
                    .getString(R.string.not_network));
            return;
        }
        textNotData.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);
        // The request entity is created lazily and reused; getParams builds a new parameter set
        // from the current page on each call.
        if (brokeNewsListEntity == null) {
            brokeNewsListEntity = new BrokeNewsListEntity();
        }
        NetWork.getApi().brokeNewsList(brokeNewsListEntity.getParams(null, page, "breaknews_list"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<BrokeNewsList>, Observable<BrokeNewsList>>() {
                    @Override
                    public Observable<BrokeNewsList> call(HttpResult<BrokeNewsList> httpResult) {
                        return NetWork.flatResponse(httpResult);
                    }
                })
                .subscribe(new Action1<BrokeNewsList>() {
                    @Override
                    public void call(BrokeNewsList brokeListBean) {
                        ptrLayout.onRefreshComplete();
                        serverTime = brokeListBean.getServerTime();
                        brokeNewsAdapter.setServerTime(serverTime);
                        // Clearing happens only on page 1, so a refresh replaces old items while
                        // any later page would append.
                        if (page == 1) {
                            brokeNewsActivities.clear();
                            brokeNewses.clear();
                        }
                        // On page 1 the activity list was just cleared, so an empty news list
                        // there always shows the no-data text. An "all loaded" footer appears only
                        // when activities remain and some news is already listed.
                        if (ListUtil.isEmpty(brokeListBean.getBreaknews())) {
                            if (ListUtil.isEmpty(brokeNewsActivities)) {
                                textNotData.setVisibility(View.VISIBLE);
                            } else {
                                if (brokeNewsAdapter != null && !ListUtil.isEmpty(brokeNewses)) {
                                    brokeNewsAdapter.addFooterView(loadAllView);
                                }
                            }
                        } else {
                            // Activities are taken only from the first page; later pages add news
                            // items only.
                            if (page == 1) {
                                if (!ListUtil.isEmpty(brokeListBean.getActivity())) {
                                    brokeNewsActivities.addAll(brokeListBean.getActivity());
                                }
                            }
                            brokeNewses.addAll(brokeListBean.getBreaknews());
                            // The adapter already exists here, so showData takes its footer
                            // branch. For example, 12 stored items add the load-more footer, and 7
                            // add the all-loaded footer.
                            showData();
                        }
                        // Carousel sizing and the header are updated only on page 1. No activities
                        // collapses the carousel to zero height; otherwise it is sized 16:9 and
                        // filled.
                        if (page == 1) {
                            if (ListUtil.isEmpty(brokeNewsActivities)) {
                                setCarousel(false);
                            } else {
                                setCarousel(true);
                                showActivitysData();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // After a failure the retry row appears only if no news is stored, so a
                        // failed refresh leaves the previous list visible.
                        ptrLayout.onRefreshComplete();
                        Debug.d(TAG, throwable.getMessage());
                        if (ListUtil.isEmpty(brokeNewses)) {
                            llRetry.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * The first call builds the layout manager and adapter and wires the comment callbacks. Each
     * later call only picks a footer by item count and refreshes the list.
     */
    private void showData() {
        if (brokeNewsAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The adapter gets serverTime as it is when the adapter is built. getData passes on
            // each later value it stores.
            brokeNewsAdapter = new BrokeNewsAdapter(brokeNewses, serverTime);
            brokeNewsAdapter.setSendCommentListener(new BrokeNewsAdapter.SendCommentListener() {
                @Override
                public void sendComment(int position) {
                    btnAddBrokeNews.setVisibility(View.INVISIBLE);
                    openInput(position);
                }
            });

            brokeNewsAdapter.setShowHideCommentListener(new BrokeNewsAdapter.ShowHideCommentListener() {
                @Override
                public void showOrHideComment(final int position) {
                    Debug.d(TAG, "showOrHideComment: position=" + position);
                    // isCommentExpand marks that all comments are loaded. While it is false, a tap
                    // fetches the next page of comments for this item; while it is true, a tap
                    // collapses them.
                    final BrokeNews brokeNews = brokeNewses.get(position);
                    if (!brokeNews.isCommentExpand()) {
                        final List<BrokeNewsComment> newsComments = brokeNews.getBrokeNewsCommentList();
                        // This local page is the item's own comment page and shadows the
                        // fragment's list page.
                        int page = brokeNews.getPage();
                        String newsId = brokeNews.getId();
                        showLoading();
                        if (moreDiscussEntity == null) {
                            moreDiscussEntity = new MoreDiscussEntity();
                        }
                        NetWork.getApi().getMoreComment(moreDiscussEntity.getParam(page, newsId))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap(new Func1<HttpResult<BrokeCommentList>, Observable<BrokeCommentList>>() {
                                    @Override
                                    public Observable<BrokeCommentList> call(HttpResult<BrokeCommentList> commentsBeanHttpResult) {
                                        return NetWork.flatResponse(commentsBeanHttpResult);
                                    }
                                })
                                .subscribe(new Action1<BrokeCommentList>() {
                                    @Override
                                    public void call(BrokeCommentList commentList) {
                                        hideLoading();
                                        // A page with fewer than 10 comments is treated as the
                                        // last one, so the item is marked expanded and the next
                                        // tap collapses it. With 10 or more, the flag stays false
                                        // and the next tap fetches page + 1.
                                        if (commentList == null || ListUtil.isEmpty(commentList.getList())) {
                                            brokeNews.setCommentExpand(true);
                                        } else {
                                            List<BrokeNewsComment> comments = commentList.getList();
                                            if (comments.size() < 10) {
                                                brokeNews.setCommentExpand(true);
                                            } else {
                                                brokeNews.setCommentExpand(false);
                                            }
                                            // newsComments is the same list object read from the
                                            // item before the request, so new comments are
                                            // appended after those already shown.
                                            newsComments.addAll(comments);
                                            brokeNews.setBrokeNewsCommentList(newsComments);
                                            brokeNews.setPage(brokeNews.getPage() + 1);
                                            // The item is found again by indexOf rather than the
                                            // tapped position, and written back only if it is
                                            // still in the list.
                                            int newsIndex = brokeNewses.indexOf(brokeNews);
                                            if (newsIndex != -1) {
                                                brokeNewses.set(newsIndex, brokeNews);
                                            }
                                        }

                                        brokeNewsAdapter.notifyDataSetChanged();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        hideLoading();
                                        // On failure the item's page and flag are left unchanged,
                                        // so the same page is requested on the next tap.
                                        ToastUtil.Infotoast(getContext(), throwable.getMessage());
                                        Debug.e(TAG, "error" + throwable.getMessage());
                                    }
                                });
                    } else {
//                        收回评论
                        List<BrokeNewsComment> newsComments = new ArrayList<>();
                        // Collapsing keeps only the first three comments and resets paging to 1.
                        for (int i = 0; i < 3 && i < brokeNews.getBrokeNewsCommentList().size(); i++) {
                            newsComments.add(brokeNews.getBrokeNewsCommentList().get(i));
                        }
                        brokeNews.setPage(1);
                        brokeNews.setCommentExpand(false);
                        brokeNews.setBrokeNewsCommentList(newsComments);
                        brokeNewses.set(position, brokeNews);
                        brokeNewsAdapter.notifyDataSetChanged();
                    }
                }
            });
            recyclerView.setAdapter(brokeNewsAdapter);
        } else {
            if (!ListUtil.isEmpty(brokeNewses)) {
                if (brokeNewses.size() >= 10) {
                    brokeNewsAdapter.addFooterView(loadMoreBrokeNewsView);
                    loadMoreBrokeNewsView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BrokeNewsListActivity.launch(baseActivity);
                        }
                    });
                } else {
                    brokeNewsAdapter.addFooterView(loadAllView);
                }
            }
            brokeNewsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the carousel from the current activities and does nothing if there are none, which
     * leaves the previous images in place.
     */
    private void showActivitysData() {
        if (ListUtil.isEmpty(brokeNewsActivities)) {
            return;
        }
        imgUrls.clear();
        titles.clear();
        for (BrokeNewsActivity brokeNewsActivity : brokeNewsActivities) {
            imgUrls.add(brokeNewsActivity.getTitlepic());
            titles.add("");
        }
        // The carousel is configured and started again on every first-page load; the image loader
        // reads imgUrls by position.
        carouselView.with(this)
                .setAutoSwitch(true)
                .setDealyTime(TIME)
                .setImageUrls(imgUrls)
                .setTitles(titles)
                .setImageLoaderListener(new ImageloaderListener() {
                    @Override
                    public void loadImage(Context context, ImageView imageView, int position) {
                        ImageUtil.load(getActivity(), imageView, imgUrls.get(position));
                    }
                })
                .start();
        // The header holding the carousel is attached to the list only through the adapter.
        if (brokeNewsAdapter != null) {
            brokeNewsAdapter.addHeaderView(headView);
        }
    }

    /**
     * The cast assumes the carousel's parent in the header is a LinearLayout. Height is screen
     * width times 9 / 16 in integer pixels; for example, a 1080 px screen gives 9720 / 16 = 607.
     */
    private void setCarousel(boolean isShow) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) carouselView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (isShow) {
            layoutParams.height = ScreenUtil.width(getActivity()).px * 9 / 16;
            llDivider.setVisibility(View.VISIBLE);
        } else {
            layoutParams.height = 0;
            llDivider.setVisibility(View.GONE);
        }
        carouselView.setLayoutParams(layoutParams);
    }

    /**
     * Opens the add screen only when isLogin accepts the current user.
     */
    @OnClick(R.id.btn_add_broke_news)
    public void openAddBrokeNews() {
        if (isLogin(baseActivity)) {
            AddBrokeNewsActivity.launch(baseActivity);
        }

    }

    /**
     * The host activity must be MainActivity, or this cast fails at run time.
     */
    @OnClick(R.id.view_open_drawerlaout)
    public void openDrawLayout() {
        ((MainActivity) baseActivity).openSideBar();
    }


    /**
     * Stops carousel switching while the fragment is hidden and resumes it when shown. The null
     * check covers calls that come before initHeadView has run.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (carouselView != null) {
            if (hidden) {
                carouselView.stop();
            } else {
                carouselView.resume();
            }
        }
    }

    /**
     * Position of the item being commented on, or -1 when none has been chosen; openInput sets it
     * and sendComment reads it.
     */
    private int dataPosition = -1;

    /**
     * Requires a logged-in user before anything else. The position is saved even when the popup
     * already exists, so every send targets the item from the most recent call.
     */
    public void openInput(int position) {
        if (!isLogin(getContext())) {
            return;
        }
        this.dataPosition = position;
        if (popInput == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_news_content_input, null);
            FontsManager.changeFonts(contentView);
            popInput = new MyPopWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            popInput.setAnimationStyle(R.style.BrokeNewsFragmentPopAnim);
            popInput.setBackgroundDrawable(new BitmapDrawable());
            // Dismissing, by cancel, send or outside touch, clears the text and brings back the
            // add button that the sendComment callback hid.
            popInput.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (editInput != null) editInput.setText("");
                    btnAddBrokeNews.setVisibility(View.VISIBLE);
                }
            });
            textCancel = (TextView) contentView.findViewById(R.id.txt_cancel);
            textSend = (TextView) contentView.findViewById(R.id.txt_send);
            editInput = (TfEditView) contentView.findViewById(R.id.edit_input);

            textCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popInput.dismiss();
                }
            });

            editInput.addTextChangedListener(new TextWatcherImpl() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The send label is grey while the field is empty and black once it has text.
                    // The toast fires only when the length is exactly 140.
                    if (s == null || s.length() == 0) {
                        textSend.setTextColor(DICUSS_SEND_COLOR);
                    } else {
                        textSend.setTextColor(Color.BLACK);
                        if (s.length() == 140) {
                            ToastUtil.Infotoast(getActivity(), getResources()
                                    .getString(R.string.dicuss_max_length));
                        }
                    }
                }
            });

            // The text is read before dismiss because the dismiss listener clears the field. An
            // empty text closes the popup without sending.
            textSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = editInput.getText().toString();
                    popInput.dismiss();
                    if (TextUtils.isEmpty(content)) {
                        return;
                    } else {
                        sendComment(content);
                    }
                }
            });
        }

        // Reset on every open, because the field was cleared on the last dismiss and no text
        // change has fired since.
        textSend.setTextColor(DICUSS_SEND_COLOR);

        // The popup is anchored to the bottom of the window that holds btnAddBrokeNews. The open
        // time is recorded right after it is shown, for dismissPopInput's delay check.
        popInput.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popInput.showAtLocation(btnAddBrokeNews, Gravity.BOTTOM, 0, 0);
        editInput.requestFocus();
        openInputTime = System.currentTimeMillis();
        if (imm == null) {
            imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        imm.toggleSoftInput(0, 0);


    }

    /**
     * 隐藏输入框
     */
    public void dismissPopInput() {
        // Ignores requests that come too soon after opening. For example, a call 300 ms after
        // openInput leaves the popup up, and one 600 ms after closes it.
        if (popInput != null && popInput.isShowing()) {
            if (openInputTime != 0 && (System.currentTimeMillis() - openInputTime) > canHideTime) {
                popInput.dismiss();
            }
        }
    }

    /**
     * Posts the text as a comment on the item at dataPosition. Offline, it shows a toast and sends
     * nothing; with no position set, it does nothing.
     */
    private void sendComment(String content) {
        Debug.e(TAG, "position=" + dataPosition);
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(getContext(), getResources()
                    .getString(R.string.not_network));
        } else {
            if (dataPosition != -1) {
                final BrokeNews data = brokeNewses.get(dataPosition);
                String id = data.getId();
                showLoading();
                if (sendDiscussEntity == null) {
                    sendDiscussEntity = new SendDiscussEntity();
                }
                NetWork.getApi().sendDiscuss(sendDiscussEntity.getParam(String.valueOf(getUserId()), id, content))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<HttpResult<NewsContentBean.CommentsBean>, Observable<NewsContentBean.CommentsBean>>() {
                            @Override
                            public Observable<NewsContentBean.CommentsBean> call(HttpResult<NewsContentBean.CommentsBean> commentsBeanHttpResult) {
                                return NetWork.flatResponse(commentsBeanHttpResult);
                            }
                        }).subscribe(new Action1<NewsContentBean.CommentsBean>() {
                    @Override
                    public void call(NewsContentBean.CommentsBean commentsBean) {
                        hideLoading();
                        // A non-null result is copied into a new comment and inserted at index 0,
                        // so it appears first. A null result only shows the awaiting-review
                        // message and leaves the list unchanged.
                        if (commentsBean != null) {
                            ToastUtil.Infotoast(getContext(), getResources()
                                    .getString(R.string.send_dicuss_success));
                            BrokeNewsComment brokeNewsComment = new BrokeNewsComment();
                            brokeNewsComment.setUserID(commentsBean.getUserID());
                            brokeNewsComment.setUsername(commentsBean.getUsername());
                            brokeNewsComment.setTimestamp(commentsBean.getTimestamp());
                            brokeNewsComment.setCommentID(commentsBean.getCommentID());
                            brokeNewsComment.setComment(commentsBean.getComment());
                            List<BrokeNewsComment> brokeNewsCommentList = data.getBrokeNewsCommentList();
                            brokeNewsCommentList.add(0, brokeNewsComment);
                            data.setBrokeNewsCommentList(brokeNewsCommentList);
                            // As in comment paging, the item is found again by indexOf and stored
                            // back only if it is still present.
                            int dataIndex = brokeNewses.indexOf(data);
                            if (dataIndex != -1) {
                                brokeNewses.set(dataIndex, data);
                            }
                            brokeNewsAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.Infotoast(getContext(), getResources()
                                    .getString(R.string.send_dicuss_success_wait_check));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only a toast is shown, and the typed text is already gone
                        // because the popup was dismissed before sending.
                        hideLoading();
                        Debug.d(TAG, throwable.getMessage());
                        ToastUtil.Infotoast(getContext(), getResources()
                                .getString(R.string.send_dicuss_failure));
                    }
                });
            }
        }
    }

}
