/*
 * Connects PictureSelectActivity's views and clicks. The constructor finds the complete button and
 * the grid in the given root view, assigns them to the activity's fields and wires both buttons to
 * complete and goBack; unbind reverses this. The one-argument constructor uses the window's decor
 * view as the root.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class PictureSelectActivity_ViewBinding implements Unbinder {
  private PictureSelectActivity target;

  private View imgBackView;
  private View textCompleteView;

  @UiThread
  public PictureSelectActivity_ViewBinding(PictureSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureSelectActivity_ViewBinding(final PictureSelectActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field and method, if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.text_complete, "field 'textComplete' and method 'complete'");
    target.textComplete = Utils.castView(view, R.id.text_complete, "field 'textComplete'", TextView.class);
    textCompleteView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls complete only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
    target.gridPicture = Utils.findRequiredViewAsType(source, R.id.grid_picture, "field 'gridPicture'", GridView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'goBack'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureSelectActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textComplete = null;
    target.gridPicture = null;

    // Removing the listeners drops the views' references to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    textCompleteView.setOnClickListener(null);
    textCompleteView = null;
  }
}
