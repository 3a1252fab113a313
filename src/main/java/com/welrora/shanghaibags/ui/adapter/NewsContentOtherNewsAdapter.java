/*
 * Gives BaseAdapter a count, an inflated item_newscontent_other_news row per entry, and a bind
 * that sets the row's title from getNewsName. Header, footer and click wiring come from
 * BaseAdapter, which passes data positions here.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.NewsContentBean;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;

import java.util.List;

/**
 * Lists the news linked below an article, one title row each. A null list shows no rows; a tap is
 * handled by the host through the item click listener.
 */
public class NewsContentOtherNewsAdapter extends BaseAdapter {

    private List<NewsContentBean.ListBean> dataOtherNews;

    /**
     * Kept by reference. After changing the list, the host must notify the adapter.
     */
    public NewsContentOtherNewsAdapter(List<NewsContentBean.ListBean> dataOtherNews) {
        this.dataOtherNews = dataOtherNews;
    }

    @Override
    protected int getCount() {
        return dataOtherNews == null ? 0 : dataOtherNews.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row gets the list's layout params
        // while RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newscontent_other_news, parent, false);
        return new OtherNewsHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        ((OtherNewsHolder) holder).textTitle.setText(dataOtherNews.get(position).getNewsName());
    }

    /**
     * The holder finds text_title once, so each bind only sets text.
     */
    private class OtherNewsHolder extends BaseHolder {

        TextView textTitle;

        public OtherNewsHolder(View view) {
            super(view);
            textTitle = view.findViewById(R.id.text_title);
        }
    }
}
