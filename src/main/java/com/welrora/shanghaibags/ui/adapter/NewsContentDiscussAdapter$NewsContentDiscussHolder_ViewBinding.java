/*
 * Binds the seven view fields of NewsContentDiscussAdapter.NewsContentDiscussHolder to views found
 * by id under a source view, and clears them again in unbind. The constructor stores the holder as
 * target and assigns each field from a required lookup. unbind reads the target, nulls the stored
 * reference first and then nulls every field, so a second unbind call finds no target and throws
 * IllegalStateException.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;

public class NewsContentDiscussAdapter$NewsContentDiscussHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are bound here. It is null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private NewsContentDiscussAdapter.NewsContentDiscussHolder target;

  @UiThread
  public NewsContentDiscussAdapter$NewsContentDiscussHolder_ViewBinding(NewsContentDiscussAdapter.NewsContentDiscussHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the given class.
    // The quoted field name is used to describe that failure, so the row layout must contain all
    // seven ids with matching types.
    target.imgAvator = Utils.findRequiredViewAsType(source, R.id.img_avator, "field 'imgAvator'", RoundedImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
    target.textLikeNum = Utils.findRequiredViewAsType(source, R.id.text_like_num, "field 'textLikeNum'", TextView.class);
    target.recyclerReComment = Utils.findRequiredViewAsType(source, R.id.recycler_re_comment, "field 'recyclerReComment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsContentDiscussAdapter.NewsContentDiscussHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvator = null;
    target.textName = null;
    target.textTime = null;
    target.textContent = null;
    target.imgLike = null;
    target.textLikeNum = null;
    target.recyclerReComment = null;
  }
}
