/*
 * Binds a ContentTextHolder's only view, its summary text, from the root view, and clears it again
 * in unbind, which may be called once.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class StudioDetailsAdapter$ContentTextHolder_ViewBinding implements Unbinder {
  private StudioDetailsAdapter.ContentTextHolder target;

  @UiThread
  public StudioDetailsAdapter$ContentTextHolder_ViewBinding(StudioDetailsAdapter.ContentTextHolder target,
      View source) {
    this.target = target;

    // Throws when the layout has no TextView with this id, so a missing view shows up at
    // construction rather than at first use.
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudioDetailsAdapter.ContentTextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textContent = null;
  }
}
