/*
 * Fills ActivityListActivity's six view fields from its layout by id and clears them on unbind.
 * The pull-to-refresh list and frame layout are cast to their library types, so the layout must
 * declare those classes. No listeners are bound here; the activity attaches its own in bindEvent.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;

public class ActivityListActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a null value means the bindings are already
     * cleared.
     */
    private ActivityListActivity target;

    @UiThread
    public ActivityListActivity_ViewBinding(ActivityListActivity target) {
        // When no root view is given, views are searched from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityListActivity_ViewBinding(ActivityListActivity target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        // Each lookup is required, so a layout missing one of these ids fails during construction,
        // with the quoted field name in the message.
        target.prRecyclerView = Utils.findRequiredViewAsType(source, R.id.pr_recyclerView, "field 'prRecyclerView'", PullToRefreshRecyclerView.class);
        target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
        target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PullToRefreshFrameLayout.class);
        target.rlRetry = Utils.findRequiredViewAsType(source, R.id.rl_retry, "field 'rlRetry'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityListActivity target = this.target;
        // A second unbind throws, because target was already nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to its views.
        target.imgBack = null;
        target.textTitle = null;
        target.prRecyclerView = null;
        target.textNotData = null;
        target.ptrLayout = null;
        target.rlRetry = null;
    }
}
