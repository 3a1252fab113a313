/*
 * Links NewsActivity's bound view fields, and its back-button handler, to views found by id;
 * unbind undoes this. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root. The back button view is also kept so that unbind can
 * detach its click listener.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.FlipCloseLayout;

public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  /**
   * Back button view, kept only so unbind can remove its listener.
   */
  private View view2131230904;

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsActivity_ViewBinding(final NewsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source; the text names the field and the method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'goBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131230904 = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling goBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.prRecyclerView = Utils.findRequiredViewAsType(source, R.id.pr_recyclerView, "field 'prRecyclerView'", PullToRefreshRecyclerView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PullToRefreshFrameLayout.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    target.rlRetry = Utils.findRequiredViewAsType(source, R.id.rl_retry, "field 'rlRetry'", RelativeLayout.class);
    target.flipCloseLayout = Utils.findRequiredViewAsType(source, R.id.flip_close_layout, "field 'flipCloseLayout'", FlipCloseLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.textTitle = null;
    target.prRecyclerView = null;
    target.ptrLayout = null;
    target.textNotData = null;
    target.rlRetry = null;
    target.flipCloseLayout = null;

    // Removing the listener stops the button from holding a reference to target.
    view2131230904.setOnClickListener(null);
    view2131230904 = null;
  }
}
