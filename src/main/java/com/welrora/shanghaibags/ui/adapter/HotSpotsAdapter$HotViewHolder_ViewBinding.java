/*
 * Binds a HotViewHolder to the views of its row. The constructor resolves eleven views by id and
 * assigns each to the holder field of the same name, and unbind nulls all eleven. ButterKnife.bind
 * in HotViewHolder's constructor creates the binding. HotViewHolder extends
 * RecyclerView.ViewHolder directly, and this class touches only its fields.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;

public class HotSpotsAdapter$HotViewHolder_ViewBinding implements Unbinder {
  private HotSpotsAdapter.HotViewHolder target;

  @UiThread
  public HotSpotsAdapter$HotViewHolder_ViewBinding(HotSpotsAdapter.HotViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class, so item_hot_list must
    // contain all eleven views with these classes.
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textProducer = Utils.findRequiredViewAsType(source, R.id.text_producer, "field 'textProducer'", TextView.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textTag = Utils.findRequiredViewAsType(source, R.id.text_tag, "field 'textTag'", TextView.class);
    // img_avatar must be the project's RoundedImageView; a plain ImageView would fail this typed
    // lookup.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", RoundedImageView.class);
    target.textUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'textUserName'", TextView.class);
    target.rlAvatarName = Utils.findRequiredViewAsType(source, R.id.rl_avatar_name, "field 'rlAvatarName'", RelativeLayout.class);
    // rl_normal is the container whose height onCreateView sets to 9/16 of the screen width.
    target.rlNormal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rlNormal'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSpotsAdapter.HotViewHolder target = this.target;
    // After the first unbind target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.imgTitle = null;
    target.textTime = null;
    target.textProducer = null;
    target.imgVideo = null;
    target.llBottom = null;
    target.textTitle = null;
    target.textTag = null;
    target.imgAvatar = null;
    target.textUserName = null;
    target.rlAvatarName = null;
    target.rlNormal = null;
  }
}
