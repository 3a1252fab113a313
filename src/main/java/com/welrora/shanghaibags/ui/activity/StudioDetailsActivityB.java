/*
 * Shows one studio room: a header area with a player or poster, a paged list of news items that
 * can play their own videos, and a bottom bar for liking, commenting and sharing. initData
 * subscribes to comment-count events and runs the first getStudioDetails load. That load fills in
 * the room info once; each later page is appended and handed to StudioDetailsAdapterB through
 * showNewsList. The header video and the list videos take turns: starting one stops the other, and
 * isMainVideoPlaying, isItemVideoPlaying and lastPositionMSec carry that choice across pause,
 * resume and rotation. While the header video is active, a background thread samples its position
 * every 200 ms. Likes are mirrored in a local LitePal record, and comments are sent from a popup
 * input that is built once and reused.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.OnCheckCanDoRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ta.utdid2.android.utils.StringUtils;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.ChangeCommentCountEvent;
import com.welrora.shanghaibags.model.NewsContentBean;
import com.welrora.shanghaibags.model.NewsLikeRecord;
import com.welrora.shanghaibags.model.SharedObject;
import com.welrora.shanghaibags.model.StudioDetailsModel;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.LikeEntity;
import com.welrora.shanghaibags.network.apiEntity.SendDiscussEntity;
import com.welrora.shanghaibags.network.apiEntity.StudioDetailEntity;
import com.welrora.shanghaibags.ui.adapter.StudioDetailsAdapterB;
import com.welrora.shanghaibags.ui.base.BaseAdapterCanSetItemTypeB;
import com.welrora.shanghaibags.ui.base.BaseVideoActivity;
import com.welrora.shanghaibags.ui.widget.PinnedSectionRecyclerView;
import com.welrora.shanghaibags.ui.widget.PullToRefreshPinnedSectionRecyclerView;
import com.welrora.shanghaibags.ui.widget.TfEditView;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.FontsManager;
import com.welrora.shanghaibags.util.ImageHelper;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.RxBus;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.SpannableUtil;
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

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 *
 *     新的直播间详情;
 */
public class StudioDetailsActivityB extends BaseVideoActivity {
    /**
     * Tag passed to every Debug log call in this class.
     */
    private static final String TAG = "StudioDetailsActivityB";
    /**
     * Opaque grey given to the send button while the input is empty; afterTextChanged turns it
     * black as soon as any text is present.
     */
    private final static int DICUSS_SEND_COLOR = 0xffa4a4a4;
    /**
     * Milliseconds after the input popup opens during which a finished-composing event from the
     * edit view is ignored instead of dismissing the popup.
     */
    private final static long DICUSS_CAN_HIDE_TIME = 500L;

    /**
     * Intent extra key under which launch stores the room id and initData reads it back,
     * defaulting to -1.
     */
    private static final String ROOM_ID = "RoomId";
    private static final String ROOM_TITLE = "RoomTitle";
    private static final String USER_ID = "UserId";

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.img_live_action)
    ImageView imgLiveAction;
    @BindView(R.id.img_bottom_share)
    ImageView imgBottomShare;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.pr_recycler_view)
    PullToRefreshPinnedSectionRecyclerView prRecyclerView;
    @BindView(R.id.pr_framelayout)
    PullToRefreshFrameLayout prFramelayout;
    @BindView(R.id.text_news_like_num)
    TextView textNewsLikeNum;
    @BindView(R.id.img_news_like)
    ImageView imgNewsLike;
    @BindView(R.id.rl_news_like)
    RelativeLayout rlNewsLike;
    @BindView(R.id.text_news_comment_num)
    TextView textNewsCommentNum;
    @BindView(R.id.img_news_comment)
    ImageView imgNewsComment;
    @BindView(R.id.rl_news_comment)
    RelativeLayout rlNewsComment;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.cl_past_list)
    CoordinatorLayout clPastList;
    @BindView(R.id.appbar)
    AppBarLayout appBar;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.text_intro)
    TextView textIntro;
    @BindView(R.id.v_spliter)
    View vSpliter;
    @BindView(R.id.rl_intro)
    View rlIntro;
    @BindView(R.id.rl_previous)
    View rlPrevious;
    @BindView(R.id.text_comment)
    TextView textComment;
    @BindView(R.id.rl_retry)
    RelativeLayout rlRetry;
    /**
     * Room model, created empty by init in initData. Its room info is replaced only while title
     * and poster are both still empty, which in practice means by the first successful load.
     */
    private StudioDetailsModel studioDetail;
    /**
     * List handed to the adapter at construction; nothing in this class adds to it.
     */
    private List<Boolean> bgColor;
    private int roomId;
    private String roomTitle;
    private int userId;
    private View loadingView;
    private View loadAllView;
    private PinnedSectionRecyclerView recyclerView;
    private StudioDetailsAdapterB studioDetailsAdapter;
    /**
     * Raw items of every page loaded so far, in arrival order; only a full pull-down reload clears
     * it.
     */
    private List<StudioDetailsModel.ListBean> studioNewsListPrimary = new ArrayList<>();
    /**
     * Display list rebuilt from studioNewsListPrimary by StudioDetailsModel.rebuildList. The
     * adapter holds this same list object, so it is cleared and refilled in place and never
     * replaced.
     */
    private List<StudioDetailsModel.ListBean> studioNewsList = new ArrayList<>();
    /**
     * 1-based page number sent with each request. Load-more increments it before the request, and
     * a failed or offline request rolls it back when it is above 1.
     */
    private int page = 1;
    /**
     * Page size sent to the server; a page shorter than this marks the end of the list.
     */
    private int num = 10;
    /**
     * Volatile because the polling thread reads it off the main thread; onPlay clears it when a
     * list item takes over playback.
     */
    private volatile boolean isMainVideoPlaying = true;
    /**
     * Last sampled header position in milliseconds, with -1 meaning start from the beginning. It
     * is written by the polling thread and by onPlay, and reset on completion or error.
     */
    private volatile long lastPositionMSec = -1;
    /**
     * Keeps the polling loop running; onPause clears it so the thread exits at its next check.
     */
    private volatile boolean checkingMainVideoPlaying = true;
    /**
     * Current polling thread. A loop whose own thread is no longer stored here stops, so storing a
     * new thread retires the old one.
     */
    private volatile Thread positionCheckThread;
    /**
     * Set when a list item starts its own video. onResume reads it to restore that item when the
     * header video is not the one to resume.
     */
    private boolean isItemVideoPlaying = false;
    private StudioDetailsModel.ListBean lastItemPlayingBean = null;
    /**
     * Item whose video is currently shown full screen in the activity's player, so its position
     * can be handed back to the list when full screen ends.
     */
    private StudioDetailsModel.ListBean nowPlayingItemBean;
    /**
     * Poster height in pixels after scaling to screen width. It stays 0 until the poster loads,
     * and resizeRlVideo does not resize the box while it is 0.
     */
    private int rlVideoHeight = 0;
    private int appBarState = 1;//关闭 ， 打开，中间 0,1,2
    /**
     * True while a pull-down has passed the release threshold; the next successful non-empty load
     * then replaces the list instead of appending to it.
     */
    private boolean forceRefreshAll = false;

    // 点击输入栏回弹
    protected TfEditView editInput;
    protected TextView textSend;
    protected TextView textCancel;
    /**
     * Comment switch taken from the room info: 1 hides the comment entry, and seeAllComments opens
     * the list only when it is 0.
     */
    private int closeComment;
    private SendDiscussEntity sendDiscussEntity;
    private Subscription changeCommentCountSubscription;
    /**
     * Comment total on screen. It is replaced by the room info and by ChangeCommentCountEvent, and
     * incremented after a comment is accepted.
     */
    private int commentCount;
    /**
     * Whether this device has liked the room. It starts true when a NewsLikeRecord for the room id
     * exists and is flipped after each successful like or unlike.
     */
    private boolean isDoLike = false;
    private int newsLikeNum;
    private LikeEntity likeEntity;
    /**
     * Built on the first openInput call and reused for every later one.
     */
    private PopupWindow popInput;
    /**
     * Wall-clock milliseconds when the popup was last shown; 0 before the first show, which keeps
     * finishComposing from dismissing anything.
     */
    private long openInputTime = 0;
    /**
     * Remembers whether the previous network change found Wi-Fi, so netChanged reacts only to a
     * move away from Wi-Fi.
     */
    private boolean isWifi = false;

    /**
     * Starts this screen for one room. Only the room id travels in the intent; the title shown
     * comes from a string resource in initData.
     */
    public static void launch(Context activity, int roomId) {
        Intent intent = new Intent(activity, StudioDetailsActivityB.class);
        intent.putExtra(ROOM_ID, roomId);
        activity.startActivity(intent);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_studio_details;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Debug.e(TAG, "onConfigurationChanged");
        // Leaving full screen while an item video plays in the shared player (its URL differs from
        // the room's live URL). The item gets its position back and is forced to resume in the
        // list, then the shared player is stopped.
        if (!isFullScreen() && isPlay()) {
            if (!getVideoUrl().equals(studioDetail.getRoomInfo().getLiveUrl())) {
                if (nowPlayingItemBean != null) {
                    nowPlayingItemBean.getLocalVideoInfo().setLastPlayPosition(videoView.getCurrentPosition());
                    nowPlayingItemBean.getLocalVideoInfo().setForcePlay(true);
                    studioDetailsAdapter.notifyDataSetChanged();
                    recyclerView.checkOnScrolled();
                }
                stopVideoPlay();
            }
        }
        // Outside full screen the poster box is restored to its poster height, when one is known.
        if (!isFullScreen()) {
            resizeRlVideo();
        }
        // The like, comment and share bar is hidden in full screen and shown otherwise.
        if (isFullScreen) {
            rlBottom.setVisibility(View.GONE);
        } else {
            rlBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag ends the polling loop within about one 200 ms sleep.
        checkingMainVideoPlaying = false;
        // The header video is stopped here only when the room has no poster. List videos are told
        // to stop in both cases.
        if (StringUtils.isEmpty(studioDetail.getRoomInfo().getPoster())) {
            stopVideoPlay();
        }
        forceAllListVideoStop();
    }

    @Override
    public void finish() {
        // When the room has a poster, the player reference is dropped before finishing; the
        // polling loop checks videoView for null, so a late sample is skipped.
        if (!StringUtils.isEmpty(studioDetail.getRoomInfo().getPoster())) {
            videoView = null;
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs 500 ms after resuming. It stops any playback, resizes the box and clears every
        // item's force-play and paused flags. Then it restarts one video: the header when
        // isMainVideoPlaying is set and a live URL exists, otherwise the last item that played on
        // its own.
        videoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopVideoPlay();
                resizeRlVideo();
                if (studioDetailsAdapter != null) {
                    for (StudioDetailsModel.ListBean listBean : studioNewsList) {
                        if (listBean.getLocalVideoInfo() != null) {
                            listBean.getLocalVideoInfo().setForcePlay(false);
                            listBean.getLocalVideoInfo().setActivityPause(false);
                        }
                    }
                    studioDetailsAdapter.notifyDataSetChanged();
                    recyclerView.checkOnScrolled();
                }

                if (isMainVideoPlaying && studioDetail != null && !StringUtils.isEmpty(studioDetail.getRoomInfo().getLiveUrl())) {
                    // From -1 the header starts at 0. Otherwise it starts and is seeked to the
                    // saved position, for example 42000 resumes 42 seconds in.
                    if (lastPositionMSec == -1) {
                        startVideoPlay(studioDetail.getRoomInfo().getLiveUrl());
                    } else {
                        startVideoPlay(studioDetail.getRoomInfo().getLiveUrl());
                        videoController.setVideoPlayOrPause(true, (int) lastPositionMSec);
                    }
                    // Both flags are set before the thread starts so its first loop check passes.
                    isMainVideoPlaying = true;
                    checkingMainVideoPlaying = true;
                    // Storing the new thread in positionCheckThread makes any older loop fail its
                    // identity check and stop.
                    positionCheckThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The loop runs until checkingMainVideoPlaying is cleared or a newer
                            // polling thread replaces it, and samples only while the main video
                            // plays. A null videoView is skipped, not treated as an error.
                            while (checkingMainVideoPlaying && positionCheckThread == Thread.currentThread()) {
                                try {
                                    Thread.sleep(200);
                                    // Only a positive position is sampled, so a player that is
                                    // still preparing leaves the saved value alone.
                                    if (isMainVideoPlaying && videoView != null && videoView.getCurrentPosition() > 0) {
                                        // With a duration of 60000, a position of 58500 is stored,
                                        // but 59200 falls in the last second and stores -1, so a
                                        // later resume starts over instead of landing at the very
                                        // end.
                                        if (videoView.getCurrentPosition() < videoView.getDuration() - 1000) {
                                            lastPositionMSec = videoView.getCurrentPosition();
                                        } else {
                                            lastPositionMSec = -1;
                                        }
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    positionCheckThread.start();
                } else if (isItemVideoPlaying && lastItemPlayingBean != null) {
                    // Forcing the item to play and redrawing lets the list restart it;
                    // checkOnScrolled runs 300 ms after the redraw is requested.
                    lastItemPlayingBean.getLocalVideoInfo().setForcePlay(true);
                    studioDetailsAdapter.notifyDataSetChanged();
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.checkOnScrolled();
                        }
                    }, 300);
                }

            }
        }, 500);
    }

    /**
     * Clears force-play on every item that has video info and redraws the list. It does nothing
     * until the adapter exists, which happens with the first non-empty page.
     */
    private void forceAllListVideoStop() {
        if (studioDetailsAdapter != null) {
            for (StudioDetailsModel.ListBean listBean : studioNewsList) {
                if (listBean.getLocalVideoInfo() != null) {
                    listBean.getLocalVideoInfo().setForcePlay(false);
                }
            }
            studioDetailsAdapter.notifyDataSetChanged();
            recyclerView.checkOnScrolled();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from full screen returns to portrait instead of leaving the activity.
        if (isFullScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initData() {
        Debug.e(TAG, "进入图文直播间");
        // Comment totals changed on other screens arrive through RxBus and replace the shown
        // count. The subscription is released in onDestroy.
        changeCommentCountSubscription = RxBus.getInstance().toObservable(ChangeCommentCountEvent.class)
                .subscribe(new Action1<ChangeCommentCountEvent>() {
                    @Override
                    public void call(ChangeCommentCountEvent event) {
                        commentCount = event.getCommentCount();
                        textNewsCommentNum.setText(String.valueOf(commentCount));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d(TAG, "rxbus error" + throwable.getMessage());
                    }
                });
        Intent intent = getIntent();
        userId = SpUtil.getInstance().getUserId();
        // -1 when no room id was passed; getStudioDetails then returns before sending a request.
        roomId = intent.getIntExtra(ROOM_ID, -1);
        roomTitle = getResources().getString(R.string.studio_detail_title);
        // A stored like record for this room id means the like icon starts red.
        NewsLikeRecord newsLikeRecord = DataSupport.where("newsid = ?", String.valueOf(roomId)).
                findFirst(NewsLikeRecord.class);
        if (newsLikeRecord != null) {
            isDoLike = true;
        }
        setOpenFlingClose(true);
        Typeface fontTypeface = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setTypeface(fontTypeface);
        textTitle.setText(roomTitle);
        // init leaves the room info empty, which is what allows the first successful load to copy
        // in the server's room info.
        studioDetail = new StudioDetailsModel();
        studioDetail.init();
        bgColor = new ArrayList<>();
        loadingView = getLayoutInflater().inflate(R.layout.load_more_studio_news, null);
        // loadAllView becomes the list footer once the last page has arrived.
        loadAllView = getLayoutInflater().inflate(R.layout.load_default_footview, null);
        recyclerView = prRecyclerView.getRefreshableView();
        // When offline at start, the retry panel is shown instead of loading; its click handler
        // retries with the progress overlay.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this,
                    getResources().getString(R.string.not_network));
            rlRetry.setVisibility(View.VISIBLE);
        } else {
            getStudioDetails(true);
        }
    }

    @Override
    public void netChanged() {
        super.netChanged();
        // Java groups this as (connected and on Wi-Fi) or not previously on Wi-Fi. On Wi-Fi it
        // records that and returns, and if the previous state was not Wi-Fi it returns unchanged.
        // Only a move from Wi-Fi to anything else clears the flag and stops all list videos.
        if (NetWorkUtil.isConnected() && NetWorkUtil.isWifi(this) || !isWifi) {
            if (NetWorkUtil.isConnected() && NetWorkUtil.isWifi(this)) {
                isWifi = true;
            }
            return;
        }
        isWifi = false;
        forceAllListVideoStop();
    }

    @Override
    protected void bindEvent() {
        prFramelayout.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<FrameLayout> refreshView) {
                // A pull-down reload restarts from page 1 and removes the end footer. The request
                // itself runs 1000 ms later.
                page = 1;
                if (studioDetailsAdapter != null) {
                    studioDetailsAdapter.removeFooterView();
                }
                prFramelayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getStudioDetails(false);
                    }
                }, 1000);
            }
        });

        prFramelayout.setOnCheckCanDoRefreshListener(new OnCheckCanDoRefreshListener() {
            @Override
            public boolean checkCanPullStart() {
                // Pull-down is allowed only when the list has a layout manager, the app bar is
                // fully expanded (state 1) and the first item is completely visible; in every
                // other case the gesture scrolls instead.
                return recyclerView.getLayoutManager() == null
                        || appBarState != 1
                        ? false :
                        (((LinearLayoutManager) recyclerView.getLayoutManager())
                                .findFirstCompletelyVisibleItemPosition() == 0);
            }
        });

        prFramelayout.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<FrameLayout>() {
            @Override
            public void onPullEvent(com.handmark.pulltorefresh.library.PullToRefreshBase<FrameLayout> refreshView, com.handmark.pulltorefresh.library.PullToRefreshBase.State state, com.handmark.pulltorefresh.library.PullToRefreshBase.Mode direction) {
                // Reaching the release-to-refresh state marks the next successful load as a full
                // reload. That load drops all pages collected so far. Dragging back under the
                // threshold takes the mark away again.
                if (state == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
                    forceRefreshAll = true;
                } else if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
                    forceRefreshAll = false;
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imgLiveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The live button restarts the header video, resuming from the saved position when
                // there is one. It marks the header as playing, redraws the list so item videos
                // stop, and restores the box size.
                if (!StringUtils.isEmpty(studioDetail.getRoomInfo().getLiveUrl())) {
                    if (lastPositionMSec == -1) {
                        startVideoPlay(studioDetail.getRoomInfo().getLiveUrl());
                    } else {
                        startVideoPlay(studioDetail.getRoomInfo().getLiveUrl());
                        videoController.setVideoPlayOrPause(true, (int) lastPositionMSec);
                    }
                    isMainVideoPlaying = true;
                    studioDetailsAdapter.notifyDataSetChanged();
                    recyclerView.checkOnScrolled();
                    resizeRlVideo();
                }
            }
        });

        prRecyclerView.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<PinnedSectionRecyclerView>() {
            @Override
            public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<PinnedSectionRecyclerView> refreshView) {
                // Load-more advances the page before the delayed request; getStudioDetails rolls
                // it back on failure.
                page++;
                prRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getStudioDetails(false);
                    }
                }, 1000);
            }
        });

        rlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry re-checks connectivity first, so tapping while offline only repeats the
                // toast.
                if (!NetWorkUtil.isConnected()) {
                    ToastUtil.Infotoast(StudioDetailsActivityB.this,
                            getResources().getString(R.string.not_network));
                } else {
                    getStudioDetails(true);
                }
            }
        });

        imgBottomShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share opens only when share info with a non-empty title exists; otherwise a
                // toast reports that there is nothing to share.
                if (studioDetail == null
                        || studioDetail.getRoomInfo().getShareInfo() == null
                        || TextUtils.isEmpty(studioDetail.getRoomInfo().getShareInfo().getShareTitle())) {
                    ToastUtil.Infotoast(StudioDetailsActivityB.this, getString(R.string.no_share_info));
                } else {
                    openShare(view);
                }

            }
        });
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Maps the app bar offset to appBarState. An offset of 0 is fully expanded (1),
                // and an offset at least the total scroll range is collapsed (0). Anything between
                // is 2; for example, with a range of 300, an offset of -120 gives 2.
                if (verticalOffset == 0) {
                    appBarState = 1;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    appBarState = 0;
                } else {
                    appBarState = 2;
                }
            }
        });

    }

    @Override
    protected String getPageName() {
        // Title taken from the string resource in initData.
        return roomTitle;
    }

    private void getStudioDetails(final boolean showProgress) {
        // When offline, both refresh spinners end and a load-more's increment is undone: page 3
        // goes back to 2, so the same page is requested next time.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(StudioDetailsActivityB.this,
                    getResources().getString(R.string.not_network));
            prFramelayout.onRefreshComplete();
            prRecyclerView.onRefreshComplete();
            if (page > 1) {
                page--;
            }
            return;
        }
        // Both panels are hidden before the request, and the response decides which one reappears.
        rlPrevious.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
        if (roomId == -1) return;
        if (showProgress) showLoading();
        // The request runs on an io thread and results return on the main thread.
        // NetWork.flatResponse unwraps the HTTP result: a model reaches the first subscriber and
        // any throwable reaches the second.
        NetWork.getApi().getStudioDetails(StudioDetailEntity.getParam(userId, roomId, page, num))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<StudioDetailsModel>, Observable<StudioDetailsModel>>() {
                    @Override
                    public Observable<StudioDetailsModel> call(HttpResult<StudioDetailsModel> studioDetailsModelHttpResult) {
                        return NetWork.flatResponse(studioDetailsModelHttpResult);
                    }
                })
                .subscribe(new Action1<StudioDetailsModel>() {
                    @Override
                    public void call(StudioDetailsModel studioDetailsModel) {
                        prFramelayout.onRefreshComplete();
                        prRecyclerView.onRefreshComplete();
                        // Room info, like and comment counts and the header are set only while the
                        // stored title and poster are both empty. Later pages leave them
                        // untouched.
                        if (StringUtils.isEmpty(studioDetail.getRoomInfo().getTitle())
                                && StringUtils.isEmpty(studioDetail.getRoomInfo().getPoster())) {
                            studioDetail.setRoomInfo(studioDetailsModel.getRoomInfo());
                            setLikeAndCommentCount(studioDetailsModel.getRoomInfo());
                            setVideoInfo();
                        }
                        // For an empty page with no adapter yet, nothing was ever loaded, so only
                        // the previous-content panel shows. Otherwise the end footer is added and
                        // load-more is turned off.
                        if (ListUtil.isEmpty(studioDetailsModel.getList())) {
                            if (studioDetailsAdapter == null) {
                                rlPrevious.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        recyclerView.checkOnScrolled();
                                    }
                                });
                                studioDetailsAdapter.addFooterView(loadAllView);
                                prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        } else {
                            // A full reload clears both lists and re-enables pulling in both
                            // directions, undoing an earlier end-of-list DISABLED.
                            if (forceRefreshAll) {
                                studioNewsListPrimary.clear();
                                studioNewsList.clear();
                                prRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            // Raw pages accumulate, and the display list is rebuilt from all of
                            // them each time, so rebuildList always sees the complete set.
                            studioNewsListPrimary.addAll(studioDetailsModel.getList());
                            studioNewsList.clear();
                            studioNewsList.addAll(StudioDetailsModel.rebuildList(studioNewsListPrimary));
                            showNewsList();
                            forceRefreshAll = false;
                            // With num at 10, a page of 7 items is the last one, so the footer is
                            // added and load-more stops. A page of exactly 10 leaves load-more on,
                            // and an empty next page ends the list.
                            if (studioDetailsModel.getList().size() < num) {
                                studioDetailsAdapter.addFooterView(loadAllView);
                                prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        }
                        hideLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        prFramelayout.onRefreshComplete();
                        prRecyclerView.onRefreshComplete();
                        // The load-more page is rolled back so a retry asks for the same page
                        // again.
                        if (page > 1) {
                            page--;
                        }
                        hideLoading();
                        // The retry panel appears only when the displayed list is empty; otherwise
                        // the list is redrawn.
                        if (ListUtil.isEmpty(studioNewsList)) {
                            rlRetry.setVisibility(View.VISIBLE);
                        } else {
                            showNewsList();
                        }
                    }
                });
    }


    @Override
    protected void changeView(boolean isFullScreen) {
        // In full screen the top bar and the list area are hidden; outside it they are shown.
        int showOrHide = isFullScreen ? View.GONE : View.VISIBLE;
        rlTop.setVisibility(showOrHide);
        clPastList.setVisibility(showOrHide);
    }

    @Override
    protected int videoMargin() {
        return 0;
    }

    @Override
    protected SharedObject getSharedObject() {
        // Builds the share payload from the room's share info; the share button checks that this
        // info exists before openShare runs.
        return new SharedObject(studioDetail.getRoomInfo().getShareInfo().getShareImage(),
                studioDetail.getRoomInfo().getShareInfo().getShareTitle(),
                studioDetail.getRoomInfo().getShareInfo().getShareText(),
                studioDetail.getRoomInfo().getShareInfo().getShareURL());

    }

    @Override
    protected boolean canRotate() {
        return false;
    }

    @Override
    protected boolean isLive() {
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        super.onCompletion(mp);
        // Completion and error both clear the saved position, so the next header start begins at
        // 0.
        lastPositionMSec = -1;
    }

    @Override
    public void onErrorCompletion(IMediaPlayer mp) {
        super.onErrorCompletion(mp);
        lastPositionMSec = -1;
    }

    @Override
    protected void startVideoPlay(String videoUrl) {
        super.startVideoPlay(videoUrl);
        // Starting any video in the activity's player also stops all list videos, so list items do
        // not keep playing alongside it.
        forceAllListVideoStop();
    }

    @Override
    protected void stopVideoPlay() {
        super.stopVideoPlay();
    }

    private void setVideoInfo() {
        StudioDetailsModel.RoomInfoBean roomInfoBean = studioDetail.getRoomInfo();
        // With no summary, the divider and the intro text are hidden.
        if (StringUtils.isEmpty(roomInfoBean.getSummary())) {
            vSpliter.setVisibility(View.GONE);
            textIntro.setVisibility(View.GONE);
        } else {
            vSpliter.setVisibility(View.VISIBLE);
            rlIntro.setVisibility(View.VISIBLE);
            // The intro is a bold red label followed by the summary, built into a single
            // spannable.
            List<SpannableUtil.StringWithStyle> list = new ArrayList<>();
            list.add(new SpannableUtil.StringWithStyle("核心提示 : ")
                    .setColor(android.R.color.holo_red_dark).setTypeface(Typeface.BOLD));
            list.add(new SpannableUtil.StringWithStyle(roomInfoBean.getSummary()));
            textIntro.setText(SpannableUtil.buildSpannable(list));
        }
        // Poster handling depends on the live URL. With no live URL, the poster itself is the
        // header: ImageLoader (initialised on demand) loads it, it is scaled to screen width, and
        // its height sizes the box. With a live URL, ImageUtil loads it into the same view.
        if (!StringUtils.isEmpty(roomInfoBean.getPoster())) {
            if (StringUtils.isEmpty(studioDetail.getRoomInfo().getLiveUrl())) {
                if (!ImageLoader.getInstance().isInited()) {
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(StudioDetailsActivityB.this));
                }
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.ic_placeholder)
                        .showImageOnFail(R.drawable.ic_placeholder)
                        .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                imgVideo.setVisibility(View.VISIBLE);
                imgVideo.setBackgroundResource(R.drawable.ic_placeholder);
                ImageLoader.getInstance().displayImage(roomInfoBean.getPoster(),
                        imgVideo, options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {
                                com.umeng.socialize.utils.Log.e("load img start");
                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                com.umeng.socialize.utils.Log.e("load img failed");
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                // The scaled bitmap's height becomes both the image view height
                                // and rlVideoHeight, which resizeRlVideo then applies to the
                                // surrounding box.
                                Bitmap liveLaunchResultImage = ImageHelper.resizeImage(bitmap, screenWidth);
                                RelativeLayout.LayoutParams params =
                                        (RelativeLayout.LayoutParams) imgVideo.getLayoutParams();
                                params.width = screenWidth;
                                params.height = liveLaunchResultImage.getHeight();
                                imgVideo.setLayoutParams(params);
                                rlVideoHeight = liveLaunchResultImage.getHeight();
                                resizeRlVideo();
                                imgVideo.setImageBitmap(liveLaunchResultImage);
                                // Once the poster is sized, the list is brought to its first item
                                // as soon as the layout reflects the new height.
                                topListWhenPosterShow();
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {
                                com.umeng.socialize.utils.Log.e("load img cancelled");
                            }
                        });
            } else {
                ImageUtil.load(this, imgVideo, roomInfoBean.getPoster());
            }
        }
        // A live URL starts header playback at once. Without one, the live button is hidden.
        if (!StringUtils.isEmpty(roomInfoBean.getLiveUrl())) {
            startVideoPlay(roomInfoBean.getLiveUrl());
            isMainVideoPlaying = true;
        } else {
            imgLiveAction.setVisibility(View.GONE);
        }
    }

    private void resizeRlVideo() {
        // Only rooms without a live URL are resized. Once the poster height is known, the box
        // becomes screen width by that height with no padding, the poster shows and the live
        // button hides.
        if (StringUtils.isEmpty(studioDetail.getRoomInfo().getLiveUrl()) && rlVideoHeight > 0) {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) rlImgVideo.getLayoutParams();
            params.width = screenWidth;
            params.height = rlVideoHeight;
            rlImgVideo.setLayoutParams(params);
            imgVideo.setPadding(0, 0, 0, 0);
        }
        if (StringUtils.isEmpty(studioDetail.getRoomInfo().getLiveUrl())) {
            imgVideo.setVisibility(View.VISIBLE);
            imgLiveAction.setVisibility(View.GONE);
        }
    }

    private void topListWhenPosterShow() {
        // Re-posts itself every 200 ms until the box is measured at rlVideoHeight and the first
        // row is no longer at top 0, then brings position 0 to the top. It stops without scrolling
        // when the list has no rows.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView.getChildCount() == 0) return;
                if (rlImgVideo.getMeasuredHeight() != rlVideoHeight
                        || recyclerView.getChildAt(0).getTop() == 0) {
                    topListWhenPosterShow();
                } else {
                    moveToPosition(0);
                }
            }
        }, 200);
    }

    private void moveToPosition(int newAdapterPos) {

        // Chooses by where the target lies relative to the visible rows. At or above the first
        // visible row, or past the last, scrollToPosition is used. Inside the visible range, the
        // list scrolls by the target child's top so it lines up at the top edge.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int firstChildAdapterPos = linearLayoutManager.findFirstVisibleItemPosition();

        int lastChildAdapterPos = linearLayoutManager.findLastVisibleItemPosition();


        if (newAdapterPos <= firstChildAdapterPos) {

            recyclerView.scrollToPosition(newAdapterPos);

        } else if (newAdapterPos <= lastChildAdapterPos) {
            // Example: with first visible 3, last visible 8 and target 5, the child at index 2 is
            // taken; if its top is 240, the list scrolls by 240.
            View scrolledChild = recyclerView.getChildAt(newAdapterPos - firstChildAdapterPos);

            int scrollDistance = scrolledChild.getTop();

            recyclerView.scrollBy(0, scrollDistance);

        } else {
            recyclerView.scrollToPosition(newAdapterPos);
        }
    }

    private void showNewsList() {
        // The adapter and its listeners are created once; later calls only refresh the shared
        // list.
        if (studioDetailsAdapter == null) {
            studioDetailsAdapter = new StudioDetailsAdapterB(studioNewsList, bgColor);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setShadowVisible(false);
            recyclerView.setAdapter(studioDetailsAdapter);
            studioDetailsAdapter.setOnItemClickListener(new BaseAdapterCanSetItemTypeB.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Clicks open by item type. Activity type "4" is checked first, then the link
                    // type; link types 3, 4 and 9 open an album when show mode is 2 and news
                    // content otherwise. Any other link type does nothing.
                    StudioDetailsModel.ListBean item = studioNewsList.get(position);
                    if ("4".equals(item.getActivityType())) {
                        ActivityDetailActivity.launch(StudioDetailsActivityB.this, String.valueOf(item.getRelatedid()));
                    } else if (item.getLinkType() == 1) {
                        OutLinkActivity.launch(StudioDetailsActivityB.this, item.getTitle(),
                                String.valueOf(item.getRelatedid()), null);
                    } else if (item.getLinkType() == 6) {
                        LiveDetailsActivity.launch(StudioDetailsActivityB.this, item.getRelatedid());
                    } else if (item.getLinkType() == 7) {
                        ColumnDetailsActivity.launch(StudioDetailsActivityB.this, -1, item.getRelatedid(), "");
                    } else if (item.getLinkType() == 8) {
                        WelfareDetailActivity.launch(StudioDetailsActivityB.this, String.valueOf(item.getRelatedid
                                ()));
                    } else if (item.getLinkType() == 100) {
                        // Link type 100 opens another instance of this screen for the related
                        // room.
                        StudioDetailsActivityB.launch(StudioDetailsActivityB.this, item.getRelatedid());
                    } else if (item.getLinkType() == 3 || item.getLinkType() == 4 || item.getLinkType() == 9) {
                        if (item.getShowMode() == 2) {// 图集
                            AlbumActivity.launch(StudioDetailsActivityB.this, String.valueOf(item.getRelatedid()));
                        } else {
                            NewsContentActivity.launch(StudioDetailsActivityB.this, String.valueOf(item.getRelatedid()));
                        }

                    }
                }
            });
            studioDetailsAdapter.setOnItemVideoPlayListener(new StudioDetailsAdapterB.OnItemVideoPlayListener() {
                @Override
                public void onPlay(StudioDetailsModel.ListBean listBean) {
                    // An item starting its own video pauses the header. The header position is
                    // saved, the player is stopped and the header is marked not playing, so
                    // onResume restores the item rather than the header.
                    isItemVideoPlaying = true;
                    lastItemPlayingBean = listBean;
                    lastPositionMSec = videoView.getCurrentPosition();
                    stopVideoPlay();
                    isMainVideoPlaying = false;
                    studioDetailsAdapter.notifyDataSetChanged();
                    recyclerView.checkOnScrolled();
                    resizeRlVideo();
                }

                @Override
                public void onSetFullScreen(StudioDetailsModel.ListBean listBean) {
                    // The item's video moves into the activity's player. It is seeked to the
                    // item's saved position only when lastPositionMSec is not -1, and full screen
                    // is switched on 100 ms later.
                    nowPlayingItemBean = listBean;
                    startVideoPlay(nowPlayingItemBean.getVideourl());
                    if (lastPositionMSec != -1) {
                        videoView.seekTo(nowPlayingItemBean.getLocalVideoInfo().getLastPlayPosition());
                    }
                    videoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoController.setFullOrSmall();
                        }
                    }, 100);
                }
            });
        }

        // Posted so the redraw and the visibility check run after the current layout pass.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                studioDetailsAdapter.notifyDataSetChanged();
                recyclerView.checkOnScrolled();
            }
        });

        // The previous-content panel follows the size of studioDetail's own list.
        if (studioDetail.getList().size() == 0) {
            rlPrevious.setVisibility(View.GONE);
        } else {
            rlPrevious.setVisibility(View.VISIBLE);
        }
    }

    private void setLikeAndCommentCount(StudioDetailsModel.RoomInfoBean roomInfo) {
        // Copies the comment switch and both counters from room info; the like icon colour comes
        // from isDoLike, which initData set.
        closeComment = roomInfo.getCloseComment();
        if (closeComment == 1) {
            textComment.setVisibility(View.GONE);
        } else {
            textComment.setVisibility(View.VISIBLE);
        }
        commentCount = roomInfo.getCommentCount();
        textNewsCommentNum.setText(String.valueOf(commentCount));
        newsLikeNum = roomInfo.getLikeCount();
        setNewsLikeNum();
    }

    private void setNewsLikeNum() {
        // A red icon marks a like stored on this device; the number is drawn the same way in both
        // cases.
        if (isDoLike) {
            imgNewsLike.setImageResource(R.drawable.ic_newscontent_like_red);
        } else {
            imgNewsLike.setImageResource(R.drawable.ic_newscontent_like);
        }
        textNewsLikeNum.setText(String.valueOf(newsLikeNum));
    }

    @OnClick({R.id.rl_news_content_small})
    public void openInput(View view) {
        // Returns early when isLogin reports no login.
        if (!isLogin(this)) {
            return;
        }

        // The popup and its listeners are built only on the first call. Every call then resets the
        // send colour, shows the popup at the bottom with the keyboard resizing it, focuses the
        // input, toggles the keyboard and stamps the open time.
        if (popInput == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.pop_news_content_input,
                    null);
            FontsManager.changeFonts(inflate);
            popInput = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popInput.setAnimationStyle(R.style.NewContentAnim);
            popInput.setBackgroundDrawable(new BitmapDrawable());
            popInput.setFocusable(true);
            popInput.setTouchable(true);
            popInput.setOutsideTouchable(true);
            // Dismissing clears the draft, so a reopened popup starts empty.
            popInput.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (editInput != null) {
                        editInput.setText("");
                    }
                }
            });
            textCancel = (TextView) inflate.findViewById(R.id.txt_cancel);
            textSend = (TextView) inflate.findViewById(R.id.txt_send);
            editInput = (TfEditView) inflate.findViewById(R.id.edit_input);
            textCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popInput.dismiss();
                }
            });
            editInput.setOnFinishComposingListener(new TfEditView
                    .OnFinishComposingListener() {

                @Override
                public void finishComposing() {
                    // Example: a composing-finished event 300 ms after opening is ignored, while
                    // one at 800 ms closes the popup.
                    if (popInput != null && popInput.isShowing() && openInputTime != 0
                            && (System.currentTimeMillis() - openInputTime) > DICUSS_CAN_HIDE_TIME) {
                        popInput.dismiss();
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
                        // The length warning fires only when the length is exactly 140.
                        if (s.length() == 140) {
                            ToastUtil.Infotoast(StudioDetailsActivityB.this,
                                    getResources().getString(R.string.dicuss_max_length));
                        }
                    }
                }
            });
            textSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = editInput.getText().toString();
                    // Empty content is not sent; the grey send colour signals the same state.
                    if (!TextUtils.isEmpty(content)) {
                        sendComment(content);
                    }
                }
            });
        }
        textSend.setTextColor(DICUSS_SEND_COLOR);
        popInput.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popInput.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        editInput.requestFocus();
        ((InputMethodManager) editInput.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE)).toggleSoftInput
                (0, InputMethodManager.HIDE_NOT_ALWAYS);
        openInputTime = System.currentTimeMillis();
    }

    private void sendComment(final String content) {
        // When offline, the draft stays in the input and only a toast is shown.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(StudioDetailsActivityB.this,
                    getResources().getString(R.string.not_network));
        } else {
            showLoading();
            if (sendDiscussEntity == null) {
                sendDiscussEntity = new SendDiscussEntity();
            }
            NetWork.getApi().sendDiscuss(sendDiscussEntity.getParam(String.valueOf(getLocalUserId
                    ()), String.valueOf(roomId), content))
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
                        public Observable<NewsContentBean.CommentsBean> call(HttpResult<NewsContentBean
                                .CommentsBean> commentsBeanHttpResult) {
                            return NetWork.flatResponse(commentsBeanHttpResult);
                        }
                    }).subscribe(new Action1<NewsContentBean.CommentsBean>() {
                @Override
                public void call(NewsContentBean.CommentsBean commentsBean) {
                    // The draft is cleared on any successful response. A non-null comment raises
                    // the count by one (12 becomes 13); a null one shows the other success message
                    // and leaves the count unchanged.
                    editInput.setText("");
                    if (commentsBean != null) {
                        ToastUtil.Infotoast(StudioDetailsActivityB.this,
                                getResources().getString(R.string.send_dicuss_success));
                        Debug.e(TAG, "commentsBean != null" + commentsBean.getComment());
                        commentCount++;
                        textNewsCommentNum.setText(String.valueOf(commentCount));
                    } else {
                        ToastUtil.Infotoast(StudioDetailsActivityB.this,
                                getResources().getString(R.string.send_dicuss_success_wait_check));
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // On failure the draft is kept and the count is unchanged.
                    Debug.d(TAG, throwable.getMessage());
                    ToastUtil.Infotoast(StudioDetailsActivityB.this,
                            getResources().getString(R.string.send_dicuss_failure));
                }
            });
        }
    }

    @OnClick({R.id.img_news_like})
    public void likeOrCancelLike() {

        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(StudioDetailsActivityB.this,
                    getResources().getString(R.string.not_network));
        } else {
            showLoading();
            if (likeEntity == null) {
                likeEntity = new LikeEntity();
            }
            // The server action is chosen by isDoLike: a like when not yet liked, an unlike
            // otherwise.
            NetWork.getApi().likeOrCancelLike(likeEntity.getParam(String.valueOf(roomId), getLocalUserId(),
                    !isDoLike ? "news_vote" : "cancel_news_vote"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<HttpResult<Object>, Boolean>() {
                        @Override
                        public Boolean call(HttpResult<Object> httpResult) {
                            return httpResult.isSuccess();
                        }
                    })
                    .observeOn(Schedulers.io())
                    .map(new Func1<Boolean, Boolean>() {
                        @Override
                        public Boolean call(Boolean success) {
                            if (success) {
                                if (isDoLike) {
                                    DataSupport.where("newsid = ?", String.valueOf(roomId))
                                            .findFirst(NewsLikeRecord.class).delete();
                                } else {
                                    NewsLikeRecord record = new NewsLikeRecord();
                                    record.setNewsid(String.valueOf(roomId));
                                    return record.save();
                                }
                                return true;
                            }
                            return false;
                        }
                    })
                    .doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            hideLoading();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean success) {
                            // On success the count moves by one and never goes below 0 (5 liked
                            // becomes 4, 0 stays 0); then the flag flips and the icon redraws. The
                            // toasts read isDoLike before the flip, so they describe the action
                            // just taken.
                            if (success) {
                                ToastUtil.Infotoast(StudioDetailsActivityB.this,
                                        getResources().getString(isDoLike ? R
                                                .string.like_cancel_success : R.string.like_success));
                                if (isDoLike) {
                                    if (newsLikeNum > 0) {
                                        newsLikeNum--;
                                    }
                                } else {
                                    newsLikeNum++;
                                }
                                isDoLike = !isDoLike;
                                setNewsLikeNum();
                            } else {
                                ToastUtil.Infotoast(StudioDetailsActivityB.this,
                                        getResources().getString(isDoLike ? R
                                                .string.like_cancel_failure : R.string.like_failure));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors pick their message from isDoLike, which is still the value
                            // from before the request.
                            ToastUtil.Infotoast(StudioDetailsActivityB.this,
                                    getResources().getString(isDoLike ? R
                                            .string.like_cancel_failure : R.string.like_failure));
                        }
                    });
        }

    }

    @OnClick({R.id.rl_news_comment})
    public void seeAllComments() {
        // Opens only when comments are not closed. The total is read back from the counter text,
        // which this class only sets through String.valueOf.
        if (closeComment == 0) {
            int total = Integer.valueOf(textNewsCommentNum.getText().toString());
            LiveCommentListActivity.launch(this, String.valueOf(roomId), total);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the RxBus subscription from initData so later events no longer update this
        // finished activity's views.
        if (!changeCommentCountSubscription.isUnsubscribed()) {
            changeCommentCountSubscription.unsubscribe();
        }
    }
}
