/*
 * Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.x, not served):
 * wraps its content; when the content cannot scroll further up, a downward drag moves the content and
 * the header down by the drag distance and reports it to the multi-purpose listener (onHeaderPulling);
 * letting go reports onHeaderReleasing and springs back.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Takes a RefreshHeader child as the header (or adds a 60 dp ClassicsHeader if there is none) and
 * the first other child as the content, and intercepts a downward move once it passes the touch
 * slop. Unlike the library, this stub moves the children by the full finger distance with no drag
 * rate. It never enters a refreshing state or calls a refresh listener, and it has no pull-up.
 */
public class SmartRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private RefreshHeader header;
    private View content;
    private SimpleMultiPurposeListener listener;
    private float downY;
    private boolean dragging;
    private int offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            header = new ClassicsHeader(getContext());
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(60)));
        }
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The header sits just above the top edge until a pull brings it in.
        View headerView = header.getView();
        headerView.layout(headerView.getLeft(), -headerView.getMeasuredHeight(), headerView.getRight(), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                moveTo(Math.max(0, (int) (ev.getY() - downY)));
                if (listener != null) {
                    int height = headerHeight();
                    listener.onHeaderPulling(header, (float) offset / height, offset, height, height);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && listener != null) {
                    int height = headerHeight();
                    listener.onHeaderReleasing(header, (float) offset / height, offset, height, height);
                }
                dragging = false;
                moveTo(0);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private int headerHeight() {
        int height = header.getView().getHeight();
        return height > 0 ? height : DensityUtil.dp2px(60);
    }

    private void moveTo(int y) {
        offset = y;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(y);
        }
    }
}
