/*
 * Assigns the text_key and text_value TextViews of a MagicInternalAdapter.MagicInternalViewHolder
 * row by id, and sets them to null in unbind. If either id is missing from the row, the
 * constructor throws. Calling unbind twice throws IllegalStateException.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class MagicInternalAdapter$MagicInternalViewHolder_ViewBinding implements Unbinder {
  private MagicInternalAdapter.MagicInternalViewHolder target;

  @UiThread
  public MagicInternalAdapter$MagicInternalViewHolder_ViewBinding(
      MagicInternalAdapter.MagicInternalViewHolder target, View source) {
    this.target = target;

    target.textKey = Utils.findRequiredViewAsType(source, R.id.text_key, "field 'textKey'", TextView.class);
    target.textValue = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'textValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MagicInternalAdapter.MagicInternalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.textKey = null;
    target.textValue = null;
  }
}
