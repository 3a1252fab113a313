/*
 * Lists news entries through EasyRecyclerView's RecyclerArrayAdapter, which holds the item list
 * itself, so this class only supplies the row holder. Each row shows a title, a time text that
 * TimeUtil builds from the entry's news time, and an image loaded by ImageUtil with the context
 * given at construction.
 */
package com.welrora.shanghaibags.newly.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.newly.model.PudongSonBean;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.TimeUtil;

public class MediaListAdapter extends RecyclerArrayAdapter<PudongSonBean.ListBean> {

    private Context mContext;

    public MediaListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder inflates item_pudong_weixin through the library's BaseViewHolder
        // constructor.
        return new PudongHolder(parent);
    }

    public class PudongHolder extends BaseViewHolder<PudongSonBean.ListBean> {
        private TextView tv_title;
        private ImageView iv_pudong;
        private TextView tv_time;

        public PudongHolder(ViewGroup parent) {
            super(parent, R.layout.item_pudong_weixin);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_pudong = itemView.findViewById(R.id.iv_pudong);
            tv_time = itemView.findViewById(R.id.tv_time);
        }

        /**
         * Called by the library with the item for the bound position; all three views are
         * overwritten, so a recycled row keeps nothing from its previous item.
         */
        @Override
        public void setData(final PudongSonBean.ListBean dataBean) {

            tv_title.setText(dataBean.getTitle());
            tv_time.setText(TimeUtil.getDescriptionTime(dataBean.getNewstime()));
            ImageUtil.loadNotPlace(mContext, iv_pudong, dataBean.getImg());
        }
    }
}
