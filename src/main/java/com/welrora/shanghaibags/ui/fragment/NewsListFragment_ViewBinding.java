/*
 * Butter Knife binding for NewsListFragment: the constructor finds the four views in the inflated
 * layout by id and stores them in the fragment's fields, and unbind clears those fields again.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;

public class NewsListFragment_ViewBinding implements Unbinder {
    private NewsListFragment target;

    @UiThread
    public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when a view is missing or has the wrong type; the field
        // name appears in that message.
        target.prFramelayout = Utils.findRequiredViewAsType(source, R.id.pr_framelayout, "field 'prFramelayout'", PullToRefreshFrameLayout.class);
        target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
        target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
        target.prRecyclerview = Utils.findRequiredViewAsType(source, R.id.pr_recyclerview, "field 'prRecyclerview'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsListFragment target = this.target;
        // A second unbind throws, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.prFramelayout = null;
        target.textNotData = null;
        target.llRetry = null;
        target.prRecyclerview = null;
    }
}
