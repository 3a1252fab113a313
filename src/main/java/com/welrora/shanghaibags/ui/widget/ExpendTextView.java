package com.welrora.shanghaibags.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that reports its number of lines each time it is laid out, so a list can fold long
 * texts.
 */
public class ExpendTextView extends TextView {
    private ExpendListener expendListener;

    public ExpendTextView(Context context) {
        super(context);
    }

    public ExpendTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpendTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExpendListener(ExpendListener expendListener) {
        this.expendListener = expendListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (expendListener != null) {
            expendListener.onExpendLines(getLineCount());
        }
    }

    public interface ExpendListener {
        void onExpendLines(int lines);
    }
}
