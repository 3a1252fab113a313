/*
 * Fills one cell per service entry in a nested grid, showing the entry's title in an asset font
 * and its image. ServiceAdapter creates a fresh instance on every outer bind and registers the
 * click listener on it. Because of that, the isFirst flag starts over each time, and the font is
 * read from assets once per outer bind.
 */
package com.welrora.shanghaibags.newly.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.newly.model.ServiceBean;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.util.ImageUtil;

import java.util.List;

public class ServiceSonAdapter extends BaseAdapter {
    /**
     * Guards the capture of the context and font on the first cell creation of this instance.
     */
    private boolean isFirst = true;
    private Context context;
    private Typeface typeface;
    private List<ServiceBean.DataBeanX.DataBean> dataBeanList;

    public ServiceSonAdapter(List<ServiceBean.DataBeanX.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        if (isFirst) {
            isFirst = false;
            context = parent.getContext();
            typeface = Typeface.createFromAsset(context.getAssets(), "HYZhongSongJ.ttf");
        }
        // Inflates item_common_new without attaching, leaving placement to the grid.
        return new CommonHolder(LayoutInflater.from(context).inflate(R.layout.item_common_new, parent, false));
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        CommonHolder commonHolder = (CommonHolder) holder;
        ServiceBean.DataBeanX.DataBean dataBean = dataBeanList.get(position);
        // The shared typeface is applied on every bind, so recycled cells keep the same font.
        commonHolder.textNavigation.setTypeface(typeface);
        commonHolder.textNavigation.setText(dataBean.getTitle());
        // The cell image is loaded from the entry's img value via ImageUtil.
        ImageUtil.loadNotPlace(context, commonHolder.imgNavigation, dataBean.getImg());
    }

    @Override
    protected int getCount() {
        // A null entry list gives an empty grid rather than failing.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    /**
     * Resolves the cell's image and text views once when the cell is inflated.
     */
    private class CommonHolder extends BaseHolder {
        private ImageView imgNavigation;
        private TextView textNavigation;

        CommonHolder(View view) {
            super(view);
            imgNavigation = view.findViewById(R.id.img_navigation);
            textNavigation = view.findViewById(R.id.text_navigation);
        }
    }
}
