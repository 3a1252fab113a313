/*
 * Stand-in for jude EasyRecyclerView's RecyclerArrayAdapter (no registry serves the library): a
 * RecyclerView adapter over a list of items. Subclasses make the rows in OnCreateViewHolder; each
 * row gets its item through BaseViewHolder.setData and reports taps to the OnItemClickListener.
 * With setMore, a "more" row follows the items while the list is not empty: each time it is shown,
 * and again after each added page, the OnMoreListener is asked for more, and an addAll with no items
 * ends the paging until the list is cleared.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    private static final int TYPE_MORE = -1;

    private final Context mContext;
    private final List<T> mObjects = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private int mMoreLayout;
    private OnMoreListener mMoreListener;
    private boolean mHasMore = true;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setMore(@LayoutRes int res, OnMoreListener listener) {
        mMoreLayout = res;
        mMoreListener = listener;
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection.isEmpty()) {
            mHasMore = false;
            notifyDataSetChanged();
            return;
        }
        int start = mObjects.size();
        mObjects.addAll(collection);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, collection.size());
            if (showsMore()) {
                // The "more" row is shown afresh after a page, asking again while it stays in view.
                notifyItemChanged(mObjects.size());
            }
        }
    }

    public void clear() {
        mObjects.clear();
        mHasMore = true;
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    private boolean showsMore() {
        return mMoreListener != null && mHasMore && !mObjects.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (showsMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mObjects.size() ? TYPE_MORE : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            View more = LayoutInflater.from(mContext).inflate(mMoreLayout, parent, false);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMoreListener.onMoreClick();
                }
            });
            return new BaseViewHolder<Object>(more) {
            };
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_MORE) {
            mMoreListener.onMoreShow();
        } else {
            holder.setData(mObjects.get(position));
        }
    }
}
