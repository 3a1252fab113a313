/*
 * Shows a live channel's schedule, one row per program with its start time and name. It highlights
 * the program that is on now and masks programs that have not started. Whether a row is
 * highlighted depends on its own start time and on the next row's, so the list's order decides the
 * highlighting. isPlay applies the highlighted or plain style.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.graphics.Color;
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
import com.welrora.shanghaibags.model.LiveDetail;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * @Status 直播节目单适配器
 */
public class LiveProgramAdapter extends BaseAdapter {

    private List<LiveDetail.LiveProgram> livePrograms;
    /**
     * One formatter is reused for every row. SimpleDateFormat is not thread-safe, and here it is
     * used only from onBindView.
     */
    private SimpleDateFormat dateFormat;

    public LiveProgramAdapter(List<LiveDetail.LiveProgram> livePrograms) {
        this.livePrograms = livePrograms;
        // 24-hour hours and minutes, in the device's default time zone and locale.
        dateFormat = new SimpleDateFormat("HH:mm");
    }

    @Override
    protected int getCount() {
        // A null list gives zero rows.
        return (livePrograms == null ? 0 : livePrograms.size());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        return new LiveProgramHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_program, parent, false));
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        LiveDetail.LiveProgram liveProgram = livePrograms.get(position);
        LiveProgramHolder viewHolder = (LiveProgramHolder) holder;
        // Start times are multiplied by 1000 before formatting, so they are read as seconds. For
        // example, 3600 becomes 3600000 ms.
        viewHolder.textTime.setText(dateFormat.format(liveProgram.getStartTime() * 1000L));
        viewHolder.textTitle.setText(liveProgram.getPlayName());
        // A row that is not last is highlighted when it has started (start <= its getTime) and the
        // next row has not (next start > next getTime). With getTime 1000, start 900 and a next
        // start of 1200, the row is highlighted. If the next start were 950, it would not be.
        if (position < livePrograms.size() - 1) {
            boolean isPlay = !(liveProgram.getStartTime() > liveProgram.getTime() || livePrograms.get(position + 1).getStartTime() <= livePrograms.get(position + 1).getTime());
            isPlay(isPlay, holder);
        } else {
            // The last row has no successor, so it is highlighted once its start is not after
            // getTime.
            boolean isPlay = !(liveProgram.getStartTime() > liveProgram.getTime());
            isPlay(isPlay, holder);
        }
        //蒙层
        if (liveProgram.getStartTime() > liveProgram.getTime()) {  //直播还未开始则直播按钮呈现灰色
            // The mask is set independently of the highlight, and both visibilities are set
            // because rows are reused.
            viewHolder.viewMask.setVisibility(View.VISIBLE);
        } else {
            viewHolder.viewMask.setVisibility(View.GONE);
        }
    }

    /**
     * 是否正在播放
     */
    private void isPlay(boolean isPlay, RecyclerView.ViewHolder holder) {
        // Each branch sets the background, the dot and the play icon, so a reused row loses its
        // previous style. INVISIBLE keeps the icon's space in the layout, unlike GONE.
        if (isPlay) {
            LiveProgramHolder viewHolder = (LiveProgramHolder) holder;
            viewHolder.rlParent.setBackgroundColor(NOW_PLAY_COLOR);
            viewHolder.viewPoint.setBackgroundResource(R.drawable.ic_point_program);
            viewHolder.imgPlay.setVisibility(View.VISIBLE);
        } else {
            LiveProgramHolder viewHolder = (LiveProgramHolder) holder;
            viewHolder.rlParent.setBackgroundColor(Color.WHITE);
            viewHolder.viewPoint.setBackgroundResource(R.drawable.ic_point_gray);
            viewHolder.imgPlay.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. ButterKnife.bind
     * fills the fields through LiveProgramAdapter$LiveProgramHolder_ViewBinding.
     */
    public class LiveProgramHolder extends BaseHolder {

        @BindView(R.id.text_time)
        TextView textTime;
        @BindView(R.id.view_point)
        View viewPoint;
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.img_play)
        ImageView imgPlay;
        @BindView(R.id.rl_parent)
        RelativeLayout rlParent;
        @BindView(R.id.view_mask)
        View viewMask;

        public LiveProgramHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * An ARGB color with full alpha, used as the highlighted row's background. Other rows use
     * white.
     */
    private final int NOW_PLAY_COLOR = 0xffebebeb;
}
