/*
 * Wires a ContentImgHolder to the views of its inflated layout and later detaches them. The
 * constructor looks up the summary text and the single image by id and stores them in the holder's
 * fields. unbind clears those fields and may run only once per binding.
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

public class StudioDetailsAdapter$ContentImgHolder_ViewBinding implements Unbinder {
  private StudioDetailsAdapter.ContentImgHolder target;

  @UiThread
  public StudioDetailsAdapter$ContentImgHolder_ViewBinding(StudioDetailsAdapter.ContentImgHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // layout must contain both views.
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudioDetailsAdapter.ContentImgHolder target = this.target;
    // Clearing target before the fields makes a second unbind call fail here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textContent = null;
    target.img = null;
  }
}
