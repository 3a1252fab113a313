/*
 * Draws into the square at the top-left of the view whose side is the smaller of width and height:
 * a faint full ring, a red arc over it for the progress, and the percentage text centred in the
 * square. setProgress clamps and invalidates, and onDraw derives every size from the square's
 * side.
 */
package com.welrora.shanghaibags.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress, 0 to 100, with the percentage in its middle.
 */
public class TasksCompletedView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public TasksCompletedView(Context context) {
        super(context);
    }

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TasksCompletedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {
        // Values out of range are clamped: -5 draws as 0 and 150 as 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        // The oval is inset by half the stroke so the stroke, centred on the path, stays inside
        // the square; with size 200 and stroke 20, the oval spans 10 to 190.
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x66000000);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFFEF1717);
        // Starts at -90 degrees, the top, and sweeps 3.6 degrees per percent, so 25 gives a
        // quarter turn.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        // Subtracting half of descent plus ascent moves the baseline so the text's height is
        // centred on the square's middle.
        canvas.drawText(progress + "%", size / 2, size / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
