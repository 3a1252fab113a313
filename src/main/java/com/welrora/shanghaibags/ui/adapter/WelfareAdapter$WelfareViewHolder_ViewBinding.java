/*
 * Connects a WelfareViewHolder to the views inside its item layout. The constructor looks up the
 * image, title, time and ticket-button views in source by id and assigns each, cast to its
 * declared type, to the matching holder field. unbind nulls all four fields again. A second unbind
 * on the same binding throws IllegalStateException, because target is already null by then.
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

public class WelfareAdapter$WelfareViewHolder_ViewBinding implements Unbinder {
  private WelfareAdapter.WelfareViewHolder target;

  @UiThread
  public WelfareAdapter$WelfareViewHolder_ViewBinding(WelfareAdapter.WelfareViewHolder target,
      View source) {
    this.target = target;

    target.imgWelfare = Utils.findRequiredViewAsType(source, R.id.img_welfare, "field 'imgWelfare'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textGetTicket = Utils.findRequiredViewAsType(source, R.id.text_get_ticket, "field 'textGetTicket'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareAdapter.WelfareViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null first, so any later unbind is rejected.
    this.target = null;

    target.imgWelfare = null;
    target.textTitle = null;
    target.textTime = null;
    target.textGetTicket = null;
  }
}
