/*
 * Shows one studio room: a header that plays the room's video or shows its poster, and below it a
 * paged list of news items with pull-to-refresh and load-more. getStudioDetails fetches one page
 * with RxJava; the first response that brings room info fills the header through setVideoInfo, and
 * each page is appended to studioNewsListPrimary, rebuilt into studioNewsList and shown by
 * showNewsList. The header video and the inline list videos share the one videoView from
 * BaseVideoActivity. The flags isMainVideoPlaying and isItemVideoPlaying, plus lastPositionMSec,
 * record which side holds the player and where the header video stopped, so onResume can restore
 * it. While the activity is resumed, a background thread polls the header playback position every
 * 200 ms.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.welrora.shanghaibags.model.SharedObject;
import com.welrora.shanghaibags.model.StudioDetailsModel;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.StudioDetailEntity;
import com.welrora.shanghaibags.ui.adapter.StudioDetailsAdapter;
import com.welrora.shanghaibags.ui.base.BaseAdapterCanSetItemType;
import com.welrora.shanghaibags.ui.base.BaseVideoActivity;
import com.welrora.shanghaibags.ui.widget.PinnedSectionRecyclerView;
import com.welrora.shanghaibags.util.ImageHelper;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.SpannableUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Builds on BaseVideoActivity, which supplies videoView, videoController, rlImgVideo and
 * screenWidth, and the start, stop and full-screen hooks that this class overrides.
 */
public class StudioDetailsActivity extends BaseVideoActivity {
    /**
     * Intent extra key for the room id; launch writes it and initData reads it with a default of
     * -1.
     */
    private static final String ROOM_ID = "RoomId";
    private static final String USER_ID = "UserId";
    private static final String TAG = "StudioDetailsActivity";
    private static final String ROOM_TITLE = "RoomTitle";
    // AppBarLayout 展开状态
    private static final int APP_BAR_COLLAPSED = 0;
    /**
     * Values that the offset listener in bindEvent stores in appBarState; pull-to-refresh can
     * start only in APP_BAR_EXPANDED.
     */
    private static final int APP_BAR_EXPANDED = 1;
    private static final int APP_BAR_IDLE = 2;
    /**
     * Hidden by changeView in landscape so the video can fill the screen.
     */
    @BindView(R.id.cl_past_list)
    CoordinatorLayout clPastList;

    /**
     * checkOnScrolled is called after each notifyDataSetChanged here so the list re-runs its
     * scroll check on the updated item video flags.
     */
    @BindView(R.id.recycler_view)
    PinnedSectionRecyclerView recyclerView;
    /**
     * Pull-to-refresh container; getStudioDetails calls onRefreshComplete on its no-network,
     * success and error paths to end the refresh indicator.
     */
    @BindView(R.id.pr_framelayout)
    PullToRefreshFrameLayout prFramelayout;
    /**
     * Shown when there is no network at start, or when a request fails before any item has loaded;
     * tapping it fetches again.
     */
    @BindView(R.id.rl_retry)
    RelativeLayout rlRetry;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_live_action)
    ImageView imgLiveAction;

    @BindView(R.id.v_spliter)
    View vSpliter;
    @BindView(R.id.rl_intro)
    View rlIntro;
    @BindView(R.id.text_intro)
    TextView textIntro;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.rl_previous)
    View rlPrevious;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.appbar)
    AppBarLayout appBar;

    /**
     * Raw items from every page loaded so far, in arrival order; studioNewsList is derived from it
     * with rebuildList and is the list the adapter holds, so it is refilled in place and not
     * replaced.
     */
    private List<StudioDetailsModel.ListBean> studioNewsListPrimary = new ArrayList<>();
    private List<StudioDetailsModel.ListBean> studioNewsList = new ArrayList<>();

    /**
     * Handed to the adapter's constructor; starts empty in initData.
     */
    private List<Boolean> bgColor;
    private StudioDetailsAdapter studioDetailsAdapter;
    private StudioDetailsModel studioDetail;

    /**
     * 1-based page number. Load more increments it, and a failed request or missing network
     * decrements it so the same page is asked for again; e.g. page 3 fails, page goes back to 2,
     * and the next load more asks for 3 again.
     */
    private int page = 1;
    /**
     * Items asked for per page.
     */
    private int num = 10;
    /**
     * True while the header video holds the shared player; an inline item video starting in onPlay
     * sets it false.
     */
    private volatile boolean isMainVideoPlaying = true;
    private volatile long lastPositionMSec = -1;//最后一次视频播放进度
    private int userId;
    private int roomId;
    /**
     * Loop condition for positionCheckThread; onPause clears it and onResume sets it again before
     * starting a new poller.
     */
    private volatile boolean checkingMainVideoPlaying = true;
    /**
     * Volatile so a running poller sees when onResume has replaced it and stops.
     */
    private volatile Thread positionCheckThread;
    /**
     * Set when a list item starts inline playback; onResume uses it with lastItemPlayingBean to
     * ask that item to play again.
     */
    private boolean isItemVideoPlaying = false;
    private StudioDetailsModel.ListBean lastItemPlayingBean = null;
    /**
     * The item whose video was moved into full screen; onConfigurationChanged writes its position
     * back when full screen ends.
     */
    private StudioDetailsModel.ListBean nowPlayingItemBean;
    /**
     * Height of the poster bitmap after it is scaled to screen width; resizeRlVideo applies it
     * when there is no live URL, and it stays 0 until the poster loads.
     */
    private int rlVideoHeight = 0;
    private int appBarState = APP_BAR_EXPANDED;
    /**
     * Set once a pull passes the release threshold; the next non-empty response then drops all
     * loaded items before adding the new page.
     */
    private boolean forceRefreshAll = false;

    private String roomTitle;
    private View loadingView;//加载更多
    private View loadAllView;//加载完毕


    /**
     * Only the room id travels in the intent; if it is missing, initData reads -1 and
     * getStudioDetails sends no request.
     */
    public static void launch(Context context, int roomId) {
        Intent intent = new Intent(context, StudioDetailsActivity.class);
        intent.putExtra(ROOM_ID, roomId);
        context.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isFullScreen() && isPlay() && !getVideoUrl().equals(studioDetail.getRoomInfo().getLiveUrl())) {
            if (nowPlayingItemBean != null) {
                nowPlayingItemBean.getLocalVideoInfo().setLastPlayPosition(videoView.getCurrentPosition());
                nowPlayingItemBean.getLocalVideoInfo().setForcePlay(true);
                studioDetailsAdapter.notifyDataSetChanged();
                recyclerView.checkOnScrolled();
            }
            stopVideoPlay();
        }
        // Restores the header container size, which full-screen playback does not use.
        if (!isFullScreen()) {
            resizeRlVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        checkingMainVideoPlaying = false;
        if (lastItemPlayingBean != null) {
            lastItemPlayingBean.getLocalVideoInfo().setActivityPause(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopVideoPlay();
                resizeRlVideo();
                if (studioDetailsAdapter != null) {
                    for (StudioDetailsModel.ListBean bean : studioNewsList) {
                        if (bean.getLocalVideoInfo() != null) {
                            bean.getLocalVideoInfo().setForcePlay(false);
                            bean.getLocalVideoInfo().setActivityPause(false);
                        }
                    }
                    studioDetailsAdapter.notifyDataSetChanged();
                    recyclerView.checkOnScrolled();
                }
                if (isMainVideoPlaying && studioDetail != null && !StringUtils.isEmpty(studioDetail.getRoomInfo().getLiveUrl())) {
                    // -1 means no resume point, so the video starts from the beginning; otherwise
                    // it starts and seeks to the saved point, e.g. 42000 resumes at 42 s.
                    if (lastPositionMSec == -1) {
                        startVideoPlay(studioDetail.getRoomInfo().getLiveUrl());
                    } else {
                        startVideoPlay(studioDetail.getRoomInfo().getLiveUrl());
                        videoController.setVideoPlayOrPause(true, (int) lastPositionMSec);
                    }
                    isMainVideoPlaying = true;

                    // 0.2秒获取1次视频播放进度
                    checkingMainVideoPlaying = true;
                    // Assigning the new thread before start makes any older poller fail its
                    // identity check and exit, so only one poller runs.
                    positionCheckThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // This loop runs on its own thread until onPause clears
                            // checkingMainVideoPlaying or a newer polling thread replaces it. While
                            // the main video plays it writes lastPositionMSec, which the main
                            // thread also reads and resets.
                            while (checkingMainVideoPlaying && positionCheckThread == Thread.currentThread()) {
                                try {
                                    Thread.sleep(200);
                                    if (isMainVideoPlaying && videoView != null && videoView.getCurrentPosition() > 0) {
                                        // A position within the last 1000 ms counts as finished
                                        // and resets the resume point; e.g. with duration 60000, a
                                        // position of 59500 stores -1 while 30000 is stored as is.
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
                    // The flags were cleared above, so forcePlay is set again only on the last
                    // item that played, and the list resumes that one alone.
                    lastItemPlayingBean.getLocalVideoInfo().setForcePlay(true);
                    studioDetailsAdapter.notifyDataSetChanged();
                    recyclerView.checkOnScrolled();
                }
            }
        }, 500);
    }

    /**
     * Clears forcePlay on every loaded item and refreshes the list. It does nothing before the
     * adapter exists. Called when the shared player starts and when Wi-Fi is lost.
     */
    private void forceAllListVideoStop() {
        if (studioDetailsAdapter != null) {
            for (StudioDetailsModel.ListBean bean : studioNewsList) {
                if (bean.getLocalVideoInfo() != null) {
                    bean.getLocalVideoInfo().setForcePlay(false);
                }
            }
            studioDetailsAdapter.notifyDataSetChanged();
            recyclerView.checkOnScrolled();
        }
    }

    @Override
    public void onBackPressed() {
        if (isFullScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_studio_details;
    }

    @Override
    protected boolean canRotate() {
        return false;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        userId = SpUtil.getInstance().getUserId();
        roomId = intent.getIntExtra(ROOM_ID, -1);
        roomTitle = getResources().getString(R.string.studio_detail_title);
        setOpenFlingClose(true);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setTypeface(typeface);
        textTitle.setText(roomTitle);

        studioDetail = new StudioDetailsModel();
        studioDetail.init();

        bgColor = new ArrayList<>();

        // Footer views are inflated once and reused on every page; loadingView goes in with the
        // adapter and loadAllView is added when a page comes back empty.
        loadingView = getLayoutInflater().inflate(R.layout.load_more_studio_news, null);
        loadAllView = getLayoutInflater().inflate(R.layout.load_default_footview, null);

        // 用户无网络
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            rlRetry.setVisibility(View.VISIBLE);
        } else {
            getStudioDetails(true);
        }
    }

    /**
     * Last known Wi-Fi state. It starts false, so the first Wi-Fi event only records it.
     */
    private boolean isWifi = false;

    @Override
    public void netChanged() {
        super.netChanged();
        if (!(NetWorkUtil.isConnected() && NetWorkUtil.isWifi(this)) && isWifi) {
            isWifi = false;
            forceAllListVideoStop();
        } else {
            if (NetWorkUtil.isConnected() && (NetWorkUtil.isWifi(this))) {
                isWifi = true;
            }
        }
    }

    @Override
    protected void bindEvent() {
        prFramelayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                // A refresh goes back to page 1 and removes the footer, then fetches after 1000 ms
                // with isFirst false, so no loading view appears.
                page = 1;
                if (studioDetailsAdapter != null)
                    studioDetailsAdapter.removeFooterView();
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
                // A pull can start only when the app bar is fully expanded and the first list item
                // is fully visible, i.e. when the header and the list are both at the top.
                return recyclerView.getLayoutManager() != null && appBarState == APP_BAR_EXPANDED && ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
            }
        });
        prFramelayout.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<FrameLayout>() {
            @Override
            public void onPullEvent(PullToRefreshBase<FrameLayout> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The flag follows the last pull state: passing the release threshold sets it and
                // dragging back below clears it, so only a released pull replaces the list.
                if (state == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
                    forceRefreshAll = true;
                } else if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
                    forceRefreshAll = false;
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgLiveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the header video from the saved position, as onResume does. The list is
                // refreshed because startVideoPlay has cleared every item's forcePlay.
                if (!StringUtils.isEmpty(studioDetail.getRoomInfo().getLiveUrl())) {
                    if (lastPositionMSec == -1) {
                        startVideoPlay(studioDetail.getRoomInfo().getLiveUrl());
                    } else {
                        startVideoPlay(studioDetail.getRoomInfo().getLiveUrl());
                        videoController.setVideoPlayOrPause(true, (int) lastPositionMSec);
                    }
                    isMainVideoPlaying = true;
                    if (studioDetailsAdapter != null) {
                        studioDetailsAdapter.notifyDataSetChanged();
                        recyclerView.checkOnScrolled();
                    }
                    resizeRlVideo();
                }
            }
        });
        rlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again on each tap, so the retry view stays until the
                // network is back.
                if (!NetWorkUtil.isConnected())
                    ToastUtil.Infotoast(StudioDetailsActivity.this, getResources().getString(R.string.not_network));
                else {
                    getStudioDetails(true);
                }
            }
        });
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs share info with a non-empty title; getSharedObject reads those
                // fields and depends on this check having passed.
                if (studioDetail == null || studioDetail.getRoomInfo().getShareInfo() == null
                        || TextUtils.isEmpty(studioDetail.getRoomInfo().getShareInfo().getShareTitle())) {
                    ToastUtil.Infotoast(StudioDetailsActivity.this, getString(R.string.no_share_info));
                    return;
                }
                openShare(v);
            }
        });
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is the vertical offset: 0 when fully expanded and negative while collapsing.
                // With a scroll range of 300, i = -300 gives COLLAPSED and i = -120 gives IDLE.
                if (i == 0) {
                    appBarState = APP_BAR_EXPANDED;
                } else {
                    if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                        appBarState = APP_BAR_COLLAPSED;
                    } else {
                        appBarState = APP_BAR_IDLE;
                    }
                }
            }
        });
    }

    @Override
    protected String getPageName() {
        return roomTitle;
    }

    /**
     * 工作室详情
     */
    private void getStudioDetails(boolean isFirst) {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            prFramelayout.onRefreshComplete();
            // Undoes the increment made by load more, so the failed page is asked for again.
            if (page > 1) page--;
            return;
        }
        rlPrevious.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
        if (roomId == -1) {
            return;
        }
        if (isFirst) {
            showLoading();
        }
        // The request runs on the io scheduler and results come back on the main thread.
        // NetWork.flatResponse unwraps the HttpResult into a StudioDetailsModel, and errors reach
        // the Throwable action below.
        NetWork.getApi().getStudioDetails(StudioDetailEntity.getParam(userId, roomId, page, num))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<StudioDetailsModel>, Observable<StudioDetailsModel>>() {
                    @Override
                    public Observable<StudioDetailsModel> call(HttpResult<StudioDetailsModel> studioNewsListModelHttpResult) {
                        return NetWork.flatResponse(studioNewsListModelHttpResult);
                    }
                })
                .subscribe(new Action1<StudioDetailsModel>() {
                    @Override
                    public void call(StudioDetailsModel s) {
                        prFramelayout.onRefreshComplete();
                        // Room info is copied only while title and poster are both empty, so later
                        // pages do not run setVideoInfo again and restart the header video.
                        if (StringUtils.isEmpty(studioDetail.getRoomInfo().getTitle()) && StringUtils.isEmpty(studioDetail.getRoomInfo().getPoster())) {
                            studioDetail.setRoomInfo(s.getRoomInfo());
                            setVideoInfo();
                        }

                        // An empty page before any list exists shows rlPrevious; after that it
                        // marks the list fully loaded and adds the end footer. checkOnScrolled is
                        // posted so it runs after that layout change.
                        if (ListUtil.isEmpty(s.getList())) {
                            if (studioDetailsAdapter == null) {
                                rlPrevious.setVisibility(View.VISIBLE);
                            } else {
                                studioDetailsAdapter.setLoadAll(true);
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        recyclerView.checkOnScrolled();
                                    }
                                });
                                studioDetailsAdapter.addFooterView(loadAllView);
                            }
                        } else {
                            // Only a released pull sets this flag; the new page then replaces
                            // everything loaded before. Otherwise the page is appended.
                            if (forceRefreshAll) {
                                studioNewsListPrimary.clear();
                                studioNewsList.clear();
                                studioDetailsAdapter.setLoadAllSimple(false);
                            }
                            studioNewsListPrimary.addAll(s.getList());
                            // rebuildList works on the whole accumulated list, so studioNewsList
                            // is refilled from all pages each time while the adapter keeps the
                            // same list object.
                            studioNewsList.clear();
                            studioNewsList.addAll(StudioDetailsModel.rebuildList(studioNewsListPrimary));
                            showNewsList();
                            forceRefreshAll = false;
                        }

                        hideLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Steps page back, then shows the retry view if nothing has loaded yet, or
                        // shows the existing list again.
                        prFramelayout.onRefreshComplete();
                        hideLoading();
                        if (page > 1) page--;
                        if (ListUtil.isEmpty(studioNewsList)) {
                            rlRetry.setVisibility(View.VISIBLE);
                        } else {
                            showNewsList();
                        }
                    }
                });

    }

    @Override
    protected void changeView(boolean isLand) {
        clPastList.setVisibility(isLand ? View.GONE : View.VISIBLE);
        rlTop.setVisibility(isLand ? View.GONE : View.VISIBLE);
    }

    @Override
    protected SharedObject getSharedObject() {
        return new SharedObject(studioDetail.getRoomInfo().getShareInfo().getShareImage(),
                studioDetail.getRoomInfo().getShareInfo().getShareTitle(),
                studioDetail.getRoomInfo().getShareInfo().getShareText(),
                studioDetail.getRoomInfo().getShareInfo().getShareURL());
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        super.onCompletion(mp);
        lastPositionMSec = -1;
    }

    @Override
    public void onErrorCompletion(IMediaPlayer mp) {
        super.onErrorCompletion(mp);
        // Playback that ends in an error also leaves no resume point.
        lastPositionMSec = -1;
    }

    @Override
    protected void startVideoPlay(String url) {
        super.startVideoPlay(url);
        forceAllListVideoStop();
    }

    @Override
    protected void stopVideoPlay() {
        super.stopVideoPlay();
    }

    @Override
    protected boolean isLive() {
        // The page plays recorded video, not a live stream.
        return false;
    }

    /**
     * Fills the header from the room info. A summary is shown after a bold red label. When the
     * room has no live URL, the poster is loaded at screen width and its height stored for
     * resizeRlVideo; with a live URL the poster goes through ImageUtil and the video starts at
     * once. With no live URL, the play button is hidden.
     */
    private void setVideoInfo() {
        StudioDetailsModel.RoomInfoBean info = studioDetail.getRoomInfo();
        if (StringUtils.isEmpty(info.getSummary())) {
            vSpliter.setVisibility(View.GONE);
            textIntro.setVisibility(View.GONE);
        } else {
            vSpliter.setVisibility(View.VISIBLE);
            rlIntro.setVisibility(View.VISIBLE);
            List<SpannableUtil.StringWithStyle> stringWithStyleList = new ArrayList<>();
            stringWithStyleList.add(new SpannableUtil.StringWithStyle("核心提示 : ").setColor(android.R.color.holo_red_dark).setTypeface(Typeface.BOLD));
            stringWithStyleList.add(new SpannableUtil.StringWithStyle(info.getSummary()));
            textIntro.setText(SpannableUtil.buildSpannable(stringWithStyleList));
        }

        if (!StringUtils.isEmpty(info.getPoster())) {
            if (StringUtils.isEmpty(studioDetail.getRoomInfo().getLiveUrl())) {
                // The shared ImageLoader must be initialised before displayImage, so the default
                // configuration is used if no one has set one up.
                if (!ImageLoader.getInstance().isInited()) {
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
                }
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.ic_placeholder)
                        .showImageOnFail(R.drawable.ic_placeholder)
                        .cacheInMemory(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(info.getPoster(), imgVideo, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        com.umeng.socialize.utils.Log.e("load img start");
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        com.umeng.socialize.utils.Log.e("load img failed");
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The view takes the screen width and the scaled bitmap's height, and that
                        // height also sizes the container through rlVideoHeight.
                        Bitmap bitmap = ImageHelper.resizeImage(loadedImage, screenWidth);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgVideo.getLayoutParams();
                        params.width = screenWidth;
                        params.height = bitmap.getHeight();
                        imgVideo.setLayoutParams(params);
                        imgVideo.setImageBitmap(bitmap);
                        rlVideoHeight = bitmap.getHeight();
                        resizeRlVideo();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        com.umeng.socialize.utils.Log.e("load img cancelled");
                    }
                });
            } else {
                ImageUtil.load(this, imgVideo, info.getPoster());
            }
        }
        if (!StringUtils.isEmpty(info.getLiveUrl())) {
            startVideoPlay(info.getLiveUrl());
            isMainVideoPlaying = true;
        } else {
            imgLiveAction.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the room has no live URL: sizes the video container to screen width by
     * rlVideoHeight, shows the poster and hides the play button. With a live URL it changes
     * nothing.
     */
    private void resizeRlVideo() {
        if (StringUtils.isEmpty(studioDetail.getRoomInfo().getLiveUrl())) {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) rlImgVideo.getLayoutParams();
            params1.width = screenWidth;
            params1.height = rlVideoHeight;
            rlImgVideo.setLayoutParams(params1);
        }

        if (StringUtils.isEmpty(studioDetail.getRoomInfo().getLiveUrl())) {
            imgVideo.setVisibility(View.VISIBLE);
            imgLiveAction.setVisibility(View.GONE);
        }
    }

    @Override
    protected int videoMargin() {
        return 0;
    }

    /**
     * Creates the adapter, layout manager and listeners on the first call only; each call then
     * resets the adapter and sets rlPrevious from studioDetail's own list.
     */
    private void showNewsList() {
        if (studioDetailsAdapter == null) {
            studioDetailsAdapter = new StudioDetailsAdapter(studioNewsList, bgColor);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setShadowVisible(false);
            recyclerView.setAdapter(studioDetailsAdapter);
            studioDetailsAdapter.setOnLoadMoreListener(new BaseAdapterCanSetItemType.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    page++;
                    getStudioDetails(false);
                }
            });
            studioDetailsAdapter.setOnItemClickListener(new BaseAdapterCanSetItemType.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The click position indexes studioNewsList directly, so adapter positions
                    // must match that list.
                    StudioDetailsModel.ListBean listBean = studioNewsList.get(position);
                    // An activity type of "4" opens the activity page whatever the link type is.
                    if ("4".equals(listBean.getActivityType())) {
                        ActivityDetailActivity.launch(StudioDetailsActivity.this, String.valueOf(listBean.getRelatedid()));
                        return;
                    }
                    // Link types choose the target screen; types 3, 4 and 9 open the album when
                    // showMode is 2 and the news article otherwise. Any other type does nothing.
                    if (listBean.getLinkType() == 1) {
                        OutLinkActivity.launch(StudioDetailsActivity.this, listBean.getTitle(), String.valueOf(listBean.getRelatedid()), null);
                    } else if (listBean.getLinkType() == 6) {
                        LiveDetailsActivity.launch(StudioDetailsActivity.this, listBean.getRelatedid());
                    } else if (listBean.getLinkType() == 7) {
                        ColumnDetailsActivity.launch(StudioDetailsActivity.this, -1, listBean.getRelatedid(), "");
                    } else if (listBean.getLinkType() == 8) {
                        WelfareDetailActivity.launch(StudioDetailsActivity.this, String.valueOf(listBean.getRelatedid()));
                    } else if (listBean.getLinkType() == 100) {
                        StudioDetailsActivityB.launch(StudioDetailsActivity.this, listBean.getRelatedid());
                    } else if (listBean.getLinkType() == 3 || listBean.getLinkType() == 4 || listBean.getLinkType() == 9) {
                        if (listBean.getShowMode() == 2) {
                            AlbumActivity.launch(StudioDetailsActivity.this, String.valueOf(listBean.getRelatedid()));
                        } else {
                            NewsContentActivity.launch(StudioDetailsActivity.this, String.valueOf(listBean.getRelatedid()));
                        }
                    }
                }
            });

            studioDetailsAdapter.setOnItemVideoPlayListener(new StudioDetailsAdapter.OnItemVideoPlayListener() {
                @Override
                public void onPlay(StudioDetailsModel.ListBean bean) {
                    isItemVideoPlaying = true;
                    lastItemPlayingBean = bean;
                    lastPositionMSec = videoView.getCurrentPosition();
                    stopVideoPlay();
                    isMainVideoPlaying = false;
                    studioDetailsAdapter.notifyDataSetChanged();
                    recyclerView.checkOnScrolled();
                    resizeRlVideo();
                }

                @Override
                public void onSetFullScreen(StudioDetailsModel.ListBean bean) {
                    nowPlayingItemBean = bean;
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

            // Added once with the adapter, as the footer shown while the next page loads.
            studioDetailsAdapter.addLoadingView(loadingView);
        }

        studioDetailsAdapter.reset();
        if (studioDetail.getList().size() == 0) {
            rlPrevious.setVisibility(View.GONE);
        } else {
            rlPrevious.setVisibility(View.VISIBLE);
        }
    }
}
