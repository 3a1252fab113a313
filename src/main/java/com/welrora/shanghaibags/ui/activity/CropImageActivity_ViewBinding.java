/*
 * Attaches CropImageActivity's crop view and its cancel and confirm text views to their layout
 * ids, and detaches them again in unbind.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.CropImageView;

public class CropImageActivity_ViewBinding implements Unbinder {
  private CropImageActivity target;

  @UiThread
  public CropImageActivity_ViewBinding(CropImageActivity target) {
    // With no source view given, the window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropImageActivity_ViewBinding(CropImageActivity target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, if the id is missing or the view has a different
    // type.
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    target.textCropCancel = Utils.findRequiredViewAsType(source, R.id.text_crop_cancel, "field 'textCropCancel'", TextView.class);
    target.textCropConfirm = Utils.findRequiredViewAsType(source, R.id.text_crop_confirm, "field 'textCropConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropImageActivity target = this.target;
    // Calling unbind a second time throws, because target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to its views after unbinding.
    target.cropImageView = null;
    target.textCropCancel = null;
    target.textCropConfirm = null;
  }
}
