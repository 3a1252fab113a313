/*
 * Stand-in for HighLight's OnRightBottomPosCallback (no registry serves the library): the guide goes
 * right of the target, its bottom edge on the target's bottom edge.
 */
package zhy.com.highlight.position;

import android.graphics.PointF;
import android.graphics.RectF;

public class OnRightBottomPosCallback extends OnBaseCallback {

    public OnRightBottomPosCallback(float xOffset, float yOffset) {
        super(xOffset, yOffset);
    }

    @Override
    public void getPos(RectF target, int guideWidth, int guideHeight, PointF out) {
        out.set(target.right + xOffset, target.bottom - guideHeight + yOffset);
    }
}
