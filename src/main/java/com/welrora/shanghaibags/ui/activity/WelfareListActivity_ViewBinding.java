/*
 * Binds WelfareListActivity's six view fields by looking up each id under a root view and casting
 * it to the field's type. `unbind` sets them back to null. A binder serves one activity instance
 * and can be unbound only once.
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

public class WelfareListActivity_ViewBinding implements Unbinder {
  private WelfareListActivity target;

  @UiThread
  public WelfareListActivity_ViewBinding(WelfareListActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelfareListActivity_ViewBinding(WelfareListActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.prRecyclerView = Utils.findRequiredViewAsType(source, R.id.pr_recyclerView, "field 'prRecyclerView'", PullToRefreshRecyclerView.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PullToRefreshFrameLayout.class);
    target.rlRetry = Utils.findRequiredViewAsType(source, R.id.rl_retry, "field 'rlRetry'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareListActivity target = this.target;
    // A second `unbind` throws, because the first call nulls `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first and then each view field is cleared, so neither the
    // binder nor the activity keeps the views.
    this.target = null;

    target.imgBack = null;
    target.textTitle = null;
    target.prRecyclerView = null;
    target.textNotData = null;
    target.ptrLayout = null;
    target.rlRetry = null;
  }
}
