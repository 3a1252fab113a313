/*
 * Looks up the three views a MedaiSonSecFragment uses by id and stores them in its fields, then
 * clears them in unbind. Each lookup throws if the id is absent or the view has a different type.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.welrora.shanghaibags.R;

public class MedaiSonSecFragment_ViewBinding implements Unbinder {
  private MedaiSonSecFragment target;

  @UiThread
  public MedaiSonSecFragment_ViewBinding(MedaiSonSecFragment target, View source) {
    this.target = target;

    // The gridview id resolves to the pull-to-refresh wrapper; the fragment takes the inner
    // GridView from it.
    target.pullToRefreshGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'pullToRefreshGridView'", PullToRefreshGridView.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedaiSonSecFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target marks the binding as cleared, so a second unbind throws instead of running
    // again.
    this.target = null;

    target.pullToRefreshGridView = null;
    target.textNotData = null;
    target.llRetry = null;
  }
}
