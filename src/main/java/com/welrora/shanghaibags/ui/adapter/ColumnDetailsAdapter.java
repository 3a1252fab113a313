/*
 * Lists the entries of one column; each row shows a title, a formatted publish time and a poster,
 * and can be tinted to mark a selection. The adapter reads two parallel lists: the entries, and
 * one selected flag per row. Both lists are kept by reference, so the caller can change a flag and
 * rebind to move the highlight. The Context used for images and colours is taken from the parent
 * in onCreateView.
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
import com.welrora.shanghaibags.model.ColumnDetailsModel;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.util.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ColumnDetailsAdapter extends BaseAdapter {

    private Context context;
    /**
     * One formatter is shared by every bind; its pattern puts a tab between the year-month-day
     * part and the hours:minutes:seconds part.
     */
    SimpleDateFormat dateFormat;
    private List<ColumnDetailsModel.ListBean> columnDetails;

    /**
     * One flag per row, in the same order as columnDetails: true paints R.color.selected and false
     * paints R.color.bg_normal. An empty list turns the tinting off entirely.
     */
    private List<Boolean> bgColor;

    public ColumnDetailsAdapter(List<ColumnDetailsModel.ListBean> columnDetails, List<Boolean> bgColor) {
        this.columnDetails = columnDetails;
        this.bgColor = bgColor;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd\tHH:mm:ss");
    }

    @Override
    protected int getCount() {
        if (columnDetails == null) {
            return 0;
        }
        return columnDetails.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_audio, parent, false);

        return new ColumnDetailHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        ColumnDetailHolder columnDetailHolder = (ColumnDetailHolder) holder;
        ColumnDetailsModel.ListBean columnDetail = columnDetails.get(position);

        columnDetailHolder.textName.setText(columnDetail.getTitle());
        // getNewstime is passed straight to Date, so it is read as milliseconds since the epoch.
        columnDetailHolder.textTime.setText(dateFormat.format(new Date(columnDetail.getNewstime())));

        // An empty picture string clears the image, so a reused holder does not keep an older
        // poster.
        if (!columnDetail.getTitlepic().equals("")) {
            ImageUtil.load(context, columnDetailHolder.imgPoster, columnDetail.getTitlepic());
        } else {
            columnDetailHolder.imgPoster.setImageDrawable(null);
        }

        // When flags exist they are read at the row position, so the list must be at least as long
        // as columnDetails. Both branches set a colour, so a recycled row never keeps its previous
        // tint.
        if (bgColor.size()>0) {
            if (bgColor.get(position).equals(true)) {
                columnDetailHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.selected));//选中
            } else {
                columnDetailHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.bg_normal));//没选中
            }
        }
    }

    public static class ColumnDetailHolder extends BaseHolder {

        @BindView(R.id.img_poster)
        ImageView imgPoster;

        @BindView(R.id.text_name)
        TextView textName;

        @BindView(R.id.text_time)
        TextView textTime;


        ColumnDetailHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
