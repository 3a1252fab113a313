/*
 * Displays activity entries as RecyclerView cards with an image, a title and a time. Each card's
 * image height is fixed once when the row is created, scaled from the screen width. Each bind
 * shows only the first FashionBean of the entry at that position.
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
import com.welrora.shanghaibags.model.FashionListBean;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActivityListAdapter extends BaseAdapter {

    private final static String TAG = "ActivityListAdapter";

    private Context context;
    private List<FashionListBean.ListBean> activityList;

    private SimpleDateFormat dateFormat;

    public ActivityListAdapter(Context context, List<FashionListBean.ListBean> activityList) {
        this.context = context;
        this.activityList = activityList;
        // One formatter is shared by every bind. It prints year, month, day, hour and minute in
        // the default locale and time zone.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    protected int getCount() {
        // A null list counts as empty.
        return activityList == null ? 0 : activityList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_activity_list, parent, false);
        ImageView imgWelfare = (ImageView) itemView.findViewById(R.id.img_welfare);
        RelativeLayout.LayoutParams lyp = (RelativeLayout.LayoutParams) imgWelfare.getLayoutParams();
        // The height is 17/30 of the width left after 24dp. For example, a 1080px screen where
        // 24dp becomes 72px gives (1008*17)/30 = 571px, since integer division drops the .2.
        lyp.height = ((ScreenUtil.width(context).px - ScreenUtil.dipToPx(context, 24)) * 17) / 30;
        imgWelfare.setLayoutParams(lyp);
        return new WelfareViewHolder(itemView);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        // Only the first bean of each entry is shown. Its timestamp is passed to new Date, which
        // reads it as milliseconds since the epoch.
        FashionListBean.FashionBean bean = activityList.get(position).getBeans().get(0);
        ((WelfareViewHolder) holder).textTitle.setText(bean.getTitle());
        ((WelfareViewHolder) holder).textTime.setText(dateFormat.format(new Date(bean.getTimestamp())));
        ImageUtil.loadFixSize(context, ((WelfareViewHolder) holder).imgWelfare, bean.getImage());
    }

    class WelfareViewHolder extends BaseHolder {

        @BindView(R.id.img_welfare)
        ImageView imgWelfare;
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.text_time)
        TextView textTime;

        WelfareViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
