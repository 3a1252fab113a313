/*
 * Lists news entries with a title, a view count, a comment count, a relative time, a column name
 * and an optional picture area. Context, font and a fixed image size are taken from the parent at
 * the first view creation and reused by every bind. The type set through setType decides on each
 * bind whether the column-name strip shows. Each entry's image and video fields decide whether the
 * picture area appears and whether a play icon sits on it.
 */
package com.welrora.shanghaibags.newly.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.newly.model.PudongSonBean;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.PixAndDpUtil;
import com.welrora.shanghaibags.util.TimeUtil;

import java.util.List;

public class PudongAdapter extends BaseAdapter {

    private boolean isFirst = true;
    private List<PudongSonBean.ListBean> dataBeanList;
    private Context context;
    private Typeface typeface;
    private int width,height;//图片的大小
    /**
     * Only the value 3 shows the column-name strip; the default 0 and every other value hide it.
     * Rows already on screen change only when they are bound again.
     */
    private int mType=0;

    public void setType(int type) {
        mType = type;
    }

    public PudongAdapter(List<PudongSonBean.ListBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // Runs once, so the font and image size come from the first parent seen and are reused
        // afterwards.
        if (isFirst) {
            isFirst = false;
            context = parent.getContext();
            typeface = Typeface.createFromAsset(context.getAssets(), "HYZhongSongJ.ttf");
            width = parent.getWidth() - 2 * PixAndDpUtil.dp2px(13, context);
            // If the parent is 1078 px and dp2px(13, context) returns 39, width is 1078 - 78 =
            // 1000 and height is (int) (1000 * 0.55157596) = 551.
            height = (int) (width * 0.55157596F);
        }
        return new CommonHolder(LayoutInflater.from(context).inflate(R.layout.item_pudong, parent, false));

    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder viewHolder, int position) {
        // Built on each bind from the shared size, so every picture gets the same box.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        CommonHolder mCommonHolder = (CommonHolder) viewHolder;
        PudongSonBean.ListBean dataBean = dataBeanList.get(position);
        mCommonHolder.tv_title.setTypeface(typeface);
        mCommonHolder.tv_title.setText(dataBean.getTitle());
        mCommonHolder.tv_look.setText(dataBean.getOnclick());
        mCommonHolder.tv_comment.setText(dataBean.getPlnum());
        mCommonHolder.tv_time.setText(TimeUtil.getDescriptionTime(dataBean.getNewstime()));
        mCommonHolder.tv_lm.setText(dataBean.getColumnName());

        // Set in both branches because holders are recycled; a row bound earlier under another
        // type would otherwise keep its old visibility.
        if (mType==3){
            mCommonHolder.ll_lm.setVisibility(View.VISIBLE);
        }else {
            mCommonHolder.ll_lm.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null as empty, so the picture area is hidden only when both the
        // image and the video are null or empty; an entry with only a video still shows the area,
        // with getImg as its picture.
        if (TextUtils.isEmpty(dataBean.getImg())&&TextUtils.isEmpty(dataBean.getVideo())){
            mCommonHolder.rl.setVisibility(View.GONE);
        }else {
            mCommonHolder.rl.setVisibility(View.VISIBLE);
            mCommonHolder.iv_pudong.setLayoutParams(layoutParams);
            // Both branches load the same image; a non-empty video only adds the play icon on top.
            if (!TextUtils.isEmpty(dataBean.getVideo())){
                mCommonHolder.iv_play.setVisibility(View.VISIBLE);
                ImageUtil.loadNotPlace(context,mCommonHolder.iv_pudong , dataBean.getImg());
            }else {
                mCommonHolder.iv_play.setVisibility(View.GONE);
                ImageUtil.loadNotPlace(context,mCommonHolder.iv_pudong , dataBean.getImg());
            }
        }

    }

    @Override
    protected int getCount() {
        // A null list counts as zero rows.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    private class CommonHolder extends BaseHolder {
        private TextView tv_title;
        private ImageView iv_pudong;
        private TextView tv_time,tv_look,tv_comment;
        private RelativeLayout rl;
        private ImageView iv_play;
        private LinearLayout ll_lm;
        private TextView tv_lm;
        /**
         * All child views are looked up once here, so onBindView only fills them.
         */
        CommonHolder(View view) {
            super(view);
            rl = view.findViewById(R.id.rl);
            tv_title = view.findViewById(R.id.tv_title);
            iv_pudong = view.findViewById(R.id.iv_pudong);
            iv_play = view.findViewById(R.id.iv_play);
            tv_time = view.findViewById(R.id.tv_time);
            tv_look = view.findViewById(R.id.tv_look);
            tv_comment = view.findViewById(R.id.tv_comment);
            ll_lm = view.findViewById(R.id.ll_lm);
            tv_lm = view.findViewById(R.id.tv_lm);
        }


    }
}
