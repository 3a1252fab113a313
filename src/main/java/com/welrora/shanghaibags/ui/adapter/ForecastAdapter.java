/*
 * Lists the forecast entries of a live room, each with a title and a start time. Only the first
 * row shows the arrow and the icon and reacts to taps, which it passes to the registered
 * OnCloseForecastListener. Later rows use the same layout with those parts hidden. The listener
 * may be set at any time, because it is read when the tap happens, not when the row is bound.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.LiveRoomList;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ForecastAdapter extends BaseAdapter {

    private Context context;
    private List<LiveRoomList.ForecastBean> forecastBeans;

    private SimpleDateFormat dateFormat;

    /**
     * Called for a tap on the first row; the adapter only makes the call and leaves what follows
     * to the implementer.
     */
    public interface OnCloseForecastListener {
        void closeForecast();
    }

    private OnCloseForecastListener onCloseForecastListener;

    /**
     * May be null, in which case a tap on row 0 does nothing.
     */
    public void setOnCloseForecastListener(OnCloseForecastListener onCloseForecastListener) {
        this.onCloseForecastListener = onCloseForecastListener;
    }

    public ForecastAdapter(List<LiveRoomList.ForecastBean> forecastBeans) {
        this.forecastBeans = forecastBeans;
        // The pattern writes month-day, then a tab, then hours:minutes, with no year and no
        // seconds.
        dateFormat = new SimpleDateFormat("MM-dd\tHH:mm");
    }

    @Override
    protected int getCount() {
        if (forecastBeans == null) {
            return 0;
        }
        return forecastBeans.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_room_forecast, parent, false);

        return new ForecastHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        ForecastHolder forecastHolder = (ForecastHolder) holder;
        // Row 0 is the only one that gets the up arrow, the icon and a click handler.
        if (position == 0) {
            forecastHolder.imgArrow.setVisibility(View.VISIBLE);
            forecastHolder.rlIcForecast.setVisibility(View.VISIBLE);
            forecastHolder.imgArrow.setImageResource(R.drawable.ic_live_room_up);
            forecastHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check happens at tap time, so a listener registered after binding
                    // is still used.
                    if (onCloseForecastListener != null) {
                        onCloseForecastListener.closeForecast();
                    }
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the space, so these rows keep the same layout as
            // row 0.
            forecastHolder.imgArrow.setVisibility(View.INVISIBLE);
            forecastHolder.rlIcForecast.setVisibility(View.INVISIBLE);
            // Clearing the listener stops a holder recycled from row 0 from still closing the
            // forecast.
            forecastHolder.itemView.setOnClickListener(null);
        }
        forecastHolder.textForecastTitle.setText(forecastBeans.get(position).getLiveTitle());
        // getStartTime goes straight into Date, so it is treated as milliseconds; HotSpotsAdapter,
        // by contrast, multiplies its seconds by 1000.
        forecastHolder.textForecastStartTime.
                setText(dateFormat.format(new Date(forecastBeans.get(position).getStartTime())));
    }

    public static class ForecastHolder extends BaseHolder {

        @BindView(R.id.text_forecast_title)
        TextView textForecastTitle;

        @BindView(R.id.text_forecast_start_time)
        TextView textForecastStartTime;

        @BindView(R.id.img_arrow)
        ImageView imgArrow;

        @BindView(R.id.rl_ic_forecast)
        RelativeLayout rlIcForecast;

        ForecastHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
