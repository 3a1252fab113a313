/*
 * Shows media entries as cells of a title and an image on top of RecyclerArrayAdapter, which owns
 * the data list. The constructor loads a font from the assets once, and every holder reads it,
 * together with the context used for image loading, from the outer instance.
 */
package com.welrora.shanghaibags.newly.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.newly.model.MediaSonBean;
import com.welrora.shanghaibags.util.ImageUtil;

public class MediaSecAdapter extends RecyclerArrayAdapter<MediaSonBean.DataBean> {

    private Context mContext;
    private Typeface typeface;

    public MediaSecAdapter(Context context) {
        super(context);
        mContext = context;
        // Loaded once per adapter and shared by every MediaHolder through the outer instance.
        typeface = Typeface.createFromAsset(context.getAssets(), "HYZhongSongJ.ttf");
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaHolder(parent);
    }

    public class MediaHolder extends BaseViewHolder<MediaSonBean.DataBean> {

        private ImageView imgNavigation;
        private TextView textNavigation;

        public MediaHolder(ViewGroup parent) {
            super(parent, R.layout.item_common_new);
            imgNavigation = itemView.findViewById(R.id.img_navigation);
            textNavigation = itemView.findViewById(R.id.text_navigation);
        }

        @Override
        public void setData(final MediaSonBean.DataBean dataBean) {
            // Applied on each bind; the value is the same shared typeface every time, so all rows
            // get one font.
            textNavigation.setTypeface(typeface);
            textNavigation.setText(dataBean.getTitle());
            ImageUtil.loadNotPlace(mContext, imgNavigation, dataBean.getImg());
        }
    }
}
