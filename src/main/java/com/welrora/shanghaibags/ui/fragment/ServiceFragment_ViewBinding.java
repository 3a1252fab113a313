/*
 * Binds ServiceFragment's four @BindView fields from a root view, and routes clicks on
 * img_slide_bar to openDrawLayout through a DebouncingOnClickListener; unbind reverses both.
 * Utils.findRequiredView and findRequiredViewAsType throw if an id is missing or has the wrong
 * view type.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  /**
   * Keeps the clicked view so that unbind can detach its listener.
   */
  private View view2131230974;

  @UiThread
  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
    view2131230974 = Utils.findRequiredView(source, R.id.img_slide_bar, "method 'openDrawLayout'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so openDrawLayout is not run twice by a quick double tap.
    view2131230974.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDrawLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    // A second unbind throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.recyclerView = null;
    target.textNotData = null;
    target.llRetry = null;

    // Removing the listener stops the view from keeping a reference to the fragment after
    // unbinding.
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
  }
}
