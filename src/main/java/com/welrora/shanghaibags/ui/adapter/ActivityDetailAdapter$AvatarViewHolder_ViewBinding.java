/*
 * Looks up the avatar image view in a joined-member row and stores it in the holder's field, then
 * clears that field again on unbind; the holder's ButterKnife.bind call creates this binding, and
 * unbind may run only once.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;

public class ActivityDetailAdapter$AvatarViewHolder_ViewBinding implements Unbinder {
  private ActivityDetailAdapter.AvatarViewHolder target;

  @UiThread
  public ActivityDetailAdapter$AvatarViewHolder_ViewBinding(ActivityDetailAdapter.AvatarViewHolder target,
      View source) {
    this.target = target;

    target.imgJoinAvatar = Utils.findRequiredViewAsType(source, R.id.img_join_avatar, "field 'imgJoinAvatar'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDetailAdapter.AvatarViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgJoinAvatar = null;
  }
}
