/*
 * Binds the six views of a news-row container holder: the round avatar, the channel, name, time
 * and title texts, and the LinearLayout that later receives one content block. Each lookup fails
 * fast when an id is missing or has the wrong view type. unbind() nulls every field and the
 * target, and a second call throws.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;

public class StudioDetailsAdapterB$StudioNewsContainerHolder_ViewBinding implements Unbinder {
  private StudioDetailsAdapterB.StudioNewsContainerHolder target;

  @UiThread
  public StudioDetailsAdapterB$StudioNewsContainerHolder_ViewBinding(
      StudioDetailsAdapterB.StudioNewsContainerHolder target, View source) {
    this.target = target;

    // Lookups run in field order, so the first missing view throws and leaves the later fields
    // unset.
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", RoundedImageView.class);
    target.textChannel = Utils.findRequiredViewAsType(source, R.id.text_channel, "field 'textChannel'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudioDetailsAdapterB.StudioNewsContainerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so any later unbind() trips the check above and does not
    // clear the fields twice.
    this.target = null;

    target.imgPhoto = null;
    target.textChannel = null;
    target.textName = null;
    target.textTime = null;
    target.textTitle = null;
    target.layoutContainer = null;
  }
}
