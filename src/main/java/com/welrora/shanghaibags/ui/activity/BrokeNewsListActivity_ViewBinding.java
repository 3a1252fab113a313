/*
 * Looks up the seven views of the news-list screen inside a root view and stores them in the
 * activity's fields, then sets those fields back to null on unbind. The one-argument constructor
 * uses the window's decor view as the root, so the activity's content view must be set first; the
 * two-argument form accepts any root. Every lookup is required: a missing id or a view of the
 * wrong class makes Butterknife throw an exception that names the field.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;

/**
 * Binds BrokeNewsListActivity's title bar, pull-to-refresh list, empty text and retry views.
 */
public class BrokeNewsListActivity_ViewBinding implements Unbinder {
  private BrokeNewsListActivity target;

  @UiThread
  public BrokeNewsListActivity_ViewBinding(BrokeNewsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrokeNewsListActivity_ViewBinding(BrokeNewsListActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.prRecyclerView = Utils.findRequiredViewAsType(source, R.id.pr_recyclerView, "field 'prRecyclerView'", PullToRefreshRecyclerView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PullToRefreshFrameLayout.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrokeNewsListActivity target = this.target;
    // Each binding can be unbound only once; a second call finds target already null and throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.textTitle = null;
    target.rlTop = null;
    target.prRecyclerView = null;
    target.ptrLayout = null;
    target.textNotData = null;
    target.llRetry = null;
  }
}
