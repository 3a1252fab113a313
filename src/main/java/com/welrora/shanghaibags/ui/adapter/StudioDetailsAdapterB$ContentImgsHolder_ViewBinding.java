/*
 * Connects a ContentImgsHolder to its layout. The constructor fills the summary TextView and the
 * NoScrollGridView from the inflated view, and fails if either id is missing. unbind() empties
 * both fields so the holder no longer references the views, and the target is kept only between
 * these two calls.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.NoScrollGridView;

public class StudioDetailsAdapterB$ContentImgsHolder_ViewBinding implements Unbinder {
  private StudioDetailsAdapterB.ContentImgsHolder target;

  @UiThread
  public StudioDetailsAdapterB$ContentImgsHolder_ViewBinding(StudioDetailsAdapterB.ContentImgsHolder target,
      View source) {
    this.target = target;

    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.gridImgs = Utils.findRequiredViewAsType(source, R.id.grid_image, "field 'gridImgs'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudioDetailsAdapterB.ContentImgsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.textContent = null;
    target.gridImgs = null;
  }
}
