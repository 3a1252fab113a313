/*
 * Shows a drawable fitted into the view and keeps a crop frame in view pixels. placeFrame maps the
 * drawable's bounds through the image matrix to find where the picture lies on screen and centres
 * a square there. onDraw places the frame when it is empty, shades the picture outside it and
 * outlines it, and drags move it without leaving the picture. getCroppedBitmap maps the frame back
 * through the inverted matrix into bitmap pixels.
 */
package com.welrora.shanghaibags.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a picture whole with a crop frame over it; the frame is moved by dragging and
 * getCroppedBitmap cuts the part of the picture inside it.
 */
public class CropImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The crop frame in view pixels; empty means it has not been placed yet.
     */
    private final RectF frame = new RectF();
    /**
     * Where the picture lies in view pixels, refreshed by each placeFrame and used as the bounds
     * for dragging.
     */
    private final RectF image = new RectF();
    private final Path shade = new Path();
    private CropMode cropMode = CropMode.RATIO_1_1;
    /**
     * Touch point of the previous event, so each move shifts the frame by the step since the last
     * one.
     */
    private float lastX, lastY;

    public enum CropMode {
        RATIO_1_1
    }

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER shows the whole picture centred; placeFrame and getCroppedBitmap both work
        // through the image matrix this produces.
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setCropMode(CropMode cropMode) {
        this.cropMode = cropMode;
        frame.setEmpty();
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called by ImageView's constructor, before the fields are set.
        if (frame != null) {
            frame.setEmpty();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The image matrix depends on the view's size, so the frame is placed again after a
        // resize.
        frame.setEmpty();
    }

    /**
     * The square of 80% of the picture's shorter side, centred on the picture shown.
     */
    private void placeFrame() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        image.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(image);
        // The image matrix works inside the padding, so the padding is added to reach view pixels.
        image.offset(getPaddingLeft(), getPaddingTop());
        // A 1000x500 picture in a 500x500 view with no padding shows at (0,125)-(500,375); the
        // side is 250 × 0.8 = 200, giving the frame (150,150)-(350,350).
        float side = Math.min(image.width(), image.height()) * 0.8f;
        frame.set(image.centerX() - side / 2, image.centerY() - side / 2,
                image.centerX() + side / 2, image.centerY() + side / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            placeFrame();
        }
        // Without a drawable placeFrame leaves the frame empty, and then only the picture is
        // drawn.
        if (frame.isEmpty()) {
            return;
        }
        shade.reset();
        // EVEN_ODD fills only where the two rectangles do not overlap, so the shade covers the
        // picture outside the frame and leaves the frame clear.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(image, Path.Direction.CW);
        shade.addRect(frame, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawPath(shade, paint);
        paint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke turned into pixels by the display density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(frame, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
            // Returning true on the down event is needed to receive the move events that follow.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && !frame.isEmpty()) {
            // The step is clamped so the frame stays inside the picture: with the frame's left 10
            // px right of the picture's left, a drag of -30 moves it only -10.
            float dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, event.getX() - lastX));
            float dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, event.getY() - lastY));
            frame.offset(dx, dy);
            lastX = event.getX();
            lastY = event.getY();
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The part of the picture inside the frame, in the picture's own pixels.
     */
    public Bitmap getCroppedBitmap() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            // Only bitmap drawables can be cut; any other drawable gives null.
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (frame.isEmpty()) {
            placeFrame();
        }
        RectF crop = new RectF(frame);
        // The steps of placeFrame are undone in reverse order: first the padding, then the
        // inverted image matrix, from view pixels to bitmap pixels.
        crop.offset(-getPaddingLeft(), -getPaddingTop());
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapRect(crop);
        int left = Math.max(0, Math.round(crop.left));
        int top = Math.max(0, Math.round(crop.top));
        // Rounding can push the rectangle a pixel past the bitmap, so it is clipped to the bitmap
        // and kept at least 1x1, since createBitmap rejects sizes of zero or less.
        int width = Math.min(bitmap.getWidth() - left, Math.round(crop.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(crop.height()));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
    }
}
