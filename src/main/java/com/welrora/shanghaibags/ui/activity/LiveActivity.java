/*
 * Shows a screen of live channels. getData fetches the channel list and then each channel's
 * detail. Once all details arrive, showData builds one tab per channel in llColumn, and changeTab
 * selects the tab at nowSelect. Selecting a tab recolours the old and new tabs, swaps a cached
 * LiveProgramFragment in frameLayout, loads the channel poster and starts its stream through the
 * playback methods inherited from BaseVideoActivity. The "type" extra is read once in initData;
 * when it is 1, imgAudio is shown and a poster bitmap is kept for getCropBitmap.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.LiveAll;
import com.welrora.shanghaibags.model.LiveDetail;
import com.welrora.shanghaibags.model.SharedObject;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.LiveAllEntity;
import com.welrora.shanghaibags.network.apiEntity.LiveDetailEntity;
import com.welrora.shanghaibags.ui.base.BaseFragment;
import com.welrora.shanghaibags.ui.base.BaseVideoActivity;
import com.welrora.shanghaibags.ui.fragment.LiveProgramFragment;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.FontsManager;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.ScreenUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LiveActivity extends BaseVideoActivity {
    private final String TAG = getClass().getName();
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rl_live_top)
    RelativeLayout rlTop;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.ll_column)
    LinearLayout llColumn;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.img_audio)
    ImageView imgAudio;

    /**
     * Opaque ARGB colours: the first fills the selected tab's background, the second is the name
     * colour of unselected tabs, while the selected tab's name turns white.
     */
    private final int TAB_SELECT_COLOR = 0xffff5722;
    private final int TAB_NAME_NORMAL_COLOR = 0xff999999;

    /**
     * Channel list from the last list response that had entries; an empty response leaves it as it
     * was, and the tab count is taken from its size.
     */
    private List<LiveAll.LiveBean> liveBeans;
    private List<LiveDetail> liveDetails;
    /**
     * Details collected while one fetch is running; they are copied into liveDetails only in
     * onCompleted, so a failed fetch leaves the shown details untouched.
     */
    private List<LiveDetail> liveDetailsTemp;
    /**
     * Fragments keyed by tab index, created by changeTab the first time a tab is selected and
     * afterwards only hidden or shown.
     */
    private SparseArray<BaseFragment> fragmentSparseArray;
    /**
     * These four lists are parallel: index i in each belongs to tab i, and addTabView fills them
     * together while showData clears them together.
     */
    private List<RelativeLayout> rlTabs;
    private List<LinearLayout> llTabs;
    private List<TextView> textLiveNames;
    private List<TextView> textLivePlays;

    /**
     * One dp in pixels, used to scale the tab padding.
     */
    private int intOneDp;

    /**
     * Index of the previously selected tab, or -1 before any switch, in which case changeTab has
     * nothing to deselect or hide.
     */
    private int preSelect = -1;
    /**
     * Index of the selected tab, shared by the tab lists, fragmentSparseArray and liveDetails; it
     * starts at the first channel.
     */
    private int nowSelect = 0;

    private LiveAllEntity liveAllEntity;
    private LiveDetailEntity liveDetailEntity;

    /**
     * Kept so onDestroy can cancel a fetch that is still running.
     */
    private Subscription subscription;

    private final List<String> liveTab = new ArrayList<String>() {
        {
            add("Pudong");
            add("FM106");
            add("FM100");
        }
    };

    /**
     * Last poster bitmap delivered by Glide in changeTab when type is 1.
     */
    private Bitmap cropBitmap;

    /**
     * Mode read from the launch intent; it stays 0 unless launch(Context, int) supplied another
     * value.
     */
    private int type = 0;

    /**
     * Sends no "type" extra, so initData falls back to type 0.
     */
    public static void launch(Context mContext) {
        Intent intent = new Intent(mContext, LiveActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * The value is stored under "type" and read by initData; 1 turns on the imgAudio poster and
     * getCropBitmap.
     */
    public static void launch(Context mContext, int type) {
        Intent intent = new Intent(mContext, LiveActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_live;
    }


    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setTypeface(typeface);

        intOneDp = ScreenUtil.dipToPx(this, 1.0F);

        // The collections must exist before getData runs, since the request callbacks and showData
        // write into them.
        liveBeans = new ArrayList<>();
        liveDetails = new ArrayList<>();
        liveDetailsTemp = new ArrayList<>();
        fragmentSparseArray = new SparseArray<>();
        rlTabs = new ArrayList<>();
        llTabs = new ArrayList<>();
        textLiveNames = new ArrayList<>();
        textLivePlays = new ArrayList<>();
        getData();
    }

    @Override
    protected void bindEvent() {
        imgBack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        // Retry reruns the whole fetch, both the channel list and every detail request.
        llRetry.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                }
        );

        // Tapping play does nothing while details are missing or a stream is playing; otherwise it
        // plays the selected channel's URL with its name as the title.
        imgLiveAction.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ListUtil.isEmpty(liveDetails)) {
                            return;
                        }
                        if (!isPlay()) {
                            startVideoPlay(liveDetails.get(nowSelect).getLiveURL());
                            setVideoTitle(liveDetails.get(nowSelect).getLiveName());
                        }
                    }
                }
        );
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.live_room_tag);
    }

    @Override
    protected SharedObject getSharedObject() {
        // The share data comes from the selected channel's detail, so this relies on liveDetails
        // holding an entry at nowSelect.
        LiveDetail.ShareInfoBean shareInfo = liveDetails.get(nowSelect).getShareInfo();
        return new SharedObject(shareInfo.getShareImage(), shareInfo.getShareTitle(), shareInfo.getShareText(), shareInfo.getShareURL());
    }

    @Override
    protected int videoMargin() {
        return 0;
    }

    @Override
    protected boolean isLive() {
        return true;
    }

    @Override
    protected void changeView(boolean b) {
        // True hides the top bar, tab row and program area so only the player remains; false shows
        // them again.
        int visible = b ? View.GONE : View.VISIBLE;
        rlTop.setVisibility(visible);
        llColumn.setVisibility(visible);
        frameLayout.setVisibility(visible);
    }

    public void startVideo() {
        // Returns early when no details are loaded or nowSelect lies outside them.
        if (ListUtil.isEmpty(liveDetails)) {
            return;
        }
        if (nowSelect >= liveDetails.size()) {
            return;
        }
        // On Wi-Fi the stream is started only if nothing is playing. On other networks the
        // controller first gets setVideoPlayOrPause(false) and setShowPlayPrompt(true), and the
        // stream is set whether or not one is playing.
        if (NetWorkUtil.isWifi(this)) {
            if (!isPlay()) {
                startVideoPlay(liveDetails.get(nowSelect).getLiveURL(), false);
                setVideoTitle(liveDetails.get(nowSelect).getLiveName());
            }
        } else {
            videoController.setVideoPlayOrPause(false);
            videoController.setShowPlayPrompt(true);
            startVideoPlay(liveDetails.get(nowSelect).getLiveURL(), false);
            setVideoTitle(liveDetails.get(nowSelect).getLiveName());
        }
    }

    /**
     * 可不可以横屏
     */
    public void setCanRotate(boolean b) {
        // FULL_SENSOR lets the sensor choose any of the four orientations; false locks the screen
        // to portrait.
        if (b) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        super.onPrepared(mediaPlayer);
        // With type 1, imgAudio is shown, and if the video loading overlay is still visible, it
        // and viewPrepared are hidden 200 ms later. Any other type keeps imgAudio hidden.
        if (type == 1) {
            imgAudio.setVisibility(View.VISIBLE);
            if (rlVideoLoading.getVisibility() == View.VISIBLE) {
                rlVideoLoading.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                rlVideoLoading.setVisibility(View.GONE);
                                viewPrepared.setVisibility(View.GONE);
                            }
                        }, 200
                );
            }
        } else {
            imgAudio.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        super.onCompletion(iMediaPlayer);
        // A live stream that reaches completion is reported to the user with a toast after the
        // base handling.
        ToastUtil.Infotoast(this, getResources().getString(R.string.live_completion));
    }

    @Override
    public Bitmap getCropBitmap() {
        // Type 0 never exposes a bitmap; other types return the last poster, which is null until
        // Glide has delivered one.
        if (type == 0) {
            return null;
        } else {
            return cropBitmap;
        }
    }

    private void getData() {
        // Without a connection, the retry and loading views are shown and no request starts.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
            rlLoading.setVisibility(View.VISIBLE);
            return;
        }
        showLoading();
        // Clearing the buffer first keeps a retry from appending to details left by an earlier
        // failed attempt.
        liveDetailsTemp.clear();
        // The request entities are created once and reused by later fetches.
        if (liveAllEntity == null) {
            liveAllEntity = new LiveAllEntity();
        }
        // The list request runs on the io scheduler, and its payload is stored in liveBeans on the
        // main thread. Each channel then gets its own detail request on io, and each detail is
        // unwrapped on the main thread and appended to liveDetailsTemp.
        subscription = NetWork.getApi().getLiveAll(liveAllEntity.getParam(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(
                        new Func1<HttpResult<LiveAll>, Observable<LiveAll>>() {
                            @Override
                            public Observable<LiveAll> call(HttpResult<LiveAll> liveAllHttpResult) {
                                return NetWork.flatResponse(liveAllHttpResult);
                            }
                        }
                )
                .flatMap(
                        new Func1<LiveAll, Observable<LiveAll.LiveBean>>() {
                            @Override
                            public Observable<LiveAll.LiveBean> call(LiveAll liveAll) {
                                // With an empty list, liveBeans is left unchanged, so the chain
                                // re-emits the previous channels, or none on the first fetch.
                                if (!ListUtil.isEmpty(liveAll.getLiveBeans())) {
                                    liveBeans.clear();
                                    liveBeans.addAll(liveAll.getLiveBeans());
                                }
                                return Observable.from(liveBeans);
                            }
                        }
                )
                .observeOn(Schedulers.io())
                .flatMap(
                        new Func1<LiveAll.LiveBean, Observable<HttpResult<LiveDetail>>>() {
                            @Override
                            public Observable<HttpResult<LiveDetail>> call(LiveAll.LiveBean liveBean) {
                                if (liveDetailEntity == null) {
                                    liveDetailEntity = new LiveDetailEntity();
                                }
                                return NetWork.getApi().getLiveDetail(liveDetailEntity.getParams(liveBean.getLiveID()));
                            }
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(
                        new Func1<HttpResult<LiveDetail>, Observable<LiveDetail>>() {
                            @Override
                            public Observable<LiveDetail> call(HttpResult<LiveDetail> liveDetailHttpResult) {
                                return NetWork.flatResponse(liveDetailHttpResult);
                            }
                        }
                )
                .doOnUnsubscribe(
                        new Action0() {
                            @Override
                            public void call() {
                                hideLoading();
                            }
                        }
                )
                .subscribe(
                        new Subscriber<LiveDetail>() {
                            @Override
                            public void onCompleted() {
                                Debug.d(TAG, "onCompleted");
                                liveDetails.clear();
                                liveDetails.addAll(liveDetailsTemp);
                                showData();
                                rlLoading.setVisibility(View.GONE);
                                llRetry.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Debug.d(TAG, e.getMessage());
                                rlLoading.setVisibility(View.VISIBLE);
                                llRetry.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onNext(LiveDetail liveDetail) {
                                Debug.d(TAG, "onNext");
                                liveDetailsTemp.add(liveDetail);
                            }
                        }
                );
    }

    /**
     * Rebuilds the tab row from scratch: the caches and views are cleared, one tab is added per
     * channel, and the tab at nowSelect is selected. With no channels, it returns before selecting
     * anything.
     */
    private void showData() {
        fragmentSparseArray.clear();
        llColumn.removeAllViews();
        rlTabs.clear();
        llTabs.clear();
        textLiveNames.clear();
        textLivePlays.clear();
        for (int i = 0; i < liveBeans.size(); i++) {
            addTabView(i);
        }
        if (rlTabs.isEmpty()) {
            return;
        }
        changeTab();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending fetch so its callbacks no longer touch this activity's views.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Builds tab position as a RelativeLayout cell whose width is screenWidth divided by the
     * channel count, e.g. 1080 px over 3 channels gives 360 px. The cell holds a centred vertical
     * layout with the channel name and a hidden label.
     */
    private void addTabView(final int position) {
        RelativeLayout.LayoutParams lp;
        final RelativeLayout contentView = new RelativeLayout(this);
        contentView.setPadding(0, intOneDp * 6, 0, intOneDp * 6);
        llColumn.addView(contentView);

        contentView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / liveBeans.size(), ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the current tab does nothing; otherwise the old index is saved
                        // in preSelect so changeTab can deselect it.
                        if (nowSelect != position) {
                            preSelect = nowSelect;
                            nowSelect = position;
                            changeTab();
                        }
                    }
                }
        );

        final LinearLayout llTabText = new LinearLayout(this);
        llTabText.setOrientation(LinearLayout.VERTICAL);
        llTabText.setGravity(Gravity.CENTER);
        // Adding the view to the RelativeLayout first gives it RelativeLayout.LayoutParams, which
        // the cast below depends on.
        contentView.addView(llTabText);
        lp = (RelativeLayout.LayoutParams) llTabText.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        llTabText.setLayoutParams(lp);

        final TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(TAB_NAME_NORMAL_COLOR);
        // Added to the LinearLayout first, so getLayoutParams returns LinearLayout.LayoutParams
        // for the cast.
        llTabText.addView(textView);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(params2);
        textView.setText(liveBeans.get(position).getLiveName());
        FontsManager.changeFonts(textView);

        final TextView textLiving = new TextView(this);
        textLiving.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textLiving.setTextColor(Color.WHITE);
        llTabText.addView(textLiving);
        ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) textLiving.getLayoutParams();
        params3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textLiving.setLayoutParams(params3);
        textLiving.setText(getResources().getString(R.string.liveing));
        // The label starts hidden; changeTab shows it only on the selected tab.
        textLiving.setVisibility(View.GONE);
        FontsManager.changeFonts(textLiving);

        rlTabs.add(contentView);
        llTabs.add(llTabText);
        textLiveNames.add(textView);
        textLivePlays.add(textLiving);
    }

    /**
     * Moves the selection from preSelect to nowSelect in the tab views, the fragment area, the
     * poster and the player.
     */
    private void changeTab() {
        if (preSelect != -1) {
            rlTabs.get(preSelect).setBackgroundColor(Color.TRANSPARENT);
            textLiveNames.get(preSelect).setTextColor(TAB_NAME_NORMAL_COLOR);
            textLivePlays.get(preSelect).setVisibility(View.GONE);
            // Unselected tabs get 6 dp top and bottom padding. The selected tab gets 7 dp top and
            // 5 dp bottom, which moves its content down 1 dp while keeping the same total height.
            rlTabs.get(preSelect).setPadding(0, intOneDp * 6, 0, intOneDp * 6);
        }

        rlTabs.get(nowSelect).setBackgroundColor(TAB_SELECT_COLOR);
        textLiveNames.get(nowSelect).setTextColor(Color.WHITE);
        textLivePlays.get(nowSelect).setVisibility(View.VISIBLE);
        rlTabs.get(nowSelect).setPadding(0, intOneDp * 7, 0, intOneDp * 5);

        // Each tab's fragment is added once and later only hidden or shown, so it keeps its state
        // across switches.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (preSelect != -1) {
            ft.hide(fragmentSparseArray.get(preSelect));
        }
        if (fragmentSparseArray.get(nowSelect) == null) {
            LiveProgramFragment fragment = LiveProgramFragment.newsInstance(liveBeans.get(nowSelect).getLiveID(), liveDetails.get(nowSelect));
            fragmentSparseArray.put(nowSelect, fragment);
            ft.add(R.id.frameLayout, fragment);
        } else {
            ft.show(fragmentSparseArray.get(nowSelect));
        }
        // Runs the transaction at once and allows it even after the activity state has been saved.
        ft.commitNowAllowingStateLoss();

        LiveDetail liveDetail = liveDetails.get(nowSelect);
        ImageUtil.load(this, imgVideo, liveDetail.getLivePoster());
        // In type 1, the poster also fills imgAudio and is loaded a second time as a Bitmap into
        // cropBitmap for getCropBitmap.
        if (type == 1) {
            ImageUtil.load(this, imgAudio, liveDetail.getLivePoster());
            Glide.with(this)
                    .load(liveDetail.getLivePoster())
                    .asBitmap()
                    .into(
                            new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    cropBitmap = resource;
                                }
                            }
                    );
        }
        // Each tab change starts the newly selected channel's stream.
        startVideoPlay(liveDetail.getLiveURL());
        setVideoTitle(liveDetail.getLiveName());
    }
}
