/*
 * Binds the date text of a pinned section header row to StudioNewsDateHolder and clears it on
 * unbind. Only one view is involved, and a second unbind throws.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class StudioDetailsAdapter$StudioNewsDateHolder_ViewBinding implements Unbinder {
  private StudioDetailsAdapter.StudioNewsDateHolder target;

  @UiThread
  public StudioDetailsAdapter$StudioNewsDateHolder_ViewBinding(StudioDetailsAdapter.StudioNewsDateHolder target,
      View source) {
    this.target = target;

    // Throws at construction if the date row layout lacks this TextView.
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudioDetailsAdapter.StudioNewsDateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDate = null;
  }
}
