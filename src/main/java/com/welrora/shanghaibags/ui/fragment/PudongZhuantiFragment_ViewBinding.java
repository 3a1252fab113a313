/*
 * Finds the three views that PudongZhuantiFragment marks with @BindView inside a root view and
 * assigns them to its fields; unbind sets those fields back to null. Utils.findRequiredViewAsType
 * throws if an id is absent from the layout or has the wrong view type.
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

import com.welrora.shanghaibags.R;

public class PudongZhuantiFragment_ViewBinding implements Unbinder {
  private PudongZhuantiFragment target;

  @UiThread
  public PudongZhuantiFragment_ViewBinding(PudongZhuantiFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PudongZhuantiFragment target = this.target;
    // Only one unbind is allowed: target is set to null below, so a second call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textNotData = null;
    target.llRetry = null;
  }
}
