/*
 * Feeds every touch passing through the layout to a GestureDetector before the normal dispatch.
 * The detector's fling callback compares the first and last points of the gesture and calls the
 * listener only when the swipe qualifies.
 */
package com.welrora.shanghaibags.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that reports a rightward fling of more than 200 px, more horizontal than
 * vertical, as a request to close. Touches still reach the children.
 */
public class FlipCloseLayout extends FrameLayout {
    private OnFlipCloseListener onFlipCloseListener;
    private final GestureDetector gestureDetector;

    public FlipCloseLayout(Context context) {
        this(context, null);
    }

    public FlipCloseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The first event can be null, and without a listener there is nothing to report.
                if (e1 == null || onFlipCloseListener == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // Only distance counts, not velocity: 300 px right and 120 px down qualifies, 300
                // right and 350 down does not, and no leftward swipe can. The 200 is in raw
                // pixels, so on denser screens it is a shorter physical swipe.
                if (dx > 200 && Math.abs(e2.getY() - e1.getY()) < dx) {
                    onFlipCloseListener.onFlipClose();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnFlipCloseListener(OnFlipCloseListener onFlipCloseListener) {
        this.onFlipCloseListener = onFlipCloseListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored, so the event always goes on to super and the children.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public interface OnFlipCloseListener {
        void onFlipClose();
    }
}
