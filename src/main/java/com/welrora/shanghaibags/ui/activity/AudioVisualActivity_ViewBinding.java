/*
 * Copies six views from the activity's layout into its fields by id, checking each one's type, and
 * clears those fields again on unbind. The binding keeps the target only until unbind, which may
 * run once.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.FlipCloseLayout;

public class AudioVisualActivity_ViewBinding implements Unbinder {
  private AudioVisualActivity target;

  @UiThread
  public AudioVisualActivity_ViewBinding(AudioVisualActivity target) {
    // Without an explicit source view, the views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioVisualActivity_ViewBinding(AudioVisualActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // field name text appears in that message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
    target.flipCloseLayout = Utils.findRequiredViewAsType(source, R.id.flip_close_layout, "field 'flipCloseLayout'", FlipCloseLayout.class);
    target.llRetryParent = Utils.findRequiredViewAsType(source, R.id.ll_retry_parent, "field 'llRetryParent'", LinearLayout.class);
    target.prRecyclerView = Utils.findRequiredViewAsType(source, R.id.pr_recyclerView, "field 'prRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioVisualActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.textTitle = null;
    target.llRetry = null;
    target.flipCloseLayout = null;
    target.llRetryParent = null;
    target.prRecyclerView = null;
  }
}
