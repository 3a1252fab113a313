package com.welrora.shanghaibags.ui.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.base.BaseVideoActivity;

/**
 * The controls over a BaseVideoActivity's player: back, title, crop and share on the top bar;
 * play/pause, position, seek bar, duration, volume and full screen on the bottom bar; a lock that
 * keeps the bars hidden. A tap on the player shows or hides the bars. A live stream has no times
 * and no seek bar.
 */
public class VideoController extends FrameLayout {
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R.id.text_video_title)
    TextView textTitle;
    @BindView(R.id.ll_top_bar)
    LinearLayout llTopBar;
    @BindView(R.id.img_play_pause)
    ImageView imgPlayPause;
    @BindView(R.id.img_full_small)
    ImageView imgFullSmall;
    @BindView(R.id.img_volume)
    ImageView imgVolume;
    @BindView(R.id.text_totalTime)
    TextView textTotalTime;
    @BindView(R.id.text_currentTime)
    TextView textCurrentTime;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.rl_bottom_bar)
    RelativeLayout rlBottomBar;
    @BindView(R.id.img_lock)
    ImageView imgLock;
    @BindView(R.id.img_crop)
    ImageView imgCrop;
    @BindView(R.id.img_video_share)
    ImageView imgShare;
    @BindView(R.id.ll_share_crop)
    LinearLayout llShareCrop;
    @BindView(R.id.video_controller_progress)
    ProgressBar progressBar;

    private BaseVideoActivity activity;
    private VideoView videoView;
    private boolean isLive;
    private boolean isPlay = false;
    private boolean showPlayPrompt = false;
    private boolean isLock = false;
    private boolean isShowBars = false;
    private boolean isSeeking = false;

    /**
     * Refreshes the times and bars every half second while playing.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (isPlay) {
                postDelayed(this, 500);
            }
        }
    };

    public VideoController(Context context) {
        this(context, null);
    }

    public VideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_video_controller, this);
        ButterKnife.bind(this);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    textCurrentTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                videoView.seekTo(seekBar.getProgress());
            }
        });
        showBars(false);
    }

    public void setPlayerController(final BaseVideoActivity activity, VideoView videoView, boolean isLive) {
        this.activity = activity;
        this.videoView = videoView;
        this.isLive = isLive;
        int timeVisibility = isLive ? View.GONE : View.VISIBLE;
        textCurrentTime.setVisibility(timeVisibility);
        textTotalTime.setVisibility(timeVisibility);
        seekbar.setVisibility(timeVisibility);
        showBars(isShowBars);
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openShare(v);
            }
        });
    }

    public void setTitle(String title) {
        textTitle.setText(title);
    }

    @OnClick(R.id.rl_parent)
    public void showOrHideController() {
        // While locked a tap only shows or hides the lock.
        if (isLock) {
            imgLock.setVisibility(imgLock.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else {
            showBars(!isShowBars);
        }
    }

    private void showBars(boolean show) {
        isShowBars = show;
        int visibility = show ? View.VISIBLE : View.GONE;
        llTopBar.setVisibility(visibility);
        rlBottomBar.setVisibility(visibility);
        imgLock.setVisibility(visibility);
        // The thin progress line stands in for the bottom bar while the bars are hidden.
        progressBar.setVisibility(show || isLive ? View.GONE : View.VISIBLE);
    }

    /**
     * The play/pause button: a tap to play also answers the play prompt.
     */
    @OnClick(R.id.img_play_pause)
    public void setVideoPlayOrPause() {
        showPlayPrompt = false;
        setVideoPlayOrPause(!isPlay);
    }

    public void setVideoPlayOrPause(boolean play) {
        isPlay = play;
        imgPlayPause.setImageResource(play ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        removeCallbacks(progressUpdater);
        if (play) {
            videoView.start();
            post(progressUpdater);
        } else {
            videoView.pause();
            updateProgress();
        }
    }

    /**
     * Plays or pauses from the position in ms.
     */
    public void setVideoPlayOrPause(boolean play, int position) {
        videoView.seekTo(position);
        setVideoPlayOrPause(play);
    }

    /**
     * A video waiting for the play prompt shows the bars, so play can be tapped.
     */
    public void setShowPlayPrompt(boolean showPlayPrompt) {
        this.showPlayPrompt = showPlayPrompt;
        if (showPlayPrompt && !isLock) {
            showBars(true);
        }
    }

    public boolean getShowPlayPrompt() {
        return showPlayPrompt;
    }

    /**
     * Back to the start state: paused at 0.
     */
    public void reset() {
        isPlay = false;
        removeCallbacks(progressUpdater);
        imgPlayPause.setImageResource(android.R.drawable.ic_media_play);
        seekbar.setProgress(0);
        progressBar.setProgress(0);
        textCurrentTime.setText(formatTime(0));
        textTotalTime.setText(formatTime(0));
    }

    @OnClick(R.id.img_full_small)
    public void setFullOrSmall() {
        activity.setVideoFullScreen(!activity.isFullScreen());
    }

    @OnClick(R.id.img_lock)
    public void setLock() {
        isLock = !isLock;
        imgLock.setImageResource(isLock ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
        showBars(!isLock);
        imgLock.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves full screen first; only a small player's back leaves the screen.
     */
    @OnClick(R.id.img_video_back)
    public void onBack() {
        if (activity.isFullScreen()) {
            activity.setVideoFullScreen(false);
        } else {
            activity.onBackPressed();
        }
    }

    private void updateProgress() {
        if (isSeeking) {
            return;
        }
        int position = (int) videoView.getCurrentPosition();
        int duration = (int) videoView.getDuration();
        seekbar.setMax(duration);
        seekbar.setProgress(position);
        progressBar.setMax(duration);
        progressBar.setProgress(position);
        textCurrentTime.setText(formatTime(position));
        textTotalTime.setText(formatTime(duration));
    }

    /**
     * mm:ss, or h:mm:ss from an hour on.
     */
    static String formatTime(long ms) {
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
