/*
 * Binds the date-section holder's single TextView from text_date when the holder is created and
 * clears it in unbind(). The target lives only between those two calls, so a second unbind()
 * throws IllegalStateException.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class StudioDetailsAdapterB$StudioNewsDateHolder_ViewBinding implements Unbinder {
  private StudioDetailsAdapterB.StudioNewsDateHolder target;

  @UiThread
  public StudioDetailsAdapterB$StudioNewsDateHolder_ViewBinding(
      StudioDetailsAdapterB.StudioNewsDateHolder target, View source) {
    this.target = target;

    // Throws if text_date is missing or is not a TextView.
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudioDetailsAdapterB.StudioNewsDateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDate = null;
  }
}
