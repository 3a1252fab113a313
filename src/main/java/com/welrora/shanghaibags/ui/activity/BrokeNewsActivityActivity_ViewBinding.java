/*
 * Wires eight views of a BrokeNewsActivityActivity into that activity's fields by resource id when
 * it is constructed, and sets those fields back to null in unbind. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches whatever root it is given.
 * unbind can run once per binding, and a second call throws.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;

public class BrokeNewsActivityActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the fields can be nulled; it is null afterwards, which is how a repeated
   * unbind is detected.
   */
  private BrokeNewsActivityActivity target;

  @UiThread
  public BrokeNewsActivityActivity_ViewBinding(BrokeNewsActivityActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrokeNewsActivityActivity_ViewBinding(BrokeNewsActivityActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout lacking any of these ids fails here at construction.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.prRecyclerView = Utils.findRequiredViewAsType(source, R.id.pr_recyclerView, "field 'prRecyclerView'", PullToRefreshRecyclerView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PullToRefreshFrameLayout.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
    target.btnAddBrokeNews = Utils.findRequiredViewAsType(source, R.id.btn_add_broke_news, "field 'btnAddBrokeNews'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrokeNewsActivityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above rejects any later call.
    this.target = null;

    target.imgBack = null;
    target.textTitle = null;
    target.rlTop = null;
    target.prRecyclerView = null;
    target.ptrLayout = null;
    target.textNotData = null;
    target.llRetry = null;
    target.btnAddBrokeNews = null;
  }
}
