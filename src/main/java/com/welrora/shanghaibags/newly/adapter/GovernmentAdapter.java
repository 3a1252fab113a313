/*
 * Shows a vertical list in which each row is a four-column grid of government links, and each row
 * takes one inner list from the list of lists. Binding a row builds a new GovernmentSonAdapter for
 * that sublist and wires its item clicks to open WebActivity with the tapped entry's path and
 * title. The parent's context is captured at the first view creation and reused by the holders'
 * grid managers and by the click handler.
 */
package com.welrora.shanghaibags.newly.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.newly.model.GovernmentBean;
import com.welrora.shanghaibags.ui.activity.WebActivity;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;

import java.util.List;

public class GovernmentAdapter extends BaseAdapter {

    /**
     * Guards the one-time capture of the context, so later row creations skip it.
     */
    private boolean isFirst = true;
    private List<List<GovernmentBean.DataBean>> dataBeanList;
    private Context context;

    public GovernmentAdapter(List<List<GovernmentBean.DataBean>> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        if (isFirst) {
            isFirst = false;
            // Set before CommonHolder is built below, because its constructor needs this context
            // for the grid layout manager.
            context = parent.getContext();
        }
        return new CommonHolder(LayoutInflater.from(context).inflate(R.layout.item_government, parent, false));
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder viewHolder, int position) {
        CommonHolder mCommonHolder = (CommonHolder) viewHolder;
        final List<GovernmentBean.DataBean> dataBean = dataBeanList.get(position);
        // A new inner adapter is made on every bind, so a recycled row always shows the sublist
        // for its current position.
        GovernmentSonAdapter adapter = new GovernmentSonAdapter(dataBean);
        mCommonHolder.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                WebActivity.launch(context, dataBean.get(position).getPath(), dataBean.get(position).getTitle());
            }
        });
    }

    @Override
    protected int getCount() {
        // A null outer list counts as zero rows.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    private class CommonHolder extends BaseHolder {

        private RecyclerView recyclerView;

        CommonHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            // Four cells per line; a sublist of 6 entries, for example, fills one full line and
            // two cells of a second.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        }


    }
}
