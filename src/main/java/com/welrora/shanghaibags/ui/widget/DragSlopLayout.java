package com.welrora.shanghaibags.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose last child is a panel at its bottom (the album's text) that can slide out of
 * the screen and back in.
 */
public class DragSlopLayout extends FrameLayout {
    /**
     * The panel in its place, with its scrolling view at the top.
     */
    public static final int STATUS_DEFAULT = 1002;

    private View attachScrollView;

    public DragSlopLayout(Context context) {
        super(context);
    }

    public DragSlopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragSlopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View panel() {
        return getChildAt(getChildCount() - 1);
    }

    /**
     * The scrolling view inside the panel.
     */
    public void setAttachScrollView(View attachScrollView) {
        this.attachScrollView = attachScrollView;
    }

    public void setmDragStatus(int dragStatus) {
        if (dragStatus == STATUS_DEFAULT) {
            panel().setTranslationY(0);
            if (attachScrollView != null) {
                attachScrollView.scrollTo(0, 0);
            }
        }
    }

    public void scrollOutScreen(int duration) {
        View panel = panel();
        panel.animate().translationY(getHeight() - panel.getTop()).setDuration(duration).start();
    }

    public void scrollInScreen(int duration) {
        panel().animate().translationY(0).setDuration(duration).start();
    }
}
