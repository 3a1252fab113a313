/*
 * Builds rows for a list of HomeBean items. Each row shows a title image in a 16:9 box, a title, a
 * date, a channel name, an optional tag and a video marker. The Context comes from the constructor
 * rather than the parent, so inflation, sizing and image loading all use that one Context.
 * onCreateView fixes the box height once per inflated row and onBindView only refills the content,
 * so recycled rows keep their size.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.HomeListBean;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HotSpotsAdapter extends BaseAdapter {

    //视频类型
    public static final double VIDEO_TYPE = 4.0;
    private Context context;
    private List<HomeListBean.HomeBean> hotList;
    /**
     * A date-only pattern (year-month-day) shared by every bind.
     */
    private SimpleDateFormat dateFormat;

    public HotSpotsAdapter(Context context, List<HomeListBean.HomeBean> hotList) {
        this.hotList = hotList;
        this.context = context;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    protected int getCount() {
        if (hotList == null) {
            return 0;
        }
        return hotList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row layout params suited to the parent
        // without attaching it yet.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_list, parent, false);
        RelativeLayout layoutNormal = view.findViewById(R.id.rl_normal);
        // The height is the screen width times 9 divided by 16 in integer pixels. For example, a
        // width of 1080 gives 9720 / 16 = 607, with the fraction dropped, so the box stays close
        // to 16:9.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,//设置宽高属性
                ScreenUtil.width(context).px * 9 / 16 );
        layoutNormal.setLayoutParams(params);
        return new HotViewHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        HomeListBean.HomeBean hotHomeBean = hotList.get(position);
        Context context = HotSpotsAdapter.this.context;
        HotViewHolder hotHolder = (HotViewHolder) holder;

        ImageUtil.loadFixSize(context,hotHolder.imgTitle,hotHomeBean.getImage());

        hotHolder.textTitle.setText(hotHomeBean.getTitle());
        long timestamp = hotHomeBean.getTimestamp();
        // The timestamp is in seconds, and multiplying by 1000 turns it into the milliseconds Date
        // expects; for example, 1500000000 becomes 1500000000000. The multiplication is done on a
        // long, so it does not overflow.
        hotHolder.textTime.setText(dateFormat.format(new Date(timestamp * 1000)));
        hotHolder.textProducer.setText(hotHomeBean.getChannelName());
        //判断时候有标签，如果没有就隐藏
        if (!TextUtils.isEmpty(hotHomeBean.getTag())) {
            // TextUtils.isEmpty treats null and "" the same. VISIBLE must be set again here
            // because a recycled row may have hidden the tag earlier.
            hotHolder.textTag.setVisibility(View.VISIBLE);
            hotHolder.textTag.setText(hotHomeBean.getTag());
        } else {
            hotHolder.textTag.setVisibility(View.GONE);
        }


        // The play icon shows only when getLinkType equals VIDEO_TYPE (4.0), so a link type of 4
        // shows it and any other value hides it. Both branches set visibility, so reused rows are
        // reset.
        if (VIDEO_TYPE == (hotHomeBean.getLinkType())) {
            hotHolder.imgVideo.setVisibility(View.VISIBLE);
        } else {
            hotHolder.imgVideo.setVisibility(View.GONE);
        }
    }

    /**
     * A non-static inner class. Unlike the other holders it extends RecyclerView.ViewHolder
     * instead of BaseHolder. ButterKnife.bind fills its eleven fields through
     * HotSpotsAdapter$HotViewHolder_ViewBinding.
     */
    class HotViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_title)
        ImageView imgTitle;
        @BindView(R.id.text_time)
        TextView textTime;
        @BindView(R.id.text_producer)
        TextView textProducer;
        @BindView(R.id.img_video)
        ImageView imgVideo;
        @BindView(R.id.ll_bottom)
        LinearLayout llBottom;
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.text_tag)
        TextView textTag;
        @BindView(R.id.img_avatar)
        RoundedImageView imgAvatar;
        @BindView(R.id.text_user_name)
        TextView textUserName;
        @BindView(R.id.rl_avatar_name)
        RelativeLayout rlAvatarName;
        @BindView(R.id.rl_normal)
        RelativeLayout rlNormal;

        HotViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
