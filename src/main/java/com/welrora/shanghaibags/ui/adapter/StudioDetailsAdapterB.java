/*
 * Feeds a pinned-section RecyclerView with studio news: date rows, which are the pinned sections,
 * and news rows, told apart by each item's date-section flag. A news row fills its reporter, time
 * and title views, then has ContentHolderFactory build one content block (video, image grid,
 * single image or text) from that block's own layout and places it in the row's container. The
 * video block keeps its play state in the item's local video info, which it shares with the
 * listener and with a thread that polls the player every 500 ms. Play and full-screen requests go
 * back to the caller through OnItemVideoPlayListener.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ta.utdid2.android.utils.StringUtils;
import com.umeng.socialize.utils.Log;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.StudioDetailsModel;
import com.welrora.shanghaibags.receiver.NetChangeReceiver;
import com.welrora.shanghaibags.ui.activity.ImagePagerActivity;
import com.welrora.shanghaibags.ui.base.BaseAdapterCanSetItemTypeB;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.ui.base.BaseVideoActivity;
import com.welrora.shanghaibags.ui.dialog.PromptDialog;
import com.welrora.shanghaibags.ui.widget.NoScrollGridView;
import com.welrora.shanghaibags.ui.widget.PinnedSectionRecyclerView;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;
import com.welrora.shanghaibags.ui.widget.video.VideoControllerLittle;
import com.welrora.shanghaibags.ui.widget.video.VideoView;
import com.welrora.shanghaibags.util.ImageHelper;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.ScreenUtil;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.SpannableUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Rows whose item is a date section use view type -500 and are the pinned sections; news rows are
 * built for type -400.
 */
public class StudioDetailsAdapterB extends BaseAdapterCanSetItemTypeB implements PinnedSectionRecyclerView.Adapter {
    static {
        // vector图片适配
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * The caller's list, held by reference; rows read it by adapter position, and the section
     * lookups below treat positions as indexes into it.
     */
    private List<StudioDetailsModel.ListBean> newsList;
    private List<Boolean> bgColor;

    /**
     * Handed to every container holder on bind, which passes it on to any video block it creates.
     */
    private OnItemVideoPlayListener mOnItemVideoPlayListener;
    private Context context;
    private SimpleDateFormat dateFormat;

    public void setOnItemVideoPlayListener(OnItemVideoPlayListener mOnItemVideoPlayListener) {
        this.mOnItemVideoPlayListener = mOnItemVideoPlayListener;
    }

    /**
     * Neither list is copied, so the caller can change newsList and notify the adapter.
     */
    public StudioDetailsAdapterB(List<StudioDetailsModel.ListBean> newsList, List<Boolean> bgColor) {
        this.newsList = newsList;
        this.bgColor = bgColor;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd\tHH:mm:ss");
    }


    @Override
    protected int getCount() {
        // A null list counts as empty.
        if (newsList == null) {
            return 0;
        }
        return newsList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // The parent's context is kept and passed to every holder and content block, which use it
        // to inflate views, load images and show dialogs.
        context = parent.getContext();
        RecyclerView.ViewHolder holder = null;
        // -500 is the date type from getItemViewType and -400 builds a news container; any other
        // type returns null.
        if (viewType == -500) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_studio_news_date, parent, false);
            holder = new StudioNewsDateHolder(v);
        } else if (viewType == -400) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_studio_news_container, parent, false);
            holder = new StudioNewsContainerHolder(context, v);
        }
        return holder;
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        // Positions at or past the end of newsList are not bound here.
        if (position < newsList.size()) {
            if (holder.getItemViewType() == -500) {
                StudioDetailsModel.ListBean data = newsList.get(position);
                ((StudioNewsDateHolder) holder).setData(data);
            } else {
                StudioDetailsModel.ListBean data = newsList.get(position);
                StudioNewsContainerHolder c = (StudioNewsContainerHolder) holder;
                // The listener is set before setData because setData passes it on to the video
                // block it creates.
                c.setOnItemVideoPlayListener(mOnItemVideoPlayListener);
                c.setData(data);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The size check sends positions beyond newsList to the base class instead of indexing
        // past the end of the list.
        if (position < newsList.size() && newsList.get(position).isDateSection()) {
            return -500;
        }
        return super.getItemViewType(position);
    }

    @Override
    public boolean isPinnedSectionItem(int position) {
        return getItemViewType(position) == -500;
    }

    @Override
    public int findSectionPosition(int position) {
        // Section positions come precomputed on each item; there is no bounds check, so position
        // must index newsList.
        return newsList.get(position).getSectionPosition();
    }

    @Override
    public int findNextSectionPosition(int position) {
        // Same rule as findSectionPosition: the value is read from the item, and position must be
        // inside the list.
        return newsList.get(position).getNextSectionPosition();
    }

    public static class StudioNewsDateHolder extends BaseHolder {

        @BindView(R.id.text_date)
        TextView textDate;

        StudioNewsDateHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setData(StudioDetailsModel.ListBean data) {
            // The date string is shown as given, with no formatting.
            textDate.setText(data.getDate());
        }
    }

    public interface OnItemVideoPlayListener {
        void onPlay(StudioDetailsModel.ListBean data);

        void onSetFullScreen(StudioDetailsModel.ListBean data);
    }

    /**
     * Holds one news row; each bind replaces its content block, so nothing from a previous item
     * stays in layoutContainer.
     */
    public static class StudioNewsContainerHolder extends BaseHolder {
        @BindView(R.id.img_photo)
        RoundedImageView imgPhoto;
        @BindView(R.id.text_channel)
        TextView textChannel;
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_time)
        TextView textTime;
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.layout_container)
        LinearLayout layoutContainer;
        Context context;
        private OnItemVideoPlayListener mOnItemVideoPlayListener;

        StudioNewsContainerHolder(Context context, View view) {
            super(view);
            this.context = context;
            ButterKnife.bind(this, view);
        }

        public void setData(StudioDetailsModel.ListBean data) {
            ImageUtil.loadAvator(context,imgPhoto,data.getReporterAvatar());
            // The channel is wrapped in square brackets, e.g. News becomes [News].
            textChannel.setText("[" + data.getReporterChannel() + "]");
            textName.setText(data.getReporterName());
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            // Timestamps are in seconds, so they are multiplied by 1000 for the formatter; e.g.
            // 3600 becomes 3600000 ms and shows as the hour and minute of that instant in the
            // device time zone. The l suffix keeps the product in long arithmetic, which an int
            // timestamp above 2147483 seconds needs.
            textTime.setText(sdf.format(data.getTimestamp() * 1000l));

            List<SpannableUtil.StringWithStyle> stringWithStyles = new ArrayList<>();
            stringWithStyles.add(new SpannableUtil.StringWithStyle(data.getTitle()));
            boolean displayLinkIcon = false;
            // Activity type "4" always gets the link icon; otherwise link types 1, 3, 4, 6, 7, 8,
            // 9 and 100 do, and any other type, such as 2, shows the title alone.
            if ("4".equals(data.getActivityType())) {
                displayLinkIcon = true;
            } else {
                switch (data.getLinkType()) {
                    case 1:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 100:
                        displayLinkIcon = true;
                        break;
                }
            }
            if (displayLinkIcon) {
                // After the title come two spaces, an empty piece and a piece that carries the
                // link drawable, which is sized by dipToPx(16) on both sides.
                stringWithStyles.add(new SpannableUtil.StringWithStyle("  "));
                stringWithStyles.add(new SpannableUtil.StringWithStyle(""));
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_studio_link);
                drawable.setBounds(0, 0, ScreenUtil.dipToPx(context
                        , 16), ScreenUtil.dipToPx(context
                        , 16));
                stringWithStyles.add(new SpannableUtil.StringWithStyle("picture").setDrawable(drawable));
            }
            textTitle.setText(SpannableUtil.buildSpannable(stringWithStyles));
            // Each bind makes a new block through the factory, whose create() already calls
            // setData, and removeAllViews() drops the previous block so a recycled row never shows
            // two.
            ContentHolder contentHolder = ContentHolderFactory.create(context, data);
            layoutContainer.removeAllViews();
            if (contentHolder != null) {
                layoutContainer.addView(contentHolder.getView());
                // Only video blocks take the play listener, and it is set just after create()
                // returns.
                if (contentHolder instanceof ContentVideoHolder) {
                    ((ContentVideoHolder) contentHolder).setOnItemVideoPlayListener(mOnItemVideoPlayListener);
                }
            }
        }

        public void setOnItemVideoPlayListener(OnItemVideoPlayListener onItemVideoPlayListener) {
            this.mOnItemVideoPlayListener = onItemVideoPlayListener;
        }
    }

    /**
     * The first matching case wins: a non-empty video URL picks the video block even when images
     * exist. Otherwise two or more images pick the grid, exactly one picks the single image, and
     * none picks the text block. Non-video items must return a non-null image list.
     */
    public static class ContentHolderFactory {
        public static ContentHolder create(Context context, StudioDetailsModel.ListBean data) {
            ContentHolder holder = null;
            if (!StringUtils.isEmpty(data.getVideourl())) {
                holder = new ContentVideoHolder(context);
            } else if (data.getImages().size() > 1) {
                holder = new ContentImgsHolder(context);
            } else if (data.getImages().size() == 1) {
                holder = new ContentImgHolder(context);
            } else {
                holder = new ContentTextHolder(context);
            }
            // setData runs here, so callers always get a filled block.
            holder.setData(data);
            return holder;
        }
    }

    /**
     * Each block inflates its own layout with no parent and binds its annotated fields through the
     * matching _ViewBinding class. getLayoutRes() is called from this constructor, so subclasses
     * return a constant and must not depend on their own fields.
     */
    public static abstract class ContentHolder {
        Context context;

        public ContentHolder(Context context) {
            this.context = context;
            rootView = LayoutInflater.from(context).inflate(getLayoutRes(), null);
            ButterKnife.bind(this, rootView);
        }

        View rootView;

        public View getView() {
            return rootView;
        }

        abstract int getLayoutRes();

        public abstract void setData(StudioDetailsModel.ListBean data);
    }

    /**
     * Plays one item's video inline. Whether to play is read from the force-play flag in the
     * item's local video info, and the current position is written back there, so the state
     * survives rebinding and the listener can see it.
     */
    public static class ContentVideoHolder extends ContentHolder implements IMediaPlayer.OnInfoListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener
            , IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorCompletionListener {
        @BindView(R.id.text_content)
        TextView textContent;
        @BindView(R.id.videoView)
        VideoView videoView;
        @BindView(R.id.videoController)
        public VideoControllerLittle videoController;
        @BindView(R.id.rl_video_loading)
        public RelativeLayout rlVideoLoading;
        @BindView(R.id.rl_img_video)
        public RelativeLayout rlImgVideo;
        @BindView(R.id.img_video)
        public ImageView imgVideo;
        @BindView(R.id.img_live_action)
        public ImageView imgLiveAction;
        @BindView(R.id.view_prepared)
        public View viewPrepared;

        OnItemVideoPlayListener mOnItemVideoPlayListener;
        StudioDetailsModel.ListBean mData;

        public ContentVideoHolder(Context context) {
            super(context);
        }

        boolean isPlaying = false;
        /**
         * True from setFull() until the next startVideoPlay(); it tells the watcher thread not to
         * stop playback on its own.
         */
        boolean isFullPlaying = false;

        @Override
        public void setData(StudioDetailsModel.ListBean data) {
            // Playing is reset on every bind; forcePlay() at the end of this method decides from
            // the force-play flag whether to start again.
            data.getLocalVideoInfo().setPlaying(false);
            mData = data;
            textContent.setText(data.getSummary());
            // An empty summary is hidden with GONE, so it takes no space.
            textContent.setVisibility(StringUtils.isEmpty(data.getSummary()) ? View.GONE : View.VISIBLE);

            // The frame is the screen width minus 86 dp, at 16:9. For a width of 1080 px where 86
            // dp comes to 258 px, the frame is 822 by 462, since 822 * 9 / 16 = 462.375 is
            // truncated by integer division.
            int imageWidth = ScreenUtil.width(context).px - ScreenUtil.dipToPx(context, 86);
            // The cast needs rl_img_video's parent in the layout to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlImgVideo.getLayoutParams();
            params.width = imageWidth;
            params.height = imageWidth * 9 / 16;
            rlImgVideo.setLayoutParams(params);
            // initVideo reads mData, so mData has to be set first; it also loads the first image
            // as the cover, which needs at least one image.
            initVideo();

            imgLiveAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping sets the force-play flag and hands the item to the listener; nothing
                    // starts here directly. With no listener the tap does nothing.
                    if (mOnItemVideoPlayListener != null) {
                        mData.getLocalVideoInfo().setForcePlay(true);
                        mOnItemVideoPlayListener.onPlay(mData);
                    }
                }
            });
            forcePlay();
        }

        public void setOnItemVideoPlayListener(OnItemVideoPlayListener onItemVideoPlayListener) {
            this.mOnItemVideoPlayListener = onItemVideoPlayListener;
        }

        /**
         * Acts only on the force-play flag and otherwise stops. With no connection it only shows
         * a toast. Once the mobile-data prompt was accepted on this block, it plays on any
         * network. On Wi-Fi it plays. On other networks the stored setting picks between a toast
         * and the prompt.
         */
        public void forcePlay() {
            if (mData.getLocalVideoInfo().isForcePlay()) {
                if (!NetWorkUtil.isConnected()) {
                    ToastUtil.Infotoast(context, context.getResources().getString(R.string.not_network));
                    return;
                }
                if (isAllowPlayWithNoWifi) {
                    startVideoPlay();
                } else {
                    if (!NetWorkUtil.isWifi(context)) {
                        // A stored false shows only a toast; true opens the prompt.
                        if (!SpUtil.getInstance().getAllowMoblie()) {
                            ToastUtil.Infotoast(context, context.getResources().getString(R.string.video_play_not_wifi_prompt));
                        } else {
                            showPrompt();
                        }
                    } else {
                        startVideoPlay();
                    }
                }
            } else {
                stopVideoPlay();
            }
        }

        private PromptDialog promptDialog;
        private NetChangeReceiver receiver;
        /**
         * Tapping Cancel sets this back to false, and a new block starts with it false.
         */
        boolean isAllowPlayWithNoWifi = false;

        /**
         * The dialog is built once per block and re-shown afterwards. Its OK button sets
         * isAllowPlayWithNoWifi, so later forcePlay calls on this block skip the Wi-Fi check.
         */
        public void showPrompt() {
            // Nothing to do when the dialog is already showing and permission was already given.
            if (promptDialog != null && promptDialog.isShowing() && isAllowPlayWithNoWifi) {
                return;
            }
            if (promptDialog == null) {
                promptDialog =PromptDialog.show(context, context.getResources().getString(R.string.video_play_not_wifi_title)
                        , context.getResources().getString(R.string.video_play_not_wifi_content)
                        , context.getResources().getString(R.string.video_play_not_wifi_continue));

                promptDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isAllowPlayWithNoWifi = false;
                        hidePrompt();
                    }
                });

                promptDialog.setOkListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Clearing the controller's prompt flag before starting keeps onPrepared
                        // from pausing the new playback.
                        videoController.setShowPlayPrompt(false);
                        isAllowPlayWithNoWifi = true;

                        startVideoPlay();
                        hidePrompt();
                    }
                });
            } else {
                promptDialog.show();
            }
        }

        private void hidePrompt() {
            if (promptDialog != null && promptDialog.isShowing()) {
                promptDialog.dismiss();
            }
        }

        private void startVideoPlay() {
            // Cleared first, before the empty-URL check, so an earlier full-screen switch no
            // longer blocks the watcher's own stop.
            isFullPlaying = false;
            if (TextUtils.isEmpty(mData.getVideourl())) {
                return;
            }
            // The cover and play button are hidden and the loading overlay is shown until onInfo
            // reports buffering end or rendering start.
            viewPrepared.setVisibility(View.VISIBLE);
            imgLiveAction.setVisibility(View.GONE);
            imgVideo.setVisibility(View.GONE);
            rlVideoLoading.setVisibility(View.VISIBLE);
            videoView.setVideoPath(mData.getVideourl());
            videoView.requestFocus();
            // Positions of 100 ms or less, including the -1 written after completion or pause,
            // start from the beginning; e.g. 5000 resumes at 5 s and 80 starts at 0.
            if (mData.getLocalVideoInfo().getLastPlayPosition() <= 100l) {
                videoController.setVideoPlayOrPause(true);
            } else {
                videoController.setVideoPlayOrPause(true, (int) mData.getLocalVideoInfo().getLastPlayPosition());
            }
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mData.getLocalVideoInfo().setPlaying(true);
            // The stored position is zeroed once it has been handed to the controller, so the
            // watcher's stop branch, which needs a stored position above 0, waits until fresh
            // progress is recorded.
            mData.getLocalVideoInfo().setLastPlayPosition(0l);

            // Every 500 ms, while the force-play flag holds and the activity is not paused, the
            // thread copies the player's position into the item, or -1 when paused. If the player
            // reports 0 after a positive position was stored, playback is treated as ended: unless
            // full screen was requested, the flag is cleared and stopVideoPlay is posted, which
            // also ends the loop. E.g. a stored 12000 followed by a reading of 0 stops the block.
            new Thread(new Runnable() {
                boolean checking = true;

                @Override
                public void run() {
                    while (mData.getLocalVideoInfo().isForcePlay() && !mData.getLocalVideoInfo().isActivityPause()) {
                        try {
                            Thread.sleep(500l);

                            if (videoView.getCurrentPosition() > 0) {//视频正在播放
                                if (videoView.isPlaying()) {
                                    mData.getLocalVideoInfo().setLastPlayPosition(videoView.getCurrentPosition());
                                } else {
                                    // -1 is not above 0, so the stop branch below will not fire
                                    // for a paused player, and a later start begins from 0.
                                    mData.getLocalVideoInfo().setLastPlayPosition(-1);
                                }
                            } else {
                                if (mData.getLocalVideoInfo().getLastPlayPosition() > 0) {
                                    Log.e("HH : " + "checking = false");
                                    if (!isFullPlaying) {
                                        Log.e("HH : " + "!isFullPlaying");
                                        mData.getLocalVideoInfo().setForcePlay(false);
                                        // Posted to the view's thread because stopVideoPlay
                                        // changes views.
                                        videoView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.e("HH : " + "stopVideoPlay");
                                                stopVideoPlay();
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }

        /**
         * The flags are cleared before the null check so the item's state is reset even when the
         * views are gone. The stored position is left as it is, so it can be resumed or passed on
         * to full screen.
         */
        protected void stopVideoPlay() {
            mData.getLocalVideoInfo().setPlaying(false);
            mData.getLocalVideoInfo().setForcePlay(false);
            if (videoView == null) {
                return;
            }
            videoController.setVideoPlayOrPause(false);
            videoView.stopPlayback();
            imgVideo.setVisibility(View.VISIBLE);
            imgLiveAction.setVisibility(View.VISIBLE);
            rlVideoLoading.setVisibility(View.GONE);
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        private void initVideo() {
            videoView.setOnPreparedListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnInfoListener(this);
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorCompletionListener(this);
            // The cast needs the block's context to be a BaseVideoActivity; startVideoPlay and
            // stopVideoPlay also cast it to Activity.
            videoController.setPlayerController((BaseVideoActivity) context, videoView,false);
            videoController.setVisibility(View.VISIBLE);

            ImageUtil.load(context, imgVideo, mData.getImages().get(0));
        }

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            stopVideoPlay();
            onCompletionAndError(iMediaPlayer);
            mData.getLocalVideoInfo().setLastPlayPosition(-1);
        }

        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            return false;
        }

        @Override
        public void onErrorCompletion(IMediaPlayer iMediaPlayer) {
            onCompletionAndError(iMediaPlayer);
            mData.getLocalVideoInfo().setLastPlayPosition(-1);
        }

        @OnClick(R.id.img_full_small)
        public void setFull() {
            isFullPlaying = true;
            stopVideoPlay();
            mOnItemVideoPlayListener.onSetFullScreen(mData);
        }

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            // Buffering start shows the loading overlay and, on Wi-Fi while isPlaying is false,
            // asks the controller to play; info code 10001 gets the same play request without the
            // overlay. Buffering end hides both overlays at once, and rendering start hides them
            // 200 ms later if loading is still shown.
            switch (i) {
                // 缓冲开始
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START: {
                    rlVideoLoading.setVisibility(View.VISIBLE);
                    if (!isPlaying && NetWorkUtil.isWifi(context)) {
                        videoController.setVideoPlayOrPause(true);
                    }
                    break;
                }
                // 缓冲结束
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END: {
                    rlVideoLoading.setVisibility(View.GONE);
                    viewPrepared.setVisibility(View.GONE);
                    break;
                }
                case 10001:
                    if (!isPlaying && NetWorkUtil.isWifi(context)) {
                        videoController.setVideoPlayOrPause(true);
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                    if (rlVideoLoading.getVisibility() == View.VISIBLE) {
                        rlVideoLoading.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rlVideoLoading.setVisibility(View.GONE);
                                viewPrepared.setVisibility(View.GONE);
                            }
                        }, 200l);
                    }
                    break;
                }


            }
            // Every info code is reported as handled.
            return true;
        }

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            // When the controller's play prompt is still enabled, the prepared video is paused at
            // once; the prompt's OK button turns that flag off before it starts playback.
            if (videoController.getShowPlayPrompt()) {
                videoController.setVideoPlayOrPause(false);
            }
        }

        private void onCompletionAndError(IMediaPlayer iMediaPlayer) {
            // Puts the cover and play button back and resets the controller after an end or an
            // error.
            videoController.reset();
            mData.getLocalVideoInfo().setLastPlayPosition(-1);
            imgVideo.setVisibility(View.VISIBLE);
            imgLiveAction.setVisibility(View.VISIBLE);
            rlVideoLoading.setVisibility(View.GONE);
        }

        @Override
        int getLayoutRes() {
            return R.layout.item_studio_news_content_video;
        }
    }

    public static class ContentImgHolder extends ContentHolder {
        @BindView(R.id.text_content)
        TextView textContent;
        @BindView(R.id.img_one)
        ImageView img;

        public ContentImgHolder(Context context) {
            super(context);
        }

        /**
         * Uses the same width rule as the video frame, screen width minus 86 dp, and the loaded
         * bitmap is scaled to it.
         */
        int imageWidth;

        @Override
        public void setData(final StudioDetailsModel.ListBean data) {
            textContent.setText(data.getSummary());
            textContent.setVisibility(StringUtils.isEmpty(data.getSummary()) ? View.GONE : View.VISIBLE);
            // The placeholder is set first so a recycled view does not show the previous item's
            // image while the new one loads.
            img.setImageResource(R.drawable.ic_placeholder);
            imageWidth = ScreenUtil.width(context).px - ScreenUtil.dipToPx(context, 86);

            // The shared ImageLoader is started with its default configuration on first use if it
            // has not been started yet.
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
            }
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.ic_placeholder)
                    .showImageOnFail(R.drawable.ic_placeholder)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // Only a successful load resizes the view; an empty URL or a failed load shows the
            // placeholder through the options.
            ImageLoader.getInstance().displayImage(data.getImages().get(0), img, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The view takes imageWidth and the height of the bitmap returned by
                    // resizeImage, so its shape follows the image.
                    bitmap = ImageHelper.resizeImage(bitmap, imageWidth);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
                    params.width = imageWidth;
                    params.height = bitmap.getHeight();
                    img.setLayoutParams(params);
                    img.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the pager at the first image; the cast needs getImages() to return an
                    // ArrayList.
                    ImagePagerActivity.launch(context, 0, (ArrayList<String>) data.getImages());
                }
            });
        }

        @Override
        int getLayoutRes() {
            return R.layout.item_studio_news_content_img;
        }
    }

    public static class ContentImgsHolder extends ContentHolder {
        @BindView(R.id.text_content)
        TextView textContent;
        @BindView(R.id.grid_image)
        NoScrollGridView gridImgs;

        public ContentImgsHolder(Context context) {
            super(context);
        }

        @Override
        public void setData(StudioDetailsModel.ListBean data) {
            textContent.setText(data.getSummary());
            textContent.setVisibility(StringUtils.isEmpty(data.getSummary()) ? View.GONE : View.VISIBLE);
            // Two images use two columns and any other count uses three, e.g. 5 images give 3
            // columns.
            if (data.getImages().size() == 2) {
                gridImgs.setNumColumns(2);
            } else {
                gridImgs.setNumColumns(3);
            }
            // A new adapter is made on every bind, built from this item's image list.
            StudioNewsImageAdapter adapter = new StudioNewsImageAdapter(data.getImages());
            gridImgs.setAdapter(adapter);
        }

        @Override
        int getLayoutRes() {
            return R.layout.item_studio_news_content_imgs;
        }
    }

    public static class ContentTextHolder extends ContentHolder {
        @BindView(R.id.text_content)
        TextView textContent;

        public ContentTextHolder(Context context) {
            super(context);
        }

        @Override
        public void setData(StudioDetailsModel.ListBean data) {
            textContent.setText(data.getSummary());
            // A text block with an empty summary is hidden, so it takes no space.
            textContent.setVisibility(StringUtils.isEmpty(data.getSummary()) ? View.GONE : View.VISIBLE);
        }

        @Override
        int getLayoutRes() {
            return R.layout.item_studio_news_content_text;
        }
    }
}
