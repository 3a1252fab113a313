/*
 * Wires a BrokeNewsFragment's views and click handlers from a given root view and undoes that
 * wiring on unbind. The constructor fills seven view fields. It routes add-button clicks to
 * openAddBrokeNews and slide-bar image clicks to openDrawLayout, keeping both clicked views so
 * unbind can remove their listeners. unbind clears the fields, detaches the listeners and may be
 * called only once.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.welrora.shanghaibags.R;

public class BrokeNewsFragment_ViewBinding implements Unbinder {
  private BrokeNewsFragment target;

  /**
   * Held only so unbind can remove the listener; the fragment's own btnAddBrokeNews field is
   * cleared separately.
   */
  private View viewBtnAddBrokeNews;

  /**
   * The slide-bar image has no fragment field, so this is the only reference used to detach its
   * listener.
   */
  private View viewImgSlideBar;

  @UiThread
  public BrokeNewsFragment_ViewBinding(final BrokeNewsFragment target, View source) {
    this.target = target;

    View view;
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PullToRefreshFrameLayout.class);
    // One lookup serves both the field and the click method, which is why the description names
    // both. The cast to Button is a separate step, and the uncast view carries the listener.
    view = Utils.findRequiredView(source, R.id.btn_add_broke_news, "field 'btnAddBrokeNews' and method 'openAddBrokeNews'");
    target.btnAddBrokeNews = Utils.castView(view, R.id.btn_add_broke_news, "field 'btnAddBrokeNews'", Button.class);
    viewBtnAddBrokeNews = view;
    // DebouncingOnClickListener ignores clicks until the previous one has been handled on the main
    // thread, so a fast double tap calls openAddBrokeNews only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAddBrokeNews();
      }
    });
    target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_slide_bar, "method 'openDrawLayout'");
    viewImgSlideBar = view;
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
    BrokeNewsFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching the released
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTop = null;
    target.textTitle = null;
    target.recyclerView = null;
    target.textNotData = null;
    target.ptrLayout = null;
    target.btnAddBrokeNews = null;
    target.llRetry = null;

    viewBtnAddBrokeNews.setOnClickListener(null);
    viewBtnAddBrokeNews = null;
    viewImgSlideBar.setOnClickListener(null);
    viewImgSlideBar = null;
  }
}
