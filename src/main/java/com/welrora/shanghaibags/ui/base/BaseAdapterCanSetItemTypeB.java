/*
 * Adapts a subclass's data rows to a RecyclerView and, only when a footer view is set, adds one
 * more row after them. getCount sizes the data part; getItemViewType and onCreateViewHolder send
 * any position past it to BaseAdapter's frame holder. onBindViewHolder puts the footer into that
 * frame, or wires the click listener on a data row and hands it to onBindView.
 */
package com.welrora.shanghaibags.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * RecyclerView adapter whose subclasses choose their own item types (the default type is -400)
 * and that can show one footer row after the data.
 */
public abstract class BaseAdapterCanSetItemTypeB extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NORMAL = -400;
    private static final int TYPE_FOOTER = -300;

    private View footerView;
    private OnItemClickListener onItemClickListener;

    protected abstract int getCount();

    protected abstract RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType);

    protected abstract void onBindView(RecyclerView.ViewHolder holder, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void addFooterView(View view) {
        // notifyDataSetChanged is needed because adding or removing the footer changes
        // getItemCount by one.
        footerView = view;
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        footerView = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With getCount() of 5 and a footer, 6 rows are reported and position 5 is the footer;
        // without one only positions 0 to 4 exist.
        return getCount() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // A subclass overriding this for its own types must not return -300 for a data row, or
        // that row would be built and bound as the footer.
        return position < getCount() ? TYPE_NORMAL : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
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
        // The listener gets the position captured when the row was last bound.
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
}
