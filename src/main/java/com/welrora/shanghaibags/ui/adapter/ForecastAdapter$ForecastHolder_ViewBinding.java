/*
 * Connects a ForecastHolder to its row. The constructor finds the icon container, the arrow, the
 * title and the start-time views by id and writes them into the holder, and unbind sets all four
 * fields back to null. ButterKnife.bind in ForecastHolder's constructor creates this binding, so
 * item_live_room_forecast must contain each id with a matching view type.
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

public class ForecastAdapter$ForecastHolder_ViewBinding implements Unbinder {
  private ForecastAdapter.ForecastHolder target;

  @UiThread
  public ForecastAdapter$ForecastHolder_ViewBinding(ForecastAdapter.ForecastHolder target,
      View source) {
    this.target = target;

    // rl_ic_forecast must be a RelativeLayout; a missing id or any other view class makes this
    // call throw.
    target.rlIcForecast = Utils.findRequiredViewAsType(source, R.id.rl_ic_forecast, "field 'rlIcForecast'", RelativeLayout.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    target.textForecastTitle = Utils.findRequiredViewAsType(source, R.id.text_forecast_title, "field 'textForecastTitle'", TextView.class);
    target.textForecastStartTime = Utils.findRequiredViewAsType(source, R.id.text_forecast_start_time, "field 'textForecastStartTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForecastAdapter.ForecastHolder target = this.target;
    // target is cleared right after this check, so a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlIcForecast = null;
    target.imgArrow = null;
    target.textForecastTitle = null;
    target.textForecastStartTime = null;
  }
}
