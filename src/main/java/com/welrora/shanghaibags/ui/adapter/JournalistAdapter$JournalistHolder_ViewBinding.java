/*
 * Connects the six views of one journalist row to the fields of a
 * JournalistAdapter.JournalistHolder, and later lets go of them. The constructor runs when the
 * holder calls ButterKnife.bind. unbind nulls the same fields and the stored holder, so a second
 * unbind call throws.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;

public class JournalistAdapter$JournalistHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled. unbind sets it to null, and that is how a repeated unbind is
   * caught.
   */
  private JournalistAdapter.JournalistHolder target;

  @UiThread
  public JournalistAdapter$JournalistHolder_ViewBinding(JournalistAdapter.JournalistHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row view or the view is
    // not of the given class. The layout and the holder fields must therefore change together.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", RoundedImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'", TextView.class);
    target.textFocus = Utils.findRequiredViewAsType(source, R.id.text_focus, "field 'textFocus'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the holder into a local before clearing the field, so the null check and the clearing
    // act on the same object.
    JournalistAdapter.JournalistHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.textName = null;
    target.textDescription = null;
    target.textFocus = null;
    target.rlTop = null;
    target.recyclerView = null;
  }
}
