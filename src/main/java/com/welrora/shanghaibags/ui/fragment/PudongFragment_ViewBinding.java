/*
 * Connects PudongFragment's annotated view fields to views in an inflated layout and releases them
 * again. The constructor looks up each id in source and assigns it to the matching field on
 * target. unbind sets every one of those fields to null and drops target. Calls must go
 * constructor first, then unbind at most once.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.newly.JudgeNestedScrollView;
import com.youth.banner.Banner;

public class PudongFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; its null state is how a repeated unbind is detected.
   */
  private PudongFragment target;

  @UiThread
  public PudongFragment_ViewBinding(PudongFragment target, View source) {
    this.target = target;

    // v_z is fetched as a plain View. The other fields use findRequiredViewAsType, which also
    // casts to the given class. The quoted field names describe the view in the error raised when
    // an id is not found.
    target.v_z = Utils.findRequiredView(source, R.id.v_z, "field 'v_z'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", XTabLayout.class);
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
    target.tablayout_title = Utils.findRequiredViewAsType(source, R.id.tablayout_title, "field 'tablayout_title'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PudongFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above fires on any later call.
    this.target = null;

    // Nulling the fields drops the fragment's references to the bound views.
    target.v_z = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.banner = null;
    target.recyclerView = null;
    target.rl_top = null;
    target.tabLayout = null;
    target.ll_tab = null;
    target.tablayout_title = null;
    target.viewPager = null;
    target.textNotData = null;
    target.llRetry = null;
    target.ll_all = null;
  }
}
