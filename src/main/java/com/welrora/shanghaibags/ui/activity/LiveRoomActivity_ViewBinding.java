/*
 * Binds LiveRoomActivity's view fields to views found under a root view, and forwards clicks on
 * the back image, forecast overlay and retry row to the activity's onClick through debouncing
 * listeners. unbind reverses this by clearing the fields and listeners, and it works only once.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;

public class LiveRoomActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LiveRoomActivity target;

  /**
   * This field and the two below hold the three clickable views so unbind can remove their
   * listeners.
   */
  private View view2131230876;

  private View view2131230904;

  private View view2131231050;

  @UiThread
  public LiveRoomActivity_ViewBinding(LiveRoomActivity target) {
    // With no root given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveRoomActivity_ViewBinding(final LiveRoomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131230904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.prRecyclerView = Utils.findRequiredViewAsType(source, R.id.pr_recycler_view, "field 'prRecyclerView'", PullToRefreshRecyclerView.class);
    target.ptrClassicFrame = Utils.findRequiredViewAsType(source, R.id.ptr_classic_frame, "field 'ptrClassicFrame'", PullToRefreshFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_live_room_forecast, "field 'flLiveRoomForecast' and method 'onClick'");
    target.flLiveRoomForecast = Utils.castView(view, R.id.fl_live_room_forecast, "field 'flLiveRoomForecast'", FrameLayout.class);
    view2131230876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recyclerViewForecast = Utils.findRequiredViewAsType(source, R.id.recycler_view_forecast, "field 'recyclerViewForecast'", RecyclerView.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_retry, "field 'llRetry' and method 'onClick'");
    target.llRetry = Utils.castView(view, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
    view2131231050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.textTitle = null;
    target.prRecyclerView = null;
    target.ptrClassicFrame = null;
    target.flLiveRoomForecast = null;
    target.recyclerViewForecast = null;
    target.textNotData = null;
    target.llRetry = null;

    // Removing the listeners stops the views from keeping the activity reachable through target.
    view2131230904.setOnClickListener(null);
    view2131230904 = null;
    view2131230876.setOnClickListener(null);
    view2131230876 = null;
    view2131231050.setOnClickListener(null);
    view2131231050 = null;
  }
}
