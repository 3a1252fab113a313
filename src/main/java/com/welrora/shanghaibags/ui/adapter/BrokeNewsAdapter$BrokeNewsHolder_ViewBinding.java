/*
 * Binds the eleven view fields of a BrokeNewsAdapter.BrokeNewsHolder to views found under a row's
 * root view, and clears them again. The constructor looks up each view by id and expected class,
 * and ButterKnife's required lookup throws if one is missing or has the wrong type. unbind nulls
 * the same fields and works once per binding, because it clears its own target before anything
 * else.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.ExpendTextView;
import com.welrora.shanghaibags.ui.widget.NoScrollGridView;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;

public class BrokeNewsAdapter$BrokeNewsHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled. It is set to null by unbind, and that null is how a
   * second unbind call is detected.
   */
  private BrokeNewsAdapter.BrokeNewsHolder target;

  @UiThread
  public BrokeNewsAdapter$BrokeNewsHolder_ViewBinding(BrokeNewsAdapter.BrokeNewsHolder target, View source) {
    this.target = target;

    // The quoted field name is used only to build the error message when the id is absent or the
    // view's class does not match.
    target.imgUserPortrait = Utils.findRequiredViewAsType(source, R.id.img_user_portrait, "field 'imgUserPortrait'", RoundedImageView.class);
    target.textNickName = Utils.findRequiredViewAsType(source, R.id.text_nickName, "field 'textNickName'", TextView.class);
    target.llKeyboard = Utils.findRequiredViewAsType(source, R.id.ll_keyboard, "field 'llKeyboard'", LinearLayout.class);
    target.textNewstext = Utils.findRequiredViewAsType(source, R.id.text_newstext, "field 'textNewstext'", ExpendTextView.class);
    target.textShowSwitch = Utils.findRequiredViewAsType(source, R.id.text_show_switch, "field 'textShowSwitch'", TextView.class);
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgOne'", ImageView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_image, "field 'gridView'", NoScrollGridView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.imgMessage = Utils.findRequiredViewAsType(source, R.id.img_message, "field 'imgMessage'", ImageView.class);
    target.recyclerViewComment = Utils.findRequiredViewAsType(source, R.id.recycler_view_comment, "field 'recyclerViewComment'", RecyclerView.class);
    target.imgShowHideComment = Utils.findRequiredViewAsType(source, R.id.img_show_hide_comment, "field 'imgShowHideComment'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrokeNewsAdapter.BrokeNewsHolder target = this.target;
    // A repeated unbind fails loudly here instead of silently nulling fields of a holder that may
    // have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the inflated row be collected even if the holder object
    // itself is still reachable.
    target.imgUserPortrait = null;
    target.textNickName = null;
    target.llKeyboard = null;
    target.textNewstext = null;
    target.textShowSwitch = null;
    target.imgOne = null;
    target.gridView = null;
    target.textTime = null;
    target.imgMessage = null;
    target.recyclerViewComment = null;
    target.imgShowHideComment = null;
  }
}
