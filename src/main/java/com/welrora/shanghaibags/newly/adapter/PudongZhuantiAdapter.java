/*
 * Binds topic items to RecyclerView rows through BaseAdapter's hooks. Each row shows a title in an
 * asset font, a relative time and an image with a fixed aspect ratio. The context, typeface and
 * image size are all captured on the first onCreateView and then reused by every onBindView call.
 */
package com.welrora.shanghaibags.newly.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.newly.model.PudongZhuantiBean;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.PixAndDpUtil;
import com.welrora.shanghaibags.util.TimeUtil;

import java.util.List;

public class PudongZhuantiAdapter extends BaseAdapter {

    /**
     * Ensures the font is loaded and the size computed only once per adapter instance.
     */
    private boolean isFirst = true;
    private Context context;
    private Typeface typeface;
    private int width, height;
    private List<PudongZhuantiBean.ListBean> dataBeanList;

    public PudongZhuantiAdapter(List<PudongZhuantiBean.ListBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        if (isFirst) {
            isFirst = false;
            context = parent.getContext();
            typeface = Typeface.createFromAsset(context.getAssets(), "HYZhongSongJ.ttf");
            // The width is the parent's width less 13dp per side, and the height is the width ×
            // 0.55157596. For example, a 720px parent with dp2px returning 26 gives a width of 668
            // and a height of (int)(668 × 0.55157596) = 368. These values come from the parent's
            // width at that first call only.
            width = parent.getWidth() - PixAndDpUtil.dp2px(13, context) * 2;
            height = (int) (width * 0.55157596F);
        }
        return new CommonHolder(LayoutInflater.from(context).inflate(R.layout.item_pudong_zhuanti, parent, false));
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        // New LayoutParams are built per bind from the shared size, so all rows share one image
        // size.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        CommonHolder commonHolder = (CommonHolder) holder;
        PudongZhuantiBean.ListBean dataBean = dataBeanList.get(position);
        commonHolder.tv_title.setTypeface(typeface);
        commonHolder.tv_title.setText(dataBean.getTitle());
        // The item's time value is turned into display text by TimeUtil.getDescriptionTime.
        commonHolder.tv_time.setText(TimeUtil.getDescriptionTime(dataBean.getTime()));
        commonHolder.iv_pudong.setLayoutParams(lp);
        ImageUtil.loadNotPlace(context, commonHolder.iv_pudong, dataBean.getImg());
    }

    @Override
    protected int getCount() {
        // A null list gives zero rows.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    private class CommonHolder extends BaseHolder {
        private TextView tv_title,tv_time;
        private ImageView iv_pudong;
        CommonHolder(View view) {
            super(view);
            tv_title =  view.findViewById(R.id.tv_title);
            iv_pudong =  view.findViewById(R.id.iv_pudong);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }
}
