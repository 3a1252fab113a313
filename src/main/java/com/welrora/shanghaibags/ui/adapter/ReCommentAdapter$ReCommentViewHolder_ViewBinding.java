/*
 * Binds the three text views of ReCommentAdapter.ReCommentViewHolder to their ids in an inflated
 * reply row and clears them again on unbind. Each lookup is required. unbind nulls the fields and
 * drops the holder, so a second call throws instead of running twice.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class ReCommentAdapter$ReCommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated call is detected.
   */
  private ReCommentAdapter.ReCommentViewHolder target;

  @UiThread
  public ReCommentAdapter$ReCommentViewHolder_ViewBinding(ReCommentAdapter.ReCommentViewHolder target,
      View source) {
    this.target = target;

    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReCommentAdapter.ReCommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.textTime = null;
    target.textContent = null;
  }
}
