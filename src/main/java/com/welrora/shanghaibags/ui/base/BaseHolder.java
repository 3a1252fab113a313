package com.welrora.shanghaibags.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of the BaseAdapter lists; subclasses bind their own views.
 */
public class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }
}
