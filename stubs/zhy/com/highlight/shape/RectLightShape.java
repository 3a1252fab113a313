/*
 * Stand-in for HighLight's RectLightShape (no registry serves the library): a rectangular hole the
 * size of the target.
 */
package zhy.com.highlight.shape;

import android.graphics.Path;
import android.graphics.RectF;

public class RectLightShape extends BaseLightShape {

    @Override
    public void addTo(Path path, RectF target) {
        path.addRect(target, Path.Direction.CW);
    }
}
