/*
 * Fills the cells of one grid with a title and an image per entry, and draws every title in a font
 * loaded from the app's assets. The context and the typeface are captured together at the first
 * view creation and then shared by every holder. Clicks are handled by whatever item listener the
 * caller sets, as GovernmentAdapter does.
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
import com.welrora.shanghaibags.newly.model.GovernmentBean;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.util.ImageUtil;

import java.util.List;

public class GovernmentSonAdapter extends BaseAdapter {

    private boolean isFirst = true;
    private List<GovernmentBean.DataBean> dataBeanList;
    private Context context;
    private Typeface typeface;

    public GovernmentSonAdapter(List<GovernmentBean.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        if (isFirst) {
            isFirst = false;
            context = parent.getContext();
            // Loaded once per adapter, before the holder below reads it in its constructor; every
            // later holder reuses this same Typeface.
            typeface = Typeface.createFromAsset(context.getAssets(), "HYZhongSongJ.ttf");
        }
        return new CommonHolder(LayoutInflater.from(context).inflate(R.layout.item_common_new, parent, false));
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder viewHolder, int position) {
        CommonHolder mCommonHolder = (CommonHolder) viewHolder;
        GovernmentBean.DataBean dataBean = dataBeanList.get(position);
        mCommonHolder.textNavigation.setText(dataBean.getTitle());
        // The image comes from the entry's getImg value and is loaded through ImageUtil with the
        // context captured at creation.
        ImageUtil.loadNotPlace(context, mCommonHolder.imgNavigation, dataBean.getImg());
    }

    @Override
    protected int getCount() {
        // A null list counts as zero cells.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    private class CommonHolder extends BaseHolder {

        private ImageView imgNavigation;
        private TextView textNavigation;

        CommonHolder(View view) {
            super(view);
            imgNavigation = (ImageView) view.findViewById(R.id.img_navigation);
            textNavigation = (TextView) view.findViewById(R.id.text_navigation);
            // Applied once at holder creation rather than on each bind, since the typeface never
            // changes after the first creation.
            textNavigation.setTypeface(typeface);
        }


    }
}
