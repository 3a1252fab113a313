/*
 * Wires the views of one LiveRoomAdapter.LiveRoomHolder row and releases them again. The
 * constructor looks up nine views by id in the row's root view and stores each one in the matching
 * holder field. unbind later sets the same nine fields to null. ButterKnife.bind in the holder's
 * constructor creates this object, and the holder's fields can be used until unbind runs.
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

public class LiveRoomAdapter$LiveRoomHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, which is how a second call is
   * detected.
   */
  private LiveRoomAdapter.LiveRoomHolder target;

  @UiThread
  public LiveRoomAdapter$LiveRoomHolder_ViewBinding(LiveRoomAdapter.LiveRoomHolder target,
      View source) {
    this.target = target;

    // If an id is absent from the inflated row, or its view has another type,
    // findRequiredViewAsType throws, and the message names the quoted field. So every id below
    // must exist in the row layout.
    target.rlItemForecast = Utils.findRequiredViewAsType(source, R.id.rl_item_forecast, "field 'rlItemForecast'", RelativeLayout.class);
    target.rlItemLive = Utils.findRequiredViewAsType(source, R.id.rl_item_live, "field 'rlItemLive'", RelativeLayout.class);
    target.rlIcForecast = Utils.findRequiredViewAsType(source, R.id.rl_ic_forecast, "field 'rlIcForecast'", RelativeLayout.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    target.textForecastLiveTitle = Utils.findRequiredViewAsType(source, R.id.text_forecast_title, "field 'textForecastLiveTitle'", TextView.class);
    target.textForecastStartTime = Utils.findRequiredViewAsType(source, R.id.text_forecast_start_time, "field 'textForecastStartTime'", TextView.class);
    target.imgLivePoster = Utils.findRequiredViewAsType(source, R.id.img_live_poster, "field 'imgLivePoster'", ImageView.class);
    target.textLiveTitle = Utils.findRequiredViewAsType(source, R.id.text_live_title, "field 'textLiveTitle'", TextView.class);
    target.textStartTime = Utils.findRequiredViewAsType(source, R.id.text_start_time, "field 'textStartTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomAdapter.LiveRoomHolder target = this.target;
    // unbind can succeed only once. The first call clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlItemForecast = null;
    target.rlItemLive = null;
    target.rlIcForecast = null;
    target.imgArrow = null;
    target.textForecastLiveTitle = null;
    target.textForecastStartTime = null;
    target.imgLivePoster = null;
    target.textLiveTitle = null;
    target.textStartTime = null;
  }
}
