/*
 * Connects the six views of one schedule row to a LiveProgramAdapter.LiveProgramHolder. unbind
 * nulls those fields and the stored holder, so a second call throws.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class LiveProgramAdapter$LiveProgramHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and checked there to reject a second unbind.
   */
  private LiveProgramAdapter.LiveProgramHolder target;

  @UiThread
  public LiveProgramAdapter$LiveProgramHolder_ViewBinding(
      LiveProgramAdapter.LiveProgramHolder target, View source) {
    this.target = target;

    // Each typed lookup throws, naming the field, when the id is missing from the row view or the
    // class does not match.
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    // viewPoint and viewMask are found as plain Views with no class check.
    target.viewPoint = Utils.findRequiredView(source, R.id.view_point, "field 'viewPoint'");
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.viewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'viewMask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeps a local reference so the null check and the clearing apply to the same holder.
    LiveProgramAdapter.LiveProgramHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTime = null;
    target.viewPoint = null;
    target.textTitle = null;
    target.imgPlay = null;
    target.rlParent = null;
    target.viewMask = null;
  }
}
