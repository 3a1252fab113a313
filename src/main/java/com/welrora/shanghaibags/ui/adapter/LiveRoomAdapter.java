/*
 * Shows live rooms in a RecyclerView, optionally preceded by a single forecast row. When the
 * forecast list is non-empty, getCount adds one slot at the top and records this in
 * mForecastBeansSize. onBindView reads that field to decide whether position 0 is the forecast
 * row, and shifts every other position back by one to index into listBeans. All rows share one
 * layout, item_live_room, and binding switches between its forecast and live sections. A tap on
 * the forecast row is reported through OnOpenForecastListener.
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
import com.welrora.shanghaibags.util.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LiveRoomAdapter extends BaseAdapter {

    /**
     * Only element 0 is displayed. The other elements matter only in making the list non-empty.
     */
    private List<LiveRoomList.ForecastBean> forecastBeans;
    private List<LiveRoomList.ListBean> listBeans;
    private OnOpenForecastListener onOpenForecastListener;

    private SimpleDateFormat forecastDateFormat;
    private SimpleDateFormat listDateFormat;
    /**
     * Holds 1 when a forecast row occupies position 0, otherwise 0. Only getCount writes it, so
     * binding relies on getCount having run since the lists last changed.
     */
    private int mForecastBeansSize;
    /**
     * Taken from the parent in onCreateView and used for poster loading in onBindView.
     */
    private Context context;

    public void setOnOpenForecastListener(OnOpenForecastListener onOpenForecastListener) {
        this.onOpenForecastListener = onOpenForecastListener;
    }

    public LiveRoomAdapter(List<LiveRoomList.ForecastBean> forecastBeans, List<LiveRoomList.ListBean> listBeans) {
        this.forecastBeans = forecastBeans;
        this.listBeans = listBeans;
        // Forecast times leave out the year, while list times include it. Both formats put a tab
        // between date and time.
        forecastDateFormat = new SimpleDateFormat("MM-dd\tHH:mm");
        listDateFormat = new SimpleDateFormat("yyyy-MM-dd\tHH:mm");
    }

    @Override
    protected int getCount() {
        int size = 0;
        // A null list counts as empty. Example: 3 forecasts and 5 rooms give 1 + 5 = 6 rows, while
        // no forecasts and 5 rooms give 5.
        int listSize = listBeans == null ? 0 : listBeans.size();
        if (forecastBeans != null && forecastBeans.size() > 0) {
            size = 1;
        }
        mForecastBeansSize = size;
        return listSize + size;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_live_room, parent, false);
        return new LiveRoomHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        LiveRoomHolder liveRoomHolder = (LiveRoomHolder) holder;
        // Position 0 is the forecast row only while a forecast slot was counted. Otherwise it is
        // the first room.
        if (mForecastBeansSize > 0 && position == 0) {
            liveRoomHolder.rlItemForecast.setVisibility(View.VISIBLE);
            liveRoomHolder.rlItemLive.setVisibility(View.GONE);

            liveRoomHolder.rlIcForecast.setVisibility(View.VISIBLE);
            liveRoomHolder.imgArrow.setVisibility(View.VISIBLE);
            // The start time is passed to new Date, which reads it as milliseconds since the
            // epoch.
            liveRoomHolder.textForecastStartTime.setText(forecastDateFormat
                    .format(new Date(forecastBeans.get(0).getStartTime())));
            liveRoomHolder.textForecastLiveTitle.setText(forecastBeans.get(0).getLiveTitle());
            // onOpenForecastListener is read when the click happens, so a listener set after
            // binding still receives it.
            liveRoomHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onOpenForecastListener != null) {
                        onOpenForecastListener.openForecast();
                    }
                }
            });
        } else {
            // Both sections are set explicitly because a recycled holder may last have shown the
            // other kind of row.
            liveRoomHolder.rlItemForecast.setVisibility(View.GONE);
            liveRoomHolder.rlItemLive.setVisibility(View.VISIBLE);

            // Example: with a forecast row, position 3 maps to listBeans index 2; without one, it
            // maps to index 3.
            int realPosition = mForecastBeansSize > 0 ? position - 1 : position;
            LiveRoomList.ListBean bean = listBeans.get(realPosition);

            // An empty poster string clears the image, so a recycled view does not keep the
            // previous room's poster.
            if (!bean.getLivePoster().equals("")){
                ImageUtil.load(context,
                        liveRoomHolder.imgLivePoster, bean.getLivePoster());
            } else {
                liveRoomHolder.imgLivePoster.setImageDrawable(null);
            }
            liveRoomHolder.textLiveTitle.setText(bean.getLiveTitle());
            liveRoomHolder.textStartTime.setText(listDateFormat.format(new Date(bean.getStartTime())));
        }
    }

    /**
     * Callback for taps on the forecast row. It takes no arguments, so the receiver decides what
     * to open.
     */
    public interface OnOpenForecastListener {
        void openForecast();
    }

    public class LiveRoomHolder extends BaseHolder {

        @BindView(R.id.rl_item_forecast)
        RelativeLayout rlItemForecast;
        @BindView(R.id.rl_item_live)
        RelativeLayout rlItemLive;
        @BindView(R.id.rl_ic_forecast)
        RelativeLayout rlIcForecast;
        @BindView(R.id.img_arrow)
        ImageView imgArrow;
        @BindView(R.id.text_forecast_title)
        TextView textForecastLiveTitle;
        @BindView(R.id.text_forecast_start_time)
        TextView textForecastStartTime;
        @BindView(R.id.img_live_poster)
        ImageView imgLivePoster;
        @BindView(R.id.text_live_title)
        TextView textLiveTitle;
        @BindView(R.id.text_start_time)
        TextView textStartTime;

        public LiveRoomHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
