/*
 * Draws a rounded track, green when on and grey when off, with a white knob at its right or left
 * end, and keeps the state in one boolean. A click reaches onTap, which flips the state through
 * setCheck and then reports it. setCheck on its own only stores the state and asks for a redraw.
 */
package com.welrora.shanghaibags.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a tap flips it and tells the listener the new state; setCheck sets it without
 * telling.
 */
public class NewSwitchButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnSwitchChangeListener onSwitchChangeListener;

    public NewSwitchButton(Context context) {
        this(context, null);
    }

    public NewSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap();
            }
        });
    }

    /**
     * Overridable hook for a tap; the listener is called after setCheck, so isChecked() already
     * returns the new value inside onChange.
     */
    protected void onTap() {
        setCheck(!checked);
        if (onSwitchChangeListener != null) {
            onSwitchChangeListener.onChange(checked);
        }
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener onSwitchChangeListener) {
        this.onSwitchChangeListener = onSwitchChangeListener;
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
        // invalidate schedules onDraw, which reads checked to pick the colour and the knob side;
        // no listener is called here.
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        paint.setColor(checked ? 0xFF4CD964 : 0xFFCCCCCC);
        // A corner radius of h/2 makes both ends semicircles; for example, a 100x40 view gets 20px
        // corners.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob radius is 7/16 of h, leaving h/16 of track around it: with h = 40 the radius is
        // 20 - 2.5 = 17.5, and its centre sits h/2 in from the left end when off and from the
        // right end when on.
        float radius = h / 2 - h / 16;
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, radius, paint);
    }

    public interface OnSwitchChangeListener {
        void onChange(boolean swithButtonState);
    }
}
