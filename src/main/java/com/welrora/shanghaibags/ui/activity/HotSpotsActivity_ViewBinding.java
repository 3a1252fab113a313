/*
 * Fills the seven view fields of HotSpotsActivity from a view tree and clears them again. The
 * constructor looks up each view by id in the source view and assigns it to the target field of
 * the same name. unbind sets those fields back to null and may run only once per binding.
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

public class HotSpotsActivity_ViewBinding implements Unbinder {
  private HotSpotsActivity target;

  @UiThread
  public HotSpotsActivity_ViewBinding(HotSpotsActivity target) {
    // The default source is the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotSpotsActivity_ViewBinding(HotSpotsActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is missing or has the wrong type;
    // the quoted string names the field in that message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.prRecyclerview = Utils.findRequiredViewAsType(source, R.id.pr_recyclerview, "field 'prRecyclerview'", PullToRefreshRecyclerView.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
    target.prFramelayout = Utils.findRequiredViewAsType(source, R.id.pr_framelayout, "field 'prFramelayout'", PullToRefreshFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSpotsActivity target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.textTitle = null;
    target.rlTop = null;
    target.prRecyclerview = null;
    target.textNotData = null;
    target.llRetry = null;
    target.prFramelayout = null;
  }
}
