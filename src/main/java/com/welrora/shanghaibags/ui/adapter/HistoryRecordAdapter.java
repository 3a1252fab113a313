/*
 * Binds each HistoryRecord to an item_history_record row, showing its time as HH:mm and its title.
 * Each bind also sets a click listener for the row. On a tap the listener picks the screen to open
 * by testing newsId with URLUtil.isNetworkUrl, parsing jsonStr as a SharedObject only on the
 * out-link path. A null list counts as empty.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.HistoryRecord;
import com.welrora.shanghaibags.model.SharedObject;
import com.welrora.shanghaibags.ui.activity.NewsContentActivity;
import com.welrora.shanghaibags.ui.activity.OutLinkActivity;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.util.JsonUtils;
import com.welrora.shanghaibags.util.TimeUtil;

import java.util.Date;
import java.util.List;

/**
 * Lists one day's reading history: the time read and the title. A tap reopens the record: an
 * out-link (its newsId is the URL, its jsonStr the share info) in OutLinkActivity, an article from
 * its stored NewsContentBean JSON in NewsContentActivity.
 */
public class HistoryRecordAdapter extends BaseAdapter {

    /**
     * Held by reference. After changing it, the owner must notify the adapter.
     */
    private List<HistoryRecord> historyRecords;

    public HistoryRecordAdapter(List<HistoryRecord> historyRecords) {
        this.historyRecords = historyRecords;
    }

    @Override
    protected int getCount() {
        return historyRecords == null ? 0 : historyRecords.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_record, parent, false);
        return new HistoryRecordHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        HistoryRecordHolder historyRecordHolder = (HistoryRecordHolder) holder;
        final HistoryRecord record = historyRecords.get(position);
        // Date reads getTime as epoch milliseconds, and only hour and minute are shown: a record
        // read at 1:05 pm shows as 13:05.
        historyRecordHolder.textTime.setText(TimeUtil.dateToString(new Date(record.getTime()), "HH:mm"));
        historyRecordHolder.textTitle.setText(record.getTitle());
        // A new listener is set on every bind and captures the final record. A reused row
        // therefore always opens the record it currently shows.
        historyRecordHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (URLUtil.isNetworkUrl(record.getNewsId())) {
                    OutLinkActivity.launch(v.getContext(), record.getTitle(), record.getNewsId(),
                            JsonUtils.toObject(record.getJsonStr(), SharedObject.class));
                } else {
                    // jsonStr is passed through as a string here, unlike the out-link branch,
                    // which parses it first.
                    NewsContentActivity.launch(v.getContext(), record.getNewsId(), record.getJsonStr());
                }
            }
        });
    }

    private class HistoryRecordHolder extends BaseHolder {

        TextView textTime;
        TextView textTitle;

        public HistoryRecordHolder(View view) {
            super(view);
            textTime = view.findViewById(R.id.text_time);
            textTitle = view.findViewById(R.id.text_title);
        }
    }
}
