/*
 * Binds a list of items to RecyclerView rows through BaseAdapter's onCreateView, onBindView and
 * getCount hooks. Each row shows a title in a font loaded from assets and an image. The context
 * and typeface are captured on the first onCreateView call and reused for every later row.
 * onBindView therefore depends on at least one holder having been created first, which
 * RecyclerView ensures because it creates holders before binding them.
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
import com.welrora.shanghaibags.newly.model.PudongZhongBean;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.util.ImageUtil;

import java.util.List;

public class PudongHotAdapter extends BaseAdapter {
    /**
     * Guards the one-time capture of context and font, so the asset font file is read once per
     * adapter instance rather than once per row.
     */
    private boolean isFirst = true;
    private Context context;
    private Typeface typeface;
    private List<PudongZhongBean.ListBean> dataBeanList;

    public PudongHotAdapter(List<PudongZhongBean.ListBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        if (isFirst) {
            isFirst = false;
            context = parent.getContext();
            typeface = Typeface.createFromAsset(context.getAssets(), "HYZhongSongJ.ttf");
        }
        // Passes false for attachToRoot because RecyclerView attaches the row view itself.
        return new CommonHolder(LayoutInflater.from(context).inflate(R.layout.item_pudong_z, parent, false));
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        CommonHolder commonHolder = (CommonHolder) holder;
        PudongZhongBean.ListBean dataBean = dataBeanList.get(position);
        commonHolder.textNavigation.setTypeface(typeface);
        commonHolder.textNavigation.setText(dataBean.getTitle());
        // The image view is filled from the item's img value through ImageUtil, using the context
        // captured at creation.
        ImageUtil.loadNotPlace(context, commonHolder.imgNavigation, dataBean.getImg());
    }

    @Override
    protected int getCount() {
        // A null list yields zero rows instead of failing in size().
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    /**
     * Looks up both child views once at inflate time, so binding only sets their contents.
     */
    private class CommonHolder extends BaseHolder {
        private ImageView imgNavigation;
        private TextView textNavigation;

        CommonHolder(View view) {
            super(view);
            imgNavigation = view.findViewById(R.id.iv_pudong);
            textNavigation = view.findViewById(R.id.tv_title);
        }
    }
}
