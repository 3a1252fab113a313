/*
 * Stand-in for HighLight's position callbacks (zhy.com.highlight.position; no registry serves the
 * library): places a guide layout next to its target view, moved by the given offsets in px.
 */
package zhy.com.highlight.position;

import android.graphics.PointF;
import android.graphics.RectF;

public abstract class OnBaseCallback {

    protected final float xOffset;
    protected final float yOffset;

    public OnBaseCallback(float xOffset, float yOffset) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /** Sets out to the top-left corner of a guide of the given size for the target's rectangle. */
    public abstract void getPos(RectF target, int guideWidth, int guideHeight, PointF out);
}
