/*
 * Assigns LiveProgramFragment's five view fields from views looked up by id under the inflated
 * source view. Each lookup checks the view's class and throws IllegalStateException if the view is
 * missing. unbind sets every field back to null.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.welrora.shanghaibags.R;

public class LiveProgramFragment_ViewBinding implements Unbinder {
  private LiveProgramFragment target;

  @UiThread
  public LiveProgramFragment_ViewBinding(LiveProgramFragment target, View source) {
    this.target = target;

    target.prLayout = Utils.findRequiredViewAsType(source, R.id.pr_layout, "field 'prLayout'", PullToRefreshFrameLayout.class);
    target.recyclerViewLiveProgram = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerViewLiveProgram'", RecyclerView.class);
    target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
    target.llRetryParent = Utils.findRequiredViewAsType(source, R.id.ll_retry_parent, "field 'llRetryParent'", LinearLayout.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveProgramFragment target = this.target;
    // The target is dropped after the first unbind, so a second call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prLayout = null;
    target.recyclerViewLiveProgram = null;
    target.llRetry = null;
    target.llRetryParent = null;
    target.textNotData = null;
  }
}
