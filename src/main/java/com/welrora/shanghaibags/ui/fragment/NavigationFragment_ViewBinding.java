/*
 * Assigns NavigationFragment's annotated view fields from the inflated layout and sends slide-bar
 * taps to openDrawLayout; unbind reverses both.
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

public class NavigationFragment_ViewBinding implements Unbinder {
  private NavigationFragment target;

  /**
   * Kept only so unbind can detach the listener set on this view.
   */
  private View viewImgSlideBar;

  @UiThread
  public NavigationFragment_ViewBinding(final NavigationFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of another type throws here, and the message names the field.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_slide_bar, "method 'openDrawLayout'");
    viewImgSlideBar = view;
    // Debouncing ignores a tap that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openDrawLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationFragment target = this.target;
    // target is cleared below, so a second call to unbind fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.recyclerView = null;
    target.textNotData = null;
    target.llRetry = null;

    viewImgSlideBar.setOnClickListener(null);
    viewImgSlideBar = null;
  }
}
