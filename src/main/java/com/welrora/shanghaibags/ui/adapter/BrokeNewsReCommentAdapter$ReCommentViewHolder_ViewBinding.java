/*
 * Binds the three TextView fields of a BrokeNewsReCommentAdapter.ReCommentViewHolder to views
 * under a root, throwing if an id is missing or not a TextView. unbind nulls them again. A second
 * unbind throws because the target is cleared first.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class BrokeNewsReCommentAdapter$ReCommentViewHolder_ViewBinding implements Unbinder {
  private BrokeNewsReCommentAdapter.ReCommentViewHolder target;

  @UiThread
  public BrokeNewsReCommentAdapter$ReCommentViewHolder_ViewBinding(BrokeNewsReCommentAdapter.ReCommentViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears only in the exception raised for a missing or mistyped view.
    target.textCommenter = Utils.findRequiredViewAsType(source, R.id.text_commenter, "field 'textCommenter'", TextView.class);
    target.textReplier = Utils.findRequiredViewAsType(source, R.id.text_replier, "field 'textReplier'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrokeNewsReCommentAdapter.ReCommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textCommenter = null;
    target.textReplier = null;
    target.textContent = null;
  }
}
