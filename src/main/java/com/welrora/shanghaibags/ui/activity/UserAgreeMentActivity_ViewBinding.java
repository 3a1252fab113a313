/*
 * Wires UserAgreeMentActivity's back image to its goBack method through a debounced click listener
 * and removes that listener on unbind; no fields of the activity are assigned.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class UserAgreeMentActivity_ViewBinding implements Unbinder {
  private UserAgreeMentActivity target;

  /**
   * Kept so that unbind can clear the listener on the same view.
   */
  private View imgBackView;

  @UiThread
  public UserAgreeMentActivity_ViewBinding(UserAgreeMentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAgreeMentActivity_ViewBinding(final UserAgreeMentActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks img_back.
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
    UserAgreeMentActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
