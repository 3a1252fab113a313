/*
 * Binds a ContentTextHolder's only view, the summary text, by id when the holder is built and
 * clears it on unbind(); findRequiredViewAsType throws if text_content is missing or is not a
 * TextView.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class StudioDetailsAdapterB$ContentTextHolder_ViewBinding implements Unbinder {
  private StudioDetailsAdapterB.ContentTextHolder target;

  @UiThread
  public StudioDetailsAdapterB$ContentTextHolder_ViewBinding(StudioDetailsAdapterB.ContentTextHolder target,
      View source) {
    this.target = target;

    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudioDetailsAdapterB.ContentTextHolder target = this.target;
    // Calling unbind() twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textContent = null;
  }
}
