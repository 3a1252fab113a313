/*
 * Connects a TopicHolder to the views inside its item layout. The constructor looks up the image,
 * title, time and container views in source by id and assigns each, cast to its declared type, to
 * the matching holder field. unbind sets all four fields back to null. Only one unbind is allowed
 * per binding: target is null after the first call, so a repeat throws IllegalStateException.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class TopicAdapter$TopicHolder_ViewBinding implements Unbinder {
  private TopicAdapter.TopicHolder target;

  @UiThread
  public TopicAdapter$TopicHolder_ViewBinding(TopicAdapter.TopicHolder target, View source) {
    this.target = target;

    target.imgItemImage = Utils.findRequiredViewAsType(source, R.id.img_item_image, "field 'imgItemImage'", ImageView.class);
    target.textItemTitle = Utils.findRequiredViewAsType(source, R.id.text_item_title, "field 'textItemTitle'", TextView.class);
    target.textItemTime = Utils.findRequiredViewAsType(source, R.id.text_item_time, "field 'textItemTime'", TextView.class);
    target.rlItemFashion = Utils.findRequiredViewAsType(source, R.id.rl_item_fashion, "field 'rlItemFashion'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAdapter.TopicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are reset, which marks this binding as used up.
    this.target = null;

    target.imgItemImage = null;
    target.textItemTitle = null;
    target.textItemTime = null;
    target.rlItemFashion = null;
  }
}
