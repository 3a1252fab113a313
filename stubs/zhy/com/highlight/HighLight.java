/*
 * Stand-in for HighLight (zhy.com.highlight; no registry serves the library): a guide over an
 * activity. Each addHighLight marks a target view by id with a clear hole of the given shape in a
 * dimmed mask and places a guide layout next to it; show() puts the mask with its guides over the
 * activity's content. With autoRemove, a tap on the mask removes it.
 */
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBaseCallback;
import zhy.com.highlight.shape.BaseLightShape;

public class HighLight {

    private static final int MASK_COLOR = 0xCC000000;

    private final Context mContext;
    private final ViewGroup mAnchor;
    private final List<RectF> mTargets = new ArrayList<>();
    private final List<BaseLightShape> mShapes = new ArrayList<>();
    private final List<View> mGuides = new ArrayList<>();
    private boolean mAutoRemove;

    public HighLight(Context context) {
        mContext = context;
        mAnchor = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
    }

    public HighLight autoRemove(boolean autoRemove) {
        mAutoRemove = autoRemove;
        return this;
    }

    /** The callback runs after the content's next layout, or soon when it is laid out already. */
    public HighLight setOnLayoutCallback(final HighLightInterface.OnLayoutCallback callback) {
        if (mAnchor.isLaidOut() && !mAnchor.isLayoutRequested()) {
            mAnchor.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLayouted();
                }
            });
        } else {
            mAnchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mAnchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    callback.onLayouted();
                }
            });
        }
        return this;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnBaseCallback onPosCallback, BaseLightShape lightShape) {
        View target = mAnchor.findViewById(viewId);
        int[] anchorAt = new int[2];
        int[] targetAt = new int[2];
        mAnchor.getLocationInWindow(anchorAt);
        target.getLocationInWindow(targetAt);
        float left = targetAt[0] - anchorAt[0];
        float top = targetAt[1] - anchorAt[1];
        RectF rect = new RectF(left, top, left + target.getWidth(), top + target.getHeight());

        View guide = LayoutInflater.from(mContext).inflate(decorLayoutId, mAnchor, false);
        guide.measure(View.MeasureSpec.makeMeasureSpec(mAnchor.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(mAnchor.getHeight(), View.MeasureSpec.AT_MOST));
        PointF at = new PointF();
        onPosCallback.getPos(rect, guide.getMeasuredWidth(), guide.getMeasuredHeight(), at);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(guide.getMeasuredWidth(), guide.getMeasuredHeight());
        params.leftMargin = (int) at.x;
        params.topMargin = (int) at.y;
        guide.setLayoutParams(params);

        mTargets.add(rect);
        mShapes.add(lightShape);
        mGuides.add(guide);
        return this;
    }

    public void show() {
        final MaskView mask = new MaskView(mContext);
        for (View guide : mGuides) {
            mask.addView(guide);
        }
        mask.setClickable(true);
        if (mAutoRemove) {
            mask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAnchor.removeView(mask);
                }
            });
        }
        mAnchor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The dimmed layer with a clear hole over every target. */
    private class MaskView extends FrameLayout {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            mPaint.setColor(MASK_COLOR);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mPath.reset();
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            for (int i = 0; i < mTargets.size(); i++) {
                mShapes.get(i).addTo(mPath, mTargets.get(i));
            }
            canvas.drawPath(mPath, mPaint);
        }
    }
}
