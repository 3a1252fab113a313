/*
 * Connects a StudioNewsContainerHolder to the header and container views of a news row: the
 * reporter photo, channel, name, time, title, and the layout that receives per-entry content. The
 * constructor fills the six holder fields from the row's root view and throws on any missing or
 * mistyped view. unbind nulls the same six fields and fails if it is called twice.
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

public class StudioDetailsAdapter$StudioNewsContainerHolder_ViewBinding implements Unbinder {
  private StudioDetailsAdapter.StudioNewsContainerHolder target;

  @UiThread
  public StudioDetailsAdapter$StudioNewsContainerHolder_ViewBinding(StudioDetailsAdapter.StudioNewsContainerHolder target,
      View source) {
    this.target = target;

    // The photo must be a RoundedImageView rather than a plain ImageView, or the type check
    // throws.
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", RoundedImageView.class);
    target.textChannel = Utils.findRequiredViewAsType(source, R.id.text_channel, "field 'textChannel'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    // Typed as LinearLayout; the row's content body is swapped into this view on every bind.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudioDetailsAdapter.StudioNewsContainerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind hits the check above.
    this.target = null;

    target.imgPhoto = null;
    target.textChannel = null;
    target.textName = null;
    target.textTime = null;
    target.textTitle = null;
    target.layoutContainer = null;
  }
}
