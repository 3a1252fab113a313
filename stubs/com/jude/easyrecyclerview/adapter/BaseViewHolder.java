/*
 * Stand-in for jude EasyRecyclerView's BaseViewHolder (no registry serves the library): a holder
 * that inflates its row layout into the parent and is handed its item by RecyclerArrayAdapter.
 */
package com.jude.easyrecyclerview.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /** Shows the item of the row's position. */
    public void setData(M data) {
    }
}
