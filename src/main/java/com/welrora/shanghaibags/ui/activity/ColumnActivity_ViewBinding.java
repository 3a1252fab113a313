/*
 * Binds ColumnActivity's list and retry views and wires two click handlers: the retry bar calls
 * getData and the back image calls goBack. The clicked views are kept in fields so that unbind can
 * remove their listeners as well as null the activity's fields. Clicks go through Butterknife's
 * debouncing listener, which drops further clicks that arrive in quick succession.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class ColumnActivity_ViewBinding implements Unbinder {
  private ColumnActivity target;

  private View llRetryView;
  private View imgBackView;

  @UiThread
  public ColumnActivity_ViewBinding(ColumnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnActivity_ViewBinding(final ColumnActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The retry bar is both a bound field and a click target, so a single lookup serves both, and
    // the cast to LinearLayout is checked separately.
    view = Utils.findRequiredView(source, R.id.ll_retry, "field 'llRetry' and method 'getData'");
    target.llRetry = Utils.castView(view, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
    llRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getData();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'goBack'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnActivity target = this.target;
    // A second unbind throws rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llRetry = null;

    llRetryView.setOnClickListener(null);
    llRetryView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
