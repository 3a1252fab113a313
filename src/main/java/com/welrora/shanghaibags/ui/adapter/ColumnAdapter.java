/*
 * Shows a list of column channels in a RecyclerView. getCount gives the row count, onCreateView
 * inflates item_column into a ColumnHolder, and onBindView fills in the name, intro and poster and
 * makes the row open that column's details. The Context is captured from the parent in
 * onCreateView and reused in onBindView for image loading and the launch. Binding therefore relies
 * on a holder having been created first, which RecyclerView does before any bind.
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
import com.welrora.shanghaibags.model.ColumnList;
import com.welrora.shanghaibags.ui.activity.ColumnDetailsActivity;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.util.ImageUtil;

import java.util.List;

public class ColumnAdapter extends BaseAdapter {

    /**
     * Set from the parent view in onCreateView, not in the constructor.
     */
    private Context context;

    /**
     * Kept by reference as passed in; a null list yields zero rows.
     */
    private List<ColumnList.ListBean> columnList;

    public ColumnAdapter(List<ColumnList.ListBean> columnList) {
        this.columnList = columnList;
    }

    @Override
    protected int getCount() {
        if (columnList == null) {
            return 0;
        }
        return columnList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_column, parent, false);

        return new ColumnHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        ColumnHolder columnHolder = (ColumnHolder) holder;
        // Declared final so the click listener below can read this row's bean when the row is
        // tapped later.
        final ColumnList.ListBean column = columnList.get(position);
        columnHolder.textName.setText(column.getChannelName());
        columnHolder.textIntro.setText(column.getChannelIntro());
        // An empty poster string clears the image; otherwise a recycled holder would keep showing
        // the previous row's poster.
        if (!column.getChannelPoster().equals("")) {
            ImageUtil.load(context, columnHolder.imgPoster, column.getChannelPoster());
        } else {
            columnHolder.imgPoster.setImageDrawable(null);
        }

        // A new listener is set on every bind, which replaces the one left from whatever row this
        // holder showed before.
        columnHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the channel id, -1 as the second argument and the channel name to the
                // details screen.
                ColumnDetailsActivity.launch(context, column.getChannelID(),
                        -1, column.getChannelName());
            }
        });
    }

    public static class ColumnHolder extends BaseHolder {

        @BindView(R.id.img_poster)
        ImageView imgPoster;

        @BindView(R.id.text_name)
        TextView textName;

        @BindView(R.id.text_intro)
        TextView textIntro;


        ColumnHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
