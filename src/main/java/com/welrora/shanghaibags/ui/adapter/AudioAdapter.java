/*
 * Lists audio-visual entries in a RecyclerView, each with a title, a publish time and a poster.
 * The context is captured from the parent when a holder is created and then reused when binding.
 * Binding therefore relies on at least one holder having been created first.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.AudioVisualModel;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.util.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AudioAdapter extends BaseAdapter {

    private Context context;
    private List<AudioVisualModel.ListBean> listBeens;


    private SimpleDateFormat dateFormat;

    public AudioAdapter(List<AudioVisualModel.ListBean> listBeens) {
        this.listBeens = listBeens;
        // Prints the date and the time separated by a tab character, to minute precision, in the
        // default time zone.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd\tHH:mm");
    }

    @Override
    protected int getCount() {
        // A null list counts as empty.
        if (listBeens == null) return 0;
        return listBeens.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_audio, parent, false);
        return new AudioHolder(itemView);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        AudioHolder audioHolder = (AudioHolder) holder;
        AudioVisualModel.ListBean listBean = listBeens.get(position);
        audioHolder.textName.setText(listBean.getTitle());
        // getNewstime is passed to new Date, so it is read as milliseconds since the epoch.
        audioHolder.textTime.setText(dateFormat.format(new Date(listBean.getNewstime())));
        // An empty picture string clears the poster instead of loading one, so a recycled holder
        // does not keep the previous entry's image.
        if (!listBean.getTitlepic().equals("")) {
            ImageUtil.load(context, audioHolder.imgPoster, listBean.getTitlepic());
        } else {
            audioHolder.imgPoster.setImageDrawable(null);
        }
    }

    public static class AudioHolder extends BaseHolder {

        @BindView(R.id.img_poster)
        ImageView imgPoster;
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_time)
        TextView textTime;

        AudioHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
