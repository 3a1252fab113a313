/*
 * Butter Knife binding for PudongSonFragmentSec: the constructor looks up three views in source
 * and assigns them to the fragment's fields, and unbind clears them once.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;

public class PudongSonFragmentSec_ViewBinding implements Unbinder {
  private PudongSonFragmentSec target;

  @UiThread
  public PudongSonFragmentSec_ViewBinding(PudongSonFragmentSec target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, and its message names the quoted field.
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PudongSonFragmentSec target = this.target;
    // target is set to null before the fields are cleared, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshRecyclerView = null;
    target.textNotData = null;
    target.llRetry = null;
  }
}
