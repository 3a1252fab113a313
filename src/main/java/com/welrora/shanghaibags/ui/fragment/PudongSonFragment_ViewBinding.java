/*
 * Butter Knife binding for PudongSonFragment that assigns the list, the no-data text and the retry
 * bar from source and clears them in unbind.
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

public class PudongSonFragment_ViewBinding implements Unbinder {
  private PudongSonFragment target;

  @UiThread
  public PudongSonFragment_ViewBinding(PudongSonFragment target, View source) {
    this.target = target;

    // Here recycler_view must be a plain RecyclerView; a missing or mismatched view throws at bind
    // time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PudongSonFragment target = this.target;
    // A second call throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the fragment's view fields are null, so code that runs later must not use them.
    target.recyclerView = null;
    target.textNotData = null;
    target.llRetry = null;
  }
}
