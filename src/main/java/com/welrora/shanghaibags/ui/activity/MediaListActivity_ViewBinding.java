/*
 * Connects MediaListActivity to its layout: the constructor looks up five required views and
 * assigns them to the activity's fields, and it makes the back button call goBack. The back view
 * is also kept here, because unbind must remove that listener later. unbind clears the fields and
 * the listener and nulls target. A second call to unbind therefore throws instead of running
 * again.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.swipe.SwipeRefreshLayout;
import com.welrora.shanghaibags.R;

public class MediaListActivity_ViewBinding implements Unbinder {
  private MediaListActivity target;

  /**
   * Holds the img_back view only so unbind can detach the listener set on it; the activity has no
   * field for this view.
   */
  private View view2131230904;

  @UiThread
  public MediaListActivity_ViewBinding(MediaListActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set;
    // otherwise every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaListActivity_ViewBinding(final MediaListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view has another type;
    // the quoted text names the field in that error.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'goBack'");
    view2131230904 = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not call goBack
    // twice.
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
    MediaListActivity target = this.target;
    // Single-use guard: target is nulled just after this check, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.srf = null;
    target.recyclerView = null;
    target.textNotData = null;
    target.llRetry = null;

    // Removing the listener drops the anonymous class that captures target, so the view no longer
    // refers back to the activity.
    view2131230904.setOnClickListener(null);
    view2131230904 = null;
  }
}
