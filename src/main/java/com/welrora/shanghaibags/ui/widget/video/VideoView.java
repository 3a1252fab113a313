/*
 * Plays a video through an ijkplayer that draws onto this SurfaceView. Each setVideoPath releases
 * the previous player and builds a new one, handing it the listeners and surface held in fields;
 * start, pause and seekTo forward to that player and do nothing when there is none. The listener
 * setters and the surface callbacks update both the stored value and the live player, so either
 * may run before or after setVideoPath. stopPlayback clears the field first, so other methods then
 * see no player until the next setVideoPath.
 */
package com.welrora.shanghaibags.ui.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The surface a video plays on. Each setVideoPath gets a new ijkplayer, which is handed the
 * listeners set here; stopPlayback releases it.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * The player of the current source; null before the first setVideoPath and after stopPlayback.
     */
    private IjkMediaPlayer mediaPlayer;
    /**
     * The surface of this view while it exists; null before surfaceCreated and after
     * surfaceDestroyed.
     */
    private SurfaceHolder surfaceHolder;

    /**
     * Listeners are kept here as well as on the player, because each setVideoPath makes a new
     * player that must receive them again.
     */
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorCompletionListener onErrorCompletionListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers this view for the surface callbacks that attach and detach the player's
        // display.
        getHolder().addCallback(this);
    }

    /**
     * Drops the source playing now and prepares this one; playback starts with start().
     */
    public void setVideoPath(String path) {
        // Stops and releases any earlier player before a new one is created, so only one player
        // exists at a time.
        stopPlayback();
        IjkMediaPlayer player = new IjkMediaPlayer();
        player.setOnPreparedListener(onPreparedListener);
        player.setOnErrorListener(onErrorListener);
        player.setOnInfoListener(onInfoListener);
        player.setOnCompletionListener(onCompletionListener);
        player.setOnErrorCompletionListener(onErrorCompletionListener);
        // surfaceHolder is null while the surface does not exist yet; surfaceCreated then attaches
        // it to this player.
        player.setDisplay(surfaceHolder);
        // Stored before setDataSource so that, if setDataSource throws, stopPlayback can still
        // reach and release this player.
        mediaPlayer = player;
        try {
            player.setDataSource(path);
            // Preparing runs asynchronously; its end is reported through onPreparedListener, and
            // start() begins playback.
            player.prepareAsync();
        } catch (IOException e) {
            // A source that can't be set is reported through the error-completion listener with
            // this player as argument; the player stays the current one.
            if (onErrorCompletionListener != null) {
                onErrorCompletionListener.onErrorCompletion(player);
            }
        }
    }

    public void start() {
        // Reading the field once into a local means it can't turn null between the check and the
        // call.
        IjkMediaPlayer player = mediaPlayer;
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        IjkMediaPlayer player = mediaPlayer;
        if (player != null) {
            player.pause();
        }
    }

    public void seekTo(long msec) {
        IjkMediaPlayer player = mediaPlayer;
        if (player != null) {
            player.seekTo(msec);
        }
    }

    /**
     * The getters may be called from other threads, so each reads the player once.
     */
    public boolean isPlaying() {
        IjkMediaPlayer player = mediaPlayer;
        return player != null && player.isPlaying();
    }

    public long getCurrentPosition() {
        IjkMediaPlayer player = mediaPlayer;
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        IjkMediaPlayer player = mediaPlayer;
        return player == null ? 0 : player.getDuration();
    }

    public void stopPlayback() {
        IjkMediaPlayer player = mediaPlayer;
        // The field is cleared before stop and release, so methods reading it afterwards get null
        // rather than a player being torn down.
        mediaPlayer = null;
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    /**
     * Each listener setter takes effect on the current player at once and on every player that
     * setVideoPath makes later.
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(listener);
        }
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorListener(listener);
        }
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnInfoListener(listener);
        }
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(listener);
        }
    }

    public void setOnErrorCompletionListener(IMediaPlayer.OnErrorCompletionListener listener) {
        onErrorCompletionListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorCompletionListener(listener);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaching the display keeps the player from drawing to a surface that no longer exists;
        // playback itself is not stopped here.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
