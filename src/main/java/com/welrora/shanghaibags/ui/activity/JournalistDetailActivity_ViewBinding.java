/*
 * Fills the activity's view fields by finding each required view id under a root view and casting
 * it to the field's type. unbind nulls the same fields and clears the target, so a second unbind
 * throws.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;

public class JournalistDetailActivity_ViewBinding implements Unbinder {
  private JournalistDetailActivity target;

  @UiThread
  public JournalistDetailActivity_ViewBinding(JournalistDetailActivity target) {
    // Uses the window's decor view as the root, so every id must exist in the activity's inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JournalistDetailActivity_ViewBinding(JournalistDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or a wrong type fails here, and the quoted field
    // name identifies the view in the error.
    target.prRecyclerView = Utils.findRequiredViewAsType(source, R.id.pr_recyclerView, "field 'prRecyclerView'", PullToRefreshRecyclerView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PullToRefreshFrameLayout.class);
    target.rlRetry = Utils.findRequiredViewAsType(source, R.id.rl_retry, "field 'rlRetry'", RelativeLayout.class);
    target.textNoData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNoData'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", RoundedImageView.class);
    target.textEditor = Utils.findRequiredViewAsType(source, R.id.text_editor, "field 'textEditor'", TextView.class);
    target.textDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'", TextView.class);
    target.textFocus = Utils.findRequiredViewAsType(source, R.id.text_focus, "field 'textFocus'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalistDetailActivity target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind fail at once instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prRecyclerView = null;
    target.ptrLayout = null;
    target.rlRetry = null;
    target.textNoData = null;
    target.imgBack = null;
    target.imgAvatar = null;
    target.textEditor = null;
    target.textDescription = null;
    target.textFocus = null;
    target.rlTop = null;
  }
}
