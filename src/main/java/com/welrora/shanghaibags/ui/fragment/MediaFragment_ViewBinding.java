/*
 * Connects MediaFragment's annotated fields to views in the inflated layout and sends taps on the
 * slide-bar image to openDrawLayout; unbind undoes both.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.newly.NoScrollViewPager;

public class MediaFragment_ViewBinding implements Unbinder {
  private MediaFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View viewImgSlideBar;

  @UiThread
  public MediaFragment_ViewBinding(final MediaFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type throws at bind time, and
    // the message names the field.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_slide_bar, "method 'openDrawLayout'");
    viewImgSlideBar = view;
    // The debouncing listener ignores a tap that comes too soon after an earlier one.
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
    MediaFragment target = this.target;
    // target is cleared first, so a second call to unbind fails with this exception instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.textNotData = null;
    target.llRetry = null;

    viewImgSlideBar.setOnClickListener(null);
    viewImgSlideBar = null;
  }
}
