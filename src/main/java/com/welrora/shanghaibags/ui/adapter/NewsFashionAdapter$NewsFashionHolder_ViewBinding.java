/*
 * Binds the four view fields of NewsFashionAdapter.NewsFashionHolder to views found by id under a
 * source view, and nulls them in unbind. unbind clears the stored target first, so calling it
 * twice throws IllegalStateException instead of clearing the fields again.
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

public class NewsFashionAdapter$NewsFashionHolder_ViewBinding implements Unbinder {
  private NewsFashionAdapter.NewsFashionHolder target;

  @UiThread
  public NewsFashionAdapter$NewsFashionHolder_ViewBinding(NewsFashionAdapter.NewsFashionHolder target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing or the view has a
    // different class, so the layout must contain all four ids.
    target.imgItemImage = Utils.findRequiredViewAsType(source, R.id.img_item_image, "field 'imgItemImage'", ImageView.class);
    target.textItemTitle = Utils.findRequiredViewAsType(source, R.id.text_item_title, "field 'textItemTitle'", TextView.class);
    target.textItemTime = Utils.findRequiredViewAsType(source, R.id.text_item_time, "field 'textItemTime'", TextView.class);
    target.rlItemFashion = Utils.findRequiredViewAsType(source, R.id.rl_item_fashion, "field 'rlItemFashion'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFashionAdapter.NewsFashionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemImage = null;
    target.textItemTitle = null;
    target.textItemTime = null;
    target.rlItemFashion = null;
  }
}
