/*
 * Stand-in for androidx.appcompat.widget.AppCompatSeekBar, which no registry here serves: the served
 * verticalseekbar 1.0.0 extends it. A plain SeekBar, with the constructors that VerticalSeekBar calls.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class AppCompatSeekBar extends SeekBar {
    public AppCompatSeekBar(Context context) {
        super(context);
    }

    public AppCompatSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
