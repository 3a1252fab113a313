/*
 * Connects a WinnerListHolder to the views inside its item layout. The constructor looks up the
 * avatar, name and phone views in source by id and assigns each, cast to its declared type, to the
 * matching holder field. unbind sets the three fields back to null. Calling unbind twice throws
 * IllegalStateException, since the first call already cleared target.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;

public class WinnerListAdapter$WinnerListHolder_ViewBinding implements Unbinder {
  private WinnerListAdapter.WinnerListHolder target;

  @UiThread
  public WinnerListAdapter$WinnerListHolder_ViewBinding(WinnerListAdapter.WinnerListHolder target,
      View source) {
    this.target = target;

    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", RoundedImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WinnerListAdapter.WinnerListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding can no longer reach the holder.
    this.target = null;

    target.imgAvatar = null;
    target.textName = null;
    target.textPhone = null;
  }
}
