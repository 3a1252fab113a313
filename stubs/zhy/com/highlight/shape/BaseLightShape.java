/*
 * Stand-in for HighLight's light shapes (zhy.com.highlight.shape; no registry serves the library):
 * the clear hole cut into the dimmed mask over a target view.
 */
package zhy.com.highlight.shape;

import android.graphics.Path;
import android.graphics.RectF;

public abstract class BaseLightShape {

    /** Adds the hole for the target's rectangle to the path. */
    public abstract void addTo(Path path, RectF target);
}
