/*
 * Stand-in for ijkplayer's IjkMediaPlayer (no registry serves the modified build the app uses). A
 * player is a device: this one decodes nothing and shows no frames. prepareAsync reads the head of
 * the data source (http(s), file:// or a path) on a worker thread to learn its length: an HLS
 * playlist's #EXTINF total (no #EXT-X-ENDLIST: a live stream), or an MP4's "mvhd" duration; other
 * sources (rtmp, formats without these) play as live streams, with no end. A source that cannot be
 * read reports an error. Position and completion then follow the clock while playing; every
 * callback comes through a Handler on the main looper (so Robolectric's looper drives it).
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Each prepareAsync and reset bumps mGeneration, and a probe result is applied only if its
 * generation is still current, so a prepare that was overtaken is dropped. The position is
 * mPositionBase plus the uptime since mStartedAt while playing, and mPositionBase alone when not.
 * mCompletion is posted for the time left on start() and seekTo(), and removed by pause() and
 * reset(). start() before preparation only sets mStartWhenPrepared, which onPrepared acts on and
 * pause() clears.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private static final int PROBE_BYTES = 64 * 1024;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private String mPath;
    private int mGeneration;
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    private boolean mPlaying;
    private boolean mRendered;
    private long mDuration;
    private long mPositionBase;
    private long mStartedAt;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnErrorCompletionListener mOnErrorCompletionListener;

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            synchronized (IjkMediaPlayer.this) {
                mPositionBase = mDuration;
                mPlaying = false;
            }
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    @Override
    public synchronized void setDataSource(String path) throws IOException {
        mPath = path;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        // no frames are drawn
    }

    @Override
    public synchronized void prepareAsync() {
        final int generation = ++mGeneration;
        final String path = mPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final long duration = probe(path);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onPrepared(generation, duration);
                        }
                    });
                } catch (IOException e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onError(generation);
                        }
                    });
                }
            }
        }, "IjkMediaPlayer-prepare").start();
    }

    private void onPrepared(int generation, long duration) {
        synchronized (this) {
            if (generation != mGeneration) {
                return;
            }
            mPrepared = true;
            mDuration = duration;
        }
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(this);
        }
        if (mStartWhenPrepared) {
            start();
        }
    }

    private void onError(int generation) {
        synchronized (this) {
            if (generation != mGeneration) {
                return;
            }
            mPlaying = false;
        }
        // Any failure to read the source gives the same codes here, MEDIA_ERROR_UNKNOWN with extra
        // MEDIA_ERROR_IO, while ijkplayer reports codes that depend on the cause.
        boolean handled = mOnErrorListener != null && mOnErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
        if (!handled && mOnErrorCompletionListener != null) {
            mOnErrorCompletionListener.onErrorCompletion(this);
        }
    }

    /** Before the source is prepared, playback starts once it is. */
    @Override
    public void start() {
        // This stub sends MEDIA_INFO_VIDEO_RENDERING_START inside start(), once per source, while
        // ijkplayer sends it when the first decoded frame is drawn.
        boolean firstFrame;
        synchronized (this) {
            if (!mPrepared) {
                mStartWhenPrepared = true;
                return;
            }
            if (mPlaying) {
                return;
            }
            if (mDuration > 0 && mPositionBase >= mDuration) {
                mPositionBase = 0;
            }
            mPlaying = true;
            mStartedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
            firstFrame = !mRendered;
            mRendered = true;
        }
        if (firstFrame && mOnInfoListener != null) {
            mOnInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }

    @Override
    public synchronized void pause() {
        mStartWhenPrepared = false;
        if (mPlaying) {
            mPositionBase = getCurrentPosition();
            mPlaying = false;
            mHandler.removeCallbacks(mCompletion);
        }
    }

    @Override
    public synchronized void stop() {
        pause();
        mPrepared = false;
    }

    @Override
    public synchronized void reset() {
        mGeneration++;
        mHandler.removeCallbacks(mCompletion);
        mPath = null;
        mPrepared = false;
        mStartWhenPrepared = false;
        mPlaying = false;
        mRendered = false;
        mDuration = 0;
        mPositionBase = 0;
    }

    @Override
    public synchronized void release() {
        reset();
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnErrorCompletionListener = null;
    }

    @Override
    public synchronized boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public synchronized void seekTo(long msec) {
        mPositionBase = Math.max(0, mDuration > 0 ? Math.min(msec, mDuration) : msec);
        if (mPlaying) {
            mStartedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    @Override
    public synchronized long getCurrentPosition() {
        if (!mPlaying) {
            return mPositionBase;
        }
        long position = mPositionBase + SystemClock.uptimeMillis() - mStartedAt;
        return mDuration > 0 ? Math.min(position, mDuration) : position;
    }

    @Override
    public synchronized long getDuration() {
        return mDuration;
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletion);
        if (mDuration > 0) {
            mHandler.postDelayed(mCompletion, mDuration - mPositionBase);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnErrorCompletionListener(OnErrorCompletionListener listener) {
        mOnErrorCompletionListener = listener;
    }

    /** The source's length in ms, 0 when it has no end or its format tells none. */
    private static long probe(String path) throws IOException {
        InputStream in;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
            }
            in = connection.getInputStream();
        } else if (path.startsWith("file://") || path.startsWith("/")) {
            in = new FileInputStream(path.startsWith("file://") ? path.substring(7) : path);
        } else {
            return 0;
        }
        // Only the first 64 KiB is read, so #EXTINF lines or an mvhd box past it are not counted,
        // unlike a real player, which reads the whole playlist or file.
        byte[] head = new byte[PROBE_BYTES];
        int length = 0;
        try {
            for (int n; length < head.length && (n = in.read(head, length, head.length - length)) > 0; ) {
                length += n;
            }
        } finally {
            in.close();
        }

        String text = new String(head, 0, length, StandardCharsets.ISO_8859_1);
        if (text.startsWith("#EXTM3U")) {
            if (!text.contains("#EXT-X-ENDLIST")) {
                return 0;
            }
            double seconds = 0;
            for (String line : text.split("\n")) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
                }
            }
            return (long) (seconds * 1000);
        }
        int box = text.indexOf("mvhd");
        if (box < 0 || box + 36 > length) {
            return 0;
        }
        boolean version1 = head[box + 4] == 1;
        long timescale = readUnsigned(head, box + (version1 ? 24 : 16), 4);
        long duration = readUnsigned(head, box + (version1 ? 28 : 20), version1 ? 8 : 4);
        return timescale > 0 ? duration * 1000 / timescale : 0;
    }

    private static long readUnsigned(byte[] bytes, int offset, int count) {
        long value = 0;
        for (int i = 0; i < count; i++) {
            value = (value << 8) | (bytes[offset + i] & 0xFF);
        }
        return value;
    }
}
