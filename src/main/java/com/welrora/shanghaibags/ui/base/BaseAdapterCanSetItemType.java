package com.welrora.shanghaibags.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * RecyclerView adapter whose subclasses choose their own item types (the default type is -400).
 * After the data it shows the footer, if one is added, or else the loading row: binding the loading
 * row asks the listener for the next page, once until reset() or until all is loaded.
 */
public abstract class BaseAdapterCanSetItemType extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NORMAL = -400;
    private static final int TYPE_FOOTER = -300;
    private static final int TYPE_LOADING = -200;

    private View footerView;
    private View loadingView;
    private boolean loadAll;
    private boolean loading;
    private OnItemClickListener onItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;

    protected abstract int getCount();

    protected abstract RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType);

    protected abstract void onBindView(RecyclerView.ViewHolder holder, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void addFooterView(View view) {
        footerView = view;
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        footerView = null;
        notifyDataSetChanged();
    }

    public void addLoadingView(View view) {
        loadingView = view;
        notifyDataSetChanged();
    }

    /**
     * With all loaded, the loading row is no longer shown.
     */
    public void setLoadAll(boolean loadAll) {
        this.loadAll = loadAll;
        notifyDataSetChanged();
    }

    /**
     * Sets the flag of setLoadAll without refreshing the list.
     */
    public void setLoadAllSimple(boolean loadAll) {
        this.loadAll = loadAll;
    }

    /**
     * Called when a page has arrived: the loading row may ask for the next one again.
     */
    public void reset() {
        loading = false;
        notifyDataSetChanged();
    }

    private boolean showLoading() {
        return footerView == null && loadingView != null && !loadAll && getCount() > 0;
    }

    @Override
    public int getItemCount() {
        return getCount() + (footerView != null || showLoading() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getCount()) {
            return TYPE_NORMAL;
        }
        return footerView != null ? TYPE_FOOTER : TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER || viewType == TYPE_LOADING) {
            return BaseAdapter.frameHolder(parent);
        }
        return onCreateView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == TYPE_FOOTER) {
            BaseAdapter.putInto((FrameLayout) holder.itemView, footerView);
            return;
        }
        if (holder.getItemViewType() == TYPE_LOADING) {
            BaseAdapter.putInto((FrameLayout) holder.itemView, loadingView);
            if (!loading && onLoadMoreListener != null) {
                loading = true;
                onLoadMoreListener.onLoadMore();
            }
            return;
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
        onBindView(holder, position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
