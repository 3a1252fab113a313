/*
 * Connects MagicBeanActivity's four @BindView fields to views found by id under a root view.
 * unbind sets them back to null. The one-argument constructor uses the activity window's decor
 * view as that root.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class MagicBeanActivity_ViewBinding implements Unbinder {
  private MagicBeanActivity target;

  @UiThread
  public MagicBeanActivity_ViewBinding(MagicBeanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MagicBeanActivity_ViewBinding(MagicBeanActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails with an exception naming the field if the id is
    // absent or the view has another type, so a layout change shows up at bind time.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.textBeansNum = Utils.findRequiredViewAsType(source, R.id.text_beans_num, "field 'textBeansNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rlRetry = Utils.findRequiredViewAsType(source, R.id.rl_retry, "field 'rlRetry'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MagicBeanActivity target = this.target;
    // Bindings can be cleared once. A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.textBeansNum = null;
    target.recyclerView = null;
    target.rlRetry = null;
  }
}
