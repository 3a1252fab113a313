/*
 * Lists topic entries through RecyclerArrayAdapter and shows only the first bean of each entry:
 * its title in an asset font, its timestamp as date and minute, and an image in a box of fixed
 * size. The box size is computed once, from the parent's width at the first holder creation, and
 * reused for every row.
 */
package com.welrora.shanghaibags.newly.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.FashionListBean;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.PixAndDpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PudongActivityAdapter extends RecyclerArrayAdapter<FashionListBean.ListBean> {
    private Context mContext;
    private SimpleDateFormat dateFormat;
    private Typeface typeface;
    private int width,height;//图片的大小
    private int mType=0;

    public void setType(int type) {
        mType = type;
    }

    public PudongActivityAdapter(Context context) {
        super(context);
        mContext = context;
        // Pattern gives year-month-day and hour:minute, formatted in the device's default locale
        // and time zone.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        typeface = Typeface.createFromAsset(context.getAssets(), "HYZhongSongJ.ttf");
    }
    private boolean isFirst = true;
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs once, so every row shares the size taken from the first parent width seen.
        if (isFirst) {
            isFirst = false;
            width = parent.getWidth() - 2 * PixAndDpUtil.dp2px(13, mContext);
            // Width is the parent width minus twice PixAndDpUtil.dp2px(13); if the parent is 1078
            // px and dp2px returns 39, width is 1000 and height is (int) (1000 * 0.55157596) =
            // 551.
            height = (int) (width * 0.55157596F);
        }
        return new PudongHolder(parent);
    }


    public class PudongHolder extends BaseViewHolder<FashionListBean.ListBean> {
        private TextView tv_title;
        private ImageView iv_pudong;
        private TextView tv_time;

        public PudongHolder(ViewGroup parent) {
            super(parent, R.layout.item_pudong_zhuanti);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_pudong = itemView.findViewById(R.id.iv_pudong);
            tv_time = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void setData(final FashionListBean.ListBean dataBean) {
            Log.i("zzy","width==>"+width);
            // New params on each bind from the shared width and height, so every image gets the
            // same box whatever its own size.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            // Each entry must carry at least one bean; only the first one is shown.
            FashionListBean.FashionBean fashionBean = dataBean.getBeans().get(0);
            tv_title.setTypeface(typeface);
            tv_title.setText(fashionBean.getTitle());
            // The timestamp is passed to Date as milliseconds since the epoch.
            tv_time.setText(dateFormat.format(new Date(fashionBean.getTimestamp())));
            iv_pudong.setLayoutParams(layoutParams);
            ImageUtil.loadNotPlace(mContext,iv_pudong , fashionBean.getImage());
        }
    }
}
