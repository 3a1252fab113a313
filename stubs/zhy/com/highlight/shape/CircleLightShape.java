/*
 * Stand-in for HighLight's CircleLightShape (no registry serves the library): a round hole around
 * the target, as wide as the target's larger side.
 */
package zhy.com.highlight.shape;

import android.graphics.Path;
import android.graphics.RectF;

public class CircleLightShape extends BaseLightShape {

    @Override
    public void addTo(Path path, RectF target) {
        path.addCircle(target.centerX(), target.centerY(), Math.max(target.width(), target.height()) / 2,
                Path.Direction.CW);
    }
}
