/*
 * Binds the four view fields of NewsContentSubscribeAdapter.NewsContentSubscribeHolder to views
 * looked up by id in a source view, and clears them in unbind. unbind throws IllegalStateException
 * if it is called again after the target was cleared.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class NewsContentSubscribeAdapter$NewsContentSubscribeHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind before the fields are nulled.
   */
  private NewsContentSubscribeAdapter.NewsContentSubscribeHolder target;

  @UiThread
  public NewsContentSubscribeAdapter$NewsContentSubscribeHolder_ViewBinding(NewsContentSubscribeAdapter.NewsContentSubscribeHolder target,
      View source) {
    this.target = target;

    target.imgColumn = Utils.findRequiredViewAsType(source, R.id.img_column, "field 'imgColumn'", ImageView.class);
    target.textColumn = Utils.findRequiredViewAsType(source, R.id.text_column, "field 'textColumn'", TextView.class);
    target.textSubscribe = Utils.findRequiredViewAsType(source, R.id.text_subscribe, "field 'textSubscribe'", TextView.class);
    // line is looked up as a plain View with findRequiredView, so any view type under that id is
    // accepted and only its presence is required.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsContentSubscribeAdapter.NewsContentSubscribeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgColumn = null;
    target.textColumn = null;
    target.textSubscribe = null;
    target.line = null;
  }
}
