/*
 * Fills the fragment's three view fields from views found by id in the source view, failing when
 * one is missing or has the wrong type. It clears the fields on unbind.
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

public class PudongActivityFragment_ViewBinding implements Unbinder {
  private PudongActivityFragment target;

  @UiThread
  public PudongActivityFragment_ViewBinding(PudongActivityFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PudongActivityFragment target = this.target;
    // The target is nulled before the fields, so a second unbind call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textNotData = null;
    target.llRetry = null;
  }
}
