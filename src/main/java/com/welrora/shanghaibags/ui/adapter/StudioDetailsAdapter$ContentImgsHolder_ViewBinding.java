/*
 * Attaches a ContentImgsHolder to its summary text and image grid by id, then releases them in
 * unbind. The constructor fills the holder's fields from the given root view. unbind nulls those
 * fields so the holder no longer references that view tree.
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

public class StudioDetailsAdapter$ContentImgsHolder_ViewBinding implements Unbinder {
  private StudioDetailsAdapter.ContentImgsHolder target;

  @UiThread
  public StudioDetailsAdapter$ContentImgsHolder_ViewBinding(StudioDetailsAdapter.ContentImgsHolder target,
      View source) {
    this.target = target;

    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    // The grid must be a NoScrollGridView in the layout; a plain GridView under this id would fail
    // the type check.
    target.gridImgs = Utils.findRequiredViewAsType(source, R.id.grid_image, "field 'gridImgs'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudioDetailsAdapter.ContentImgsHolder target = this.target;
    // A binding can be unbound once; the second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textContent = null;
    target.gridImgs = null;
  }
}
