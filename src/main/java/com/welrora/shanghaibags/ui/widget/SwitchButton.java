package com.welrora.shanghaibags.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A switch that shows a state set from outside: a tap only tells the listener, which decides the
 * new state and sets it with setCheck.
 */
public class SwitchButton extends NewSwitchButton {
    private OnSwitchChangeListener onSwitchChangeListener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTap() {
        if (onSwitchChangeListener != null) {
            onSwitchChangeListener.onChange();
        }
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener onSwitchChangeListener) {
        this.onSwitchChangeListener = onSwitchChangeListener;
    }

    /**
     * Same as setCheck(checked): the switch is redrawn at once in either case.
     */
    public void setCheck(boolean checked, boolean now) {
        setCheck(checked);
    }

    public interface OnSwitchChangeListener {
        void onChange();
    }
}
