/*
 * A PtrFrameLayout that creates a ClassicHeader in every constructor and uses it as its header
 * view. It also passes last-update-time settings through to that header.
 */
package com.welrora.shanghaibags.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyPtrClassicFrameLayout extends PtrFrameLayout {
    private ClassicHeader header;

    public MyPtrClassicFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public MyPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public MyPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    /**
     * Each constructor calls this after super, so header is set once construction ends; the same
     * instance goes to setHeaderView and a().
     */
    private void initHeader() {
        header = new ClassicHeader(getContext());
        setHeaderView(header);
        a(header);
    }

    public ClassicHeader getHeader() {
        return header;
    }

    public void setLastUpdateTimeKey(String lastUpdateTimeKey) {
        // Forwards to the header; the call is skipped while header is null.
        if (header != null) {
            header.setLastUpdateTimeKey(lastUpdateTimeKey);
        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        if (header != null) {
            header.setLastUpdateTimeRelateObject(object);
        }
    }

}
