/*
 * Stand-in for HighLight's OnBottomRightPosCallback (no registry serves the library): the guide goes
 * below the target, its right edge on the target's right edge.
 */
package zhy.com.highlight.position;

import android.graphics.PointF;
import android.graphics.RectF;

public class OnBottomRightPosCallback extends OnBaseCallback {

    public OnBottomRightPosCallback(float xOffset, float yOffset) {
        super(xOffset, yOffset);
    }

    @Override
    public void getPos(RectF target, int guideWidth, int guideHeight, PointF out) {
        out.set(target.right - guideWidth + xOffset, target.bottom + yOffset);
    }
}
