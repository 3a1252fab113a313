/*
 * Lists past search strings in a RecyclerView, one item_search_history row per SearchHistory,
 * showing only its search content. Unlike the other adapters it finds its single text view by hand
 * in the holder constructor. It inflates with the parent's Context, so it keeps no Context of its
 * own.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.SearchHistory;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private List<SearchHistory> searchHistories;

    public SearchHistoryAdapter(List<SearchHistory> searchHistories) {
        this.searchHistories = searchHistories;
    }

    @Override
    protected int getCount() {
        // A null list counts as zero rows.
        if (searchHistories == null) return 0;
        return searchHistories.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        return new SearchHistoryHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        SearchHistoryHolder searchHistoryHolder = (SearchHistoryHolder) holder;
        // The list is read at bind time, so each row shows the entry at that position in the
        // caller's current list.
        searchHistoryHolder.textContent.setText(searchHistories.get(position).getSearchContent());
    }


    /**
     * A private inner holder that only this adapter creates and casts.
     */
    private class SearchHistoryHolder extends BaseHolder {

        TextView textContent;

        public SearchHistoryHolder(View view) {
            super(view);
            textContent = view.findViewById(R.id.text_content);
        }
    }
}
