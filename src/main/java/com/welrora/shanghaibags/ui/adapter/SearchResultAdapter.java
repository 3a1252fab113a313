/*
 * Shows HomeListBean.HomeBean search results in a RecyclerView through the project's BaseAdapter
 * hooks. getCount sizes the list, onCreateView inflates item_search_result and wraps it in a
 * SearchResultHolder, and onBindView fills that holder from the item at the given position. Each
 * row shows the item's image, title and channel name, and shows the imgLiveAction icon only for
 * some link types. onCreateView has to run before onBindView, because it is where the context used
 * for image loading is captured.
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
import com.welrora.shanghaibags.model.HomeListBean;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.util.ImageUtil;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<HomeListBean.HomeBean> searchResult;
    private Context context;

    public SearchResultAdapter(List<HomeListBean.HomeBean> searchResult) {
        this.searchResult = searchResult;
    }

    @Override
    protected int getCount() {
        if (searchResult == null) {
            return 0;
        }
        return searchResult.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // Captured from the parent when a row is created; onBindView later passes it to
        // ImageUtil.load.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false);
        return new SearchResultHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        HomeListBean.HomeBean homeBean = searchResult.get(position);
        ImageUtil.load(context, ((SearchResultHolder) holder).imgPoster, homeBean.getImage());
        ((SearchResultHolder) holder).textTitle.setText(homeBean.getTitle());
        ((SearchResultHolder) holder).textTag.setText(homeBean.getChannelName());
        // Link types 4, 6 and 7 show imgLiveAction, and every other value hides it with GONE so it
        // takes no space. Both branches set the visibility, so a recycled holder never keeps the
        // previous row's state.
        if (homeBean.getLinkType() == 4
                || homeBean.getLinkType() == 6
                || homeBean.getLinkType() == 7) {
            ((SearchResultHolder) holder).imgLiveAction.setVisibility(View.VISIBLE);
        } else {
            ((SearchResultHolder) holder).imgLiveAction.setVisibility(View.GONE);
        }
    }


    public class SearchResultHolder extends BaseHolder {
        @BindView(R.id.img_poster)
        ImageView imgPoster;
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.text_tag)
        TextView textTag;
        @BindView(R.id.img_live_action)
        ImageView imgLiveAction;

        public SearchResultHolder(View view) {
            super(view);
            // Fills the four @BindView fields from view; they stay null until this call.
            ButterKnife.bind(this, view);
        }
    }
}
