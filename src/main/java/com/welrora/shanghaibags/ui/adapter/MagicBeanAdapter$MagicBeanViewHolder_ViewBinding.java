/*
 * Looks up the five views of a MagicBeanAdapter.MagicBeanViewHolder row by id, assigns them to the
 * holder's fields, and sets those fields back to null in unbind. A missing id, or a view of
 * another type, makes the constructor throw. A second unbind throws because target is already
 * null.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class MagicBeanAdapter$MagicBeanViewHolder_ViewBinding implements Unbinder {
  private MagicBeanAdapter.MagicBeanViewHolder target;

  @UiThread
  public MagicBeanAdapter$MagicBeanViewHolder_ViewBinding(MagicBeanAdapter.MagicBeanViewHolder target,
      View source) {
    this.target = target;

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", LinearLayout.class);
    target.textAction = Utils.findRequiredViewAsType(source, R.id.text_action, "field 'textAction'", TextView.class);
    target.textGold = Utils.findRequiredViewAsType(source, R.id.text_gold, "field 'textGold'", TextView.class);
    // MagicBeanAdapter fills this nested list with a MagicInternalAdapter whenever an entry does
    // not have exactly one gold value.
    target.recyclerGold = Utils.findRequiredViewAsType(source, R.id.recycler_gold, "field 'recyclerGold'", RecyclerView.class);
    target.textLimit = Utils.findRequiredViewAsType(source, R.id.text_limit, "field 'textLimit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MagicBeanAdapter.MagicBeanViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.textAction = null;
    target.textGold = null;
    target.recyclerGold = null;
    target.textLimit = null;
  }
}
