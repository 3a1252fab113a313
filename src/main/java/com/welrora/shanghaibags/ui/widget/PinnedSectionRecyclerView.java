/*
 * Keeps one extra view holder, created and bound through the list's own adapter, and draws its
 * view over the rows after they are drawn, so a section row appears stuck at the top.
 * checkOnScrolled works out which section row to show and how far to shift it up, storing
 * pinnedHolder, pinnedPosition and pinnedOffset; dispatchDraw only reads those fields. onScrolled
 * calls checkOnScrolled with fromScroll set, so a scroll within the same section skips rebinding
 * and remeasuring. Nothing is pinned unless the adapter implements Adapter and the layout manager
 * is a LinearLayoutManager.
 */
package com.welrora.shanghaibags.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical list whose section row (e.g. a date) stays pinned at the top while the rows of its
 * section scroll under it; the next section row pushes it up. The adapter tells which rows are
 * section rows.
 */
public class PinnedSectionRecyclerView extends RecyclerView {
    /**
     * Reused for the shadow under the pinned row; its shader is replaced on every draw.
     */
    private final Paint shadowPaint = new Paint();
    private boolean shadowVisible = true;
    private RecyclerView.ViewHolder pinnedHolder;
    /**
     * Adapter position the pinned holder is bound to; NO_POSITION forces the next check to bind
     * and measure again, and stops dispatchDraw from drawing.
     */
    private int pinnedPosition = NO_POSITION;
    /**
     * Zero or negative: how far above the top the pinned row is drawn while the next section row
     * pushes it out.
     */
    private int pinnedOffset;
    /**
     * True only while checkOnScrolled runs from onScrolled; any other caller gets a rebind, which
     * picks up changed row data.
     */
    private boolean fromScroll;

    public PinnedSectionRecyclerView(Context context) {
        super(context);
    }

    public PinnedSectionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
        invalidate();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        fromScroll = true;
        checkOnScrolled();
        fromScroll = false;
    }

    /**
     * Finds the section of the first row shown and places its pinned copy; called after scrolls
     * and after the rows have changed.
     */
    public void checkOnScrolled() {
        RecyclerView.Adapter adapter = getAdapter();
        if (!(adapter instanceof Adapter) || !(getLayoutManager() instanceof LinearLayoutManager)) {
            pinnedHolder = null;
            return;
        }
        Adapter sections = (Adapter) adapter;
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        // Walks back from the first visible row to the nearest section row at or above it; if
        // first is NO_POSITION (-1), the loop does not run and nothing is pinned.
        int first = manager.findFirstVisibleItemPosition();
        int section = first;
        while (section >= 0 && !sections.isPinnedSectionItem(section)) {
            section--;
        }
        if (section < 0) {
            pinnedHolder = null;
            pinnedPosition = NO_POSITION;
            invalidate();
            return;
        }
        int type = adapter.getItemViewType(section);
        // A new holder is made only when none exists or the section's view type differs, so
        // consecutive sections of one type reuse a single holder.
        if (pinnedHolder == null || pinnedHolder.getItemViewType() != type) {
            pinnedHolder = adapter.createViewHolder(this, type);
            pinnedPosition = NO_POSITION;
        }
        View pinned = pinnedHolder.itemView;
        // Rebinds and remeasures when not called from a scroll, when the section changed, or when
        // the list width differs from the pinned view's.
        if (!fromScroll || section != pinnedPosition || pinned.getWidth() != getWidth()) {
            adapter.bindViewHolder(pinnedHolder, section);
            pinnedPosition = section;
            // The width is forced to the list's; the height follows the row's layout params with
            // no upper limit, so WRAP_CONTENT rows take their natural height.
            pinned.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                            pinned.getLayoutParams().height));
            pinned.layout(0, 0, pinned.getMeasuredWidth(), pinned.getMeasuredHeight());
        }
        pinnedOffset = 0;
        int last = manager.findLastVisibleItemPosition();
        // Only the first section row after the pinned one is checked; if its top is above the
        // pinned row's bottom, the pinned row shifts up by the overlap, e.g. a pinned height of 60
        // and a next top of 45 give a pinnedOffset of -15.
        for (int next = section + 1; next <= last; next++) {
            if (sections.isPinnedSectionItem(next)) {
                View nextView = manager.findViewByPosition(next);
                if (nextView != null && nextView.getTop() < pinned.getHeight()) {
                    pinnedOffset = nextView.getTop() - pinned.getHeight();
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the pinned copy covers the real rows beneath it.
        super.dispatchDraw(canvas);
        if (pinnedHolder == null || pinnedPosition == NO_POSITION) {
            return;
        }
        View pinned = pinnedHolder.itemView;
        canvas.save();
        canvas.translate(0, pinnedOffset);
        pinned.draw(canvas);
        if (shadowVisible) {
            // The shadow is a sixth of the pinned row's height, fading from translucent black to
            // transparent below it; a 60px row gets a 10px shadow.
            int shadow = pinned.getHeight() / 6;
            shadowPaint.setShader(new LinearGradient(0, pinned.getHeight(), 0, pinned.getHeight() + shadow,
                    0x40000000, 0, Shader.TileMode.CLAMP));
            canvas.drawRect(0, pinned.getHeight(), getWidth(), pinned.getHeight() + shadow, shadowPaint);
        }
        canvas.restore();
    }

    /**
     * Implemented by the list's adapter.
     */
    public interface Adapter {
        /**
         * Tells which adapter positions are section rows; checkOnScrolled relies on it both for
         * the backward search and for finding the next section row.
         */
        boolean isPinnedSectionItem(int position);

        int findSectionPosition(int position);

        int findNextSectionPosition(int position);
    }
}
