package com.welrora.shanghaibags.ui.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.HorizontalProgressView;
import com.welrora.shanghaibags.ui.widget.video.VideoController;
import com.welrora.shanghaibags.ui.widget.video.VideoView;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Base for screens with a video player: starts and stops the video, covers it with the poster
 * while nothing plays, shows the loading cover until the first frame, and turns full screen
 * (landscape, the player filling the screen) on and off.
 */
public abstract class BaseVideoActivity extends BaseActivity implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorCompletionListener {
    @BindView(R.id.videoView)
    protected VideoView videoView;
    @BindView(R.id.videoController)
    protected VideoController videoController;
    @BindView(R.id.rl_video_loading)
    protected RelativeLayout rlVideoLoading;
    @BindView(R.id.rl_img_video)
    protected RelativeLayout rlImgVideo;
    @BindView(R.id.img_video)
    protected ImageView imgVideo;
    @BindView(R.id.img_live_action)
    protected ImageView imgLiveAction;
    @BindView(R.id.view_prepared)
    protected View viewPrepared;
    @BindView(R.id.vertical_seekbar_wrapper)
    protected VerticalSeekBarWrapper verticalSeekBarWrapper;
    @BindView(R.id.vertical_seekbar)
    protected VerticalSeekBar verticalSeekBar;
    @BindView(R.id.rl_volume_controller)
    protected RelativeLayout rlVolumeController;
    @BindView(R.id.progress_volume)
    protected HorizontalProgressView horizontalProgressView;

    protected boolean isFullScreen = false;
    private boolean isStartPlaying = false;
    private String videoUrl;
    /**
     * The player's height in the small layout, kept while it fills the screen.
     */
    private int smallHeight;

    /**
     * Shows (true) or hides (false) the rest of the screen around the player in full screen.
     */
    protected abstract void changeView(boolean isFullScreen);

    /**
     * The player's top margin in the small layout.
     */
    protected abstract int videoMargin();

    /**
     * A live stream: no times and no seek bar.
     */
    protected abstract boolean isLive();

    /**
     * Whether the screen follows the device's rotation; otherwise it stays portrait.
     */
    protected boolean canRotate() {
        return true;
    }

    /**
     * The player always fills the screen, so full screen leaves its size alone.
     */
    protected boolean videoIsFullScreen() {
        return false;
    }

    /**
     * The screen opens in landscape.
     */
    public boolean isLandscape() {
        return false;
    }

    /**
     * The screen has controls of its own, so the player's controller is hidden.
     */
    protected boolean hideController() {
        return false;
    }

    /**
     * A picture of what plays, for screens that have one.
     */
    public Bitmap getCropBitmap() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVideo();
        if (isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (!canRotate()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Also run by startVideoPlay, as initData may start a video before onCreate gets here.
     */
    private void initVideo() {
        videoView.setOnPreparedListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorCompletionListener(this);
        videoController.setPlayerController(this, videoView, isLive());
        videoController.setVisibility(hideController() ? View.GONE : View.VISIBLE);
    }

    protected void startVideoPlay(String url) {
        startVideoPlay(url, true);
    }

    /**
     * Loads url and plays it; with checkWifi, off Wi-Fi a toast tells that it uses mobile data.
     */
    protected void startVideoPlay(String url, boolean checkWifi) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        initVideo();
        if (checkWifi && !NetWorkUtil.isWifi(this)) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.video_play_not_wifi_prompt));
        }
        videoUrl = url;
        isStartPlaying = true;
        viewPrepared.setVisibility(View.VISIBLE);
        imgVideo.setVisibility(View.GONE);
        imgLiveAction.setVisibility(View.GONE);
        rlVideoLoading.setVisibility(View.VISIBLE);
        videoView.setVideoPath(url);
        videoView.requestFocus();
        videoController.setVideoPlayOrPause(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Stops the video and shows the poster with its play button again.
     */
    protected void stopVideoPlay() {
        isStartPlaying = false;
        if (videoView == null) {
            return;
        }
        videoView.stopPlayback();
        videoController.reset();
        imgVideo.setVisibility(View.VISIBLE);
        imgLiveAction.setVisibility(View.VISIBLE);
        rlVideoLoading.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected void setVideoTitle(String title) {
        videoController.setTitle(title);
    }

    public boolean isPlay() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * A video was started and has not been stopped or ended since.
     */
    public boolean getIsStartPlaying() {
        return isStartPlaying;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * Full screen turns the screen to landscape; the small player is portrait.
     */
    public void setVideoFullScreen(boolean full) {
        setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        showFullScreen(full);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        showFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void showFullScreen(boolean full) {
        if (full == isFullScreen) {
            return;
        }
        isFullScreen = full;
        changeView(full);
        if (videoIsFullScreen()) {
            return;
        }
        View player = (View) videoView.getParent();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) player.getLayoutParams();
        if (full) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            smallHeight = params.height;
            // In landscape the screen's height is the display's shorter side.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            params.height = Math.min(dm.widthPixels, dm.heightPixels);
            params.topMargin = 0;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params.height = smallHeight;
            params.topMargin = videoMargin();
        }
        player.setLayoutParams(params);
    }

    /**
     * A video that waits for the play prompt stays paused once loaded.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (videoController.getShowPlayPrompt()) {
            videoController.setVideoPlayOrPause(false);
            rlVideoLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                rlVideoLoading.setVisibility(View.VISIBLE);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                rlVideoLoading.setVisibility(View.GONE);
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                rlVideoLoading.setVisibility(View.GONE);
                viewPrepared.setVisibility(View.GONE);
                break;
        }
        return true;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        stopVideoPlay();
    }

    @Override
    public void onErrorCompletion(IMediaPlayer iMediaPlayer) {
        stopVideoPlay();
    }

    /**
     * A subclass may have dropped videoView when finishing, so it is checked.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoController.setVideoPlayOrPause(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
