/*
 * Connects a ContentImgHolder to its inflated layout: the constructor looks up the summary
 * TextView and the single ImageView by id and stores them in the holder's fields, and unbind()
 * sets those fields back to null. ButterKnife.bind(holder, view) in the holder's base class
 * reaches this constructor.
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

public class StudioDetailsAdapterB$ContentImgHolder_ViewBinding implements Unbinder {
  private StudioDetailsAdapterB.ContentImgHolder target;

  @UiThread
  public StudioDetailsAdapterB$ContentImgHolder_ViewBinding(StudioDetailsAdapterB.ContentImgHolder target,
      View source) {
    this.target = target;

    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudioDetailsAdapterB.ContentImgHolder target = this.target;
    // A second unbind() fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textContent = null;
    target.img = null;
  }
}
