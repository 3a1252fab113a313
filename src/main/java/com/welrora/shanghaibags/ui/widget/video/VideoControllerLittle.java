/*
 * Inflates its layout and binds its views with ButterKnife, then drives one VideoView. The play
 * button starts or pauses it, the seek bar seeks it on release, and a Runnable polls its position
 * every 500 ms while playing to move the seek bar, the thin progress bar and the time labels.
 * isShowBars decides whether the title and bottom bar or the thin progress bar show; for a live
 * stream the times, seek bar and thin bar stay hidden. setPlayerController must be called before
 * any play, pause or seek, since those use videoView.
 */
package com.welrora.shanghaibags.ui.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.base.BaseVideoActivity;

/**
 * The controls of a video played inside a list row: play/pause, position, seek bar, duration and
 * the full-screen button, whose tap the row itself handles. A tap on the player shows or hides
 * the bar.
 */
public class VideoControllerLittle extends FrameLayout {
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R.id.text_video_title)
    TextView textTitle;
    @BindView(R.id.img_play_pause)
    ImageView imgPlayPause;
    @BindView(R.id.img_full_small)
    ImageView imgFullSmall;
    @BindView(R.id.text_totalTime)
    TextView textTotalTime;
    @BindView(R.id.text_currentTime)
    TextView textCurrentTime;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.rl_bottom_bar)
    RelativeLayout rlBottomBar;
    @BindView(R.id.video_controller_progress)
    ProgressBar progressBar;

    private VideoView videoView;
    private boolean isLive;
    /**
     * Mirrors the last play or pause request; progressUpdater keeps rescheduling itself only while
     * this is true.
     */
    private boolean isPlay = false;
    private boolean showPlayPrompt = false;
    private boolean isShowBars = false;
    /**
     * True while the user drags the seek bar, so polling does not move the thumb under the finger.
     */
    private boolean isSeeking = false;

    /**
     * Runs on the view's thread through post and postDelayed; each run refreshes once and
     * schedules the next only while playing, so a pause ends the chain.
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

    public VideoControllerLittle(Context context) {
        this(context, null);
    }

    public VideoControllerLittle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControllerLittle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_video_controller_little, this);
        ButterKnife.bind(this);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label here; updateProgress sets the labels itself
                // when it moves the bar.
                if (fromUser) {
                    textCurrentTime.setText(VideoController.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                // Seeks once, on release, to the dragged position in ms, since the bar's max is
                // the duration.
                videoView.seekTo(seekBar.getProgress());
            }
        });
        // Starts hidden; isLive is still false here, so the thin progress bar shows until
        // setPlayerController hides it for a live stream.
        showBars(false);
    }

    /**
     * The row plays in its own VideoView; full screen goes through the activity's player, which
     * the row reaches itself, so the activity is not kept here.
     */
    public void setPlayerController(BaseVideoActivity activity, VideoView videoView, boolean isLive) {
        this.videoView = videoView;
        this.isLive = isLive;
        int timeVisibility = isLive ? View.GONE : View.VISIBLE;
        textCurrentTime.setVisibility(timeVisibility);
        textTotalTime.setVisibility(timeVisibility);
        seekbar.setVisibility(timeVisibility);
        // Reapplies the current bar state so the thin progress bar follows the new isLive value.
        showBars(isShowBars);
    }

    @OnClick(R.id.rl_parent)
    public void showOrHideController() {
        showBars(!isShowBars);
    }

    private void showBars(boolean show) {
        isShowBars = show;
        int visibility = show ? View.VISIBLE : View.GONE;
        textTitle.setVisibility(visibility);
        rlBottomBar.setVisibility(visibility);
        // The thin bar shows only when the bars are hidden and the stream is not live.
        progressBar.setVisibility(show || isLive ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.img_play_pause)
    public void setVideoPlayOrPause() {
        showPlayPrompt = false;
        setVideoPlayOrPause(!isPlay);
    }

    public void setVideoPlayOrPause(boolean play) {
        isPlay = play;
        imgPlayPause.setImageResource(play ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // Any pending poll is removed first, so repeated play calls never leave two update chains
        // running.
        removeCallbacks(progressUpdater);
        if (play) {
            videoView.start();
            // post runs the first update on a later message rather than right away; the Runnable
            // then repeats itself.
            post(progressUpdater);
        } else {
            videoView.pause();
            // A paused player gets one last refresh so the labels show where it stopped.
            updateProgress();
        }
    }

    public void setVideoPlayOrPause(boolean play, int position) {
        // The seek is issued before starting or pausing, so playback resumes from the given
        // position.
        videoView.seekTo(position);
        setVideoPlayOrPause(play);
    }

    public void setShowPlayPrompt(boolean showPlayPrompt) {
        this.showPlayPrompt = showPlayPrompt;
    }

    public boolean getShowPlayPrompt() {
        return showPlayPrompt;
    }

    /**
     * The VideoView is not touched: only the flag, the pending poll and the controls return to
     * zero.
     */
    public void reset() {
        isPlay = false;
        removeCallbacks(progressUpdater);
        imgPlayPause.setImageResource(android.R.drawable.ic_media_play);
        seekbar.setProgress(0);
        progressBar.setProgress(0);
        textCurrentTime.setText(VideoController.formatTime(0));
        textTotalTime.setText(VideoController.formatTime(0));
    }

    private void updateProgress() {
        // While a drag is in progress, the poll skips the whole refresh so the thumb and label
        // stay where the finger put them.
        if (isSeeking) {
            return;
        }
        int position = (int) videoView.getCurrentPosition();
        int duration = (int) videoView.getDuration();
        // Max is set before progress so a position beyond the old max is not clamped; a duration
        // of 90000 and a position of 30000 put the thumb a third of the way along.
        seekbar.setMax(duration);
        seekbar.setProgress(position);
        progressBar.setMax(duration);
        progressBar.setProgress(position);
        // formatTime(30000) gives 00:30 and formatTime(90000) gives 01:30.
        textCurrentTime.setText(VideoController.formatTime(position));
        textTotalTime.setText(VideoController.formatTime(duration));
    }
}
