/*
 * Connects a GovernmentFragment's four view fields and its slide-bar click to the views under a
 * given root. unbind undoes this and may run only once.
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

public class GovernmentFragment_ViewBinding implements Unbinder {
  private GovernmentFragment target;

  /**
   * The slide-bar image has no field on the fragment, so this reference exists only to remove its
   * listener in unbind.
   */
  private View viewImgSlideBar;

  @UiThread
  public GovernmentFragment_ViewBinding(final GovernmentFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field, if the id is missing from source
    // or the view has another type.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_slide_bar, "method 'openDrawLayout'");
    viewImgSlideBar = view;
    // Clicks are debounced, so a quick double tap calls openDrawLayout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDrawLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GovernmentFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching the released
    // fragment.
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
