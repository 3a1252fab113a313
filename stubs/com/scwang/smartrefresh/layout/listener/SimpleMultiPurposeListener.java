/*
 * Stand-in for com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener (SmartRefreshLayout
 * 1.x, not served): the pull callbacks of SmartRefreshLayout, empty until overridden.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class SimpleMultiPurposeListener {

    /** The content is being dragged down by offset px; percent = offset / headerHeight. */
    public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
    }

    /** The drag was let go at offset px; the header springs back from there. */
    public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
    }
}
