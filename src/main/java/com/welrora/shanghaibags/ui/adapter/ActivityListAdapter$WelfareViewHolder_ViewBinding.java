/*
 * Finds the welfare image, title and time views of an activity-list row and assigns them to the
 * holder's fields, then nulls all three when unbound.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class ActivityListAdapter$WelfareViewHolder_ViewBinding implements Unbinder {
  private ActivityListAdapter.WelfareViewHolder target;

  @UiThread
  public ActivityListAdapter$WelfareViewHolder_ViewBinding(ActivityListAdapter.WelfareViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view there has another type. A
    // layout change that removes one of these views therefore fails as soon as the holder is
    // built.
    target.imgWelfare = Utils.findRequiredViewAsType(source, R.id.img_welfare, "field 'imgWelfare'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityListAdapter.WelfareViewHolder target = this.target;
    // Unbinding a second time throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWelfare = null;
    target.textTitle = null;
    target.textTime = null;
  }
}
