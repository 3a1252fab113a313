/*
 * Adapts news list items for EasyRecyclerView's RecyclerArrayAdapter. Each row shows a title,
 * counts, a relative time, an optional column label and an optional image, with a play marker when
 * a video is present. The typeface is loaded eagerly in the constructor. The image size is
 * computed once, from the parent's width at the first holder creation, and shared by every holder
 * through the outer fields. setType decides at bind time whether the column label shows.
 */
package com.welrora.shanghaibags.newly.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.newly.model.PudongSonBean;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.PixAndDpUtil;
import com.welrora.shanghaibags.util.TimeUtil;

public class PudongNewAdapter extends RecyclerArrayAdapter<PudongSonBean.ListBean> {

    private Context mContext;
    private Typeface typeface;
    /**
     * With the default 0 the column label is hidden. setData reads this value at bind time, so
     * changing it affects only rows bound afterwards.
     */
    private int mType = 0;
    private boolean isFirst = true;
    /**
     * The pixel size shared by all rows' images, fixed at the first onCreateView.
     */
    private int width, height;

    public PudongNewAdapter(Context context) {
        super(context);
        this.mContext = context;
        typeface = Typeface.createFromAsset(mContext.getAssets(), "HYZhongSongJ.ttf");

    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (isFirst) {
            isFirst = false;
            // The width is the parent's width minus 13dp on each side, and the height keeps a
            // fixed ratio. For example, with a 1080px parent and dp2px returning 39, the width is
            // 1080 - 78 = 1002 and the height is (int)(1002 × 0.55157596) = 552.
            width = parent.getWidth() - PixAndDpUtil.dp2px(13, mContext) * 2;
            height = (int) (width * 0.55157596F);
        }
        // The holder inflates item_pudong through BaseViewHolder's constructor, so no inflater is
        // needed here.
        return new PudongNewAdapter.PudongHolder(parent);
    }

    public class PudongHolder extends BaseViewHolder<PudongSonBean.ListBean> {
        private RelativeLayout rl;
        private TextView tv_title, tv_time, tv_look, tv_comment, tv_lm;
        private ImageView iv_pudong, iv_play;
        private LinearLayout ll_lm;

        public PudongHolder(ViewGroup parent) {
            super(parent, R.layout.item_pudong);
            rl = itemView.findViewById(R.id.rl);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_pudong = itemView.findViewById(R.id.iv_pudong);
            iv_play = itemView.findViewById(R.id.iv_play);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_look = itemView.findViewById(R.id.tv_look);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            ll_lm = itemView.findViewById(R.id.ll_lm);
            tv_lm = itemView.findViewById(R.id.tv_lm);
        }

        @Override
        public void setData(PudongSonBean.ListBean data) {
            Log.i("xyz", "width==>" + width);
            // A fresh LayoutParams is built on each bind from the shared size, so every row's
            // image gets identical dimensions.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            tv_title.setTypeface(typeface);
            tv_title.setText(data.getTitle());
            tv_look.setText(data.getOnclick());
            tv_comment.setText(data.getPlnum());
            tv_time.setText(TimeUtil.getDescriptionTime(data.getNewstime()));
            tv_lm.setText(data.getColumnName());
            // The column label row appears only when the adapter's type is 3.
            if (mType == 3) {
                ll_lm.setVisibility(View.VISIBLE);
            } else {
                ll_lm.setVisibility(View.GONE);
            }
            // The whole image area is hidden only when both img and video are empty. If either is
            // set, the area shows and the image is sized.
            if (TextUtils.isEmpty(data.getImg()) && TextUtils.isEmpty(data.getVideo())) {
                rl.setVisibility(View.GONE);
            } else {
                rl.setVisibility(View.VISIBLE);
                iv_pudong.setLayoutParams(lp);
                // A non-empty video shows the play icon over the image. The image itself is always
                // loaded from img, in both branches.
                if (!TextUtils.isEmpty(data.getVideo())) {
                    iv_play.setVisibility(View.VISIBLE);
                    ImageUtil.loadNotPlace(mContext, iv_pudong, data.getImg());
                } else {
                    iv_play.setVisibility(View.GONE);
                    ImageUtil.loadNotPlace(mContext, iv_pudong, data.getImg());
                }
            }
        }
    }
}
