/*
 * Lists ForecastBean welfare entries in a RecyclerView through the project's BaseAdapter hooks.
 * The constructor reads the two ticket-button labels and the two button backgrounds from resources
 * once. onBindView then picks one label and background pair per row from getIssign, so binding a
 * row needs no resource lookups. onCreateView sets each image's height from the screen width, and
 * getSafeTime turns an entry's start and end times into a "start ~ end" date range.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.ForecastBean;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 福利列表适配器
 */

public class WelfareAdapter extends BaseAdapter {
    private static final String TAG = WelfareAdapter.class.getSimpleName();
    private List<ForecastBean> welfareBeanList;
    private Context context;
    /**
     * haveGot goes with haveGotDrawable and getTicket with getTicketDrawable. Each Drawable
     * instance is shared by every row that shows it.
     */
    private Drawable haveGotDrawable;
    private Drawable getTicketDrawable;
    private String haveGot;
    private String getTicket;
    /**
     * 表示已经领取
     */
    private static final int SIGN = 1;

    /**
     * Date-only formatter that getSafeTime uses for both ends of the range, in the default time
     * zone.
     */
    private SimpleDateFormat dateFormat;

    public WelfareAdapter(Context context, List<ForecastBean> welfareAboutExpects) {
        this.context = context;
        this.welfareBeanList = welfareAboutExpects;
        getTicket = context.getString(R.string.welfarelist_activity_get_ticket);
        haveGot = context.getString(R.string.welfarelist_activity_have_got_ticket);
        getTicketDrawable = context.getResources().getDrawable(R.drawable.bg_welfare_get_ticket);
        haveGotDrawable = context.getResources().getDrawable(R.drawable.bg_welfare_get_ticket_gray);
        dateFormat =new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    protected int getCount() {
        // A null list yields zero rows.
        return welfareBeanList == null ? 0 : welfareBeanList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_welafre, parent, false);
        ImageView imgWelfare = (ImageView) view.findViewById(R.id.img_welfare);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgWelfare.getLayoutParams();
        // Height = (screen width - 24 dp) * 170 / 300, multiplied before dividing. On a 1080 px
        // screen at 3x density: (1080 - 72) * 170 = 171360, and 171360 / 300 = 571.2, truncated to
        // 571 px.
        layoutParams.height = (ScreenUtil.width(context).px - ScreenUtil.dipToPx(context, 24)) * 170 / 300;
        imgWelfare.setLayoutParams(layoutParams);
        return new WelfareViewHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        ForecastBean forecastBean = welfareBeanList.get(position);
        ((WelfareViewHolder) holder).textTitle.setText(forecastBean.getTitle());
        ((WelfareViewHolder) holder).textTime.setText(getSafeTime(forecastBean));
        // Only an issign equal to SIGN selects the "have got" label with the gray background. Any
        // other value, including 0, selects the get-ticket pair. Both branches set text and
        // background, so a recycled holder never keeps the previous row's state.
        if (forecastBean.getIssign() == SIGN) {
            ((WelfareViewHolder) holder).textGetTicket.setText(haveGot);
            ((WelfareViewHolder) holder).textGetTicket.setBackgroundDrawable(haveGotDrawable);
        } else {
            ((WelfareViewHolder) holder).textGetTicket.setText(getTicket);
            ((WelfareViewHolder) holder).textGetTicket.setBackgroundDrawable(getTicketDrawable);
        }
        ((WelfareViewHolder) holder).textTime.setText(getSafeTime(forecastBean));
        ImageUtil.loadFixSize(context, ((WelfareViewHolder) holder).imgWelfare,
                forecastBean.getTitlePic());
    }

    @NonNull
    private String getSafeTime(ForecastBean forecastBean) {
        String s;
        String s1;
        if (TextUtils.isEmpty(forecastBean.getStartTime()) || TextUtils.isEmpty(forecastBean.getEndTime())) {
            // If either time is null or empty, both ends use the current date, so the range reads
            // as today to today.
            s = dateFormat.format(new Date(System.currentTimeMillis()));
            s1 = dateFormat.format(new Date(System.currentTimeMillis()));
        } else {
            s = dateFormat.format(new Date((Long.valueOf(forecastBean.getStartTime()) * 1000)));
            s1 = dateFormat.format(new Date((Long.valueOf(forecastBean.getEndTime()) * 1000)));
        }
        return s + " ~ " + s1;
    }

    class WelfareViewHolder extends BaseHolder {
        @BindView(R.id.img_welfare)
        ImageView imgWelfare;
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.text_time)
        TextView textTime;
        @BindView(R.id.text_get_ticket)
        TextView textGetTicket;

        WelfareViewHolder(View view) {
            super(view);
            // Fills the four @BindView fields from view; they are null before this call.
            ButterKnife.bind(this, view);
        }
    }
}
