/*
 * Feeds an AdapterView (android.widget.BaseAdapter) with cells of media entries, each showing a
 * title in an asset font and an image. Views are recycled through convertView: a cell is inflated
 * only when none is offered, and its child views are cached in a ViewHolder stored as the view's
 * tag. The font is loaded once in the constructor from the context passed in, which is also used
 * for inflation and image loading.
 */
package com.welrora.shanghaibags.newly.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.newly.model.MediaSonBean;
import com.welrora.shanghaibags.util.ImageUtil;

import java.util.List;

public class ImageAdapter extends BaseAdapter {

    private Context mContext;
    private List<MediaSonBean.DataBean> mDatas;
    private Typeface typeface;

    public ImageAdapter(Context mContext, List<MediaSonBean.DataBean> mDatas) {
        super();
        this.mContext = mContext;
        this.mDatas = mDatas;
        typeface = Typeface.createFromAsset(mContext.getAssets(), "HYZhongSongJ.ttf");
    }

    @Override
    public int getCount() {
        // The list must be non-null here, since it is read without a null check.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id belongs to a place in the list rather than to
        // an entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh view needs inflating and child lookups; a recycled one already carries its
        // holder as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_common_new, parent, false);
            holder = new ViewHolder();
            holder.img_navigation = (ImageView) convertView.findViewById(R.id.img_navigation);
            holder.text_navigation = (TextView) convertView.findViewById(R.id.text_navigation);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MediaSonBean.DataBean dataBean = mDatas.get(position);
        // Set on every bind, so recycled and new cells end up with the same font.
        holder.text_navigation.setTypeface(typeface);
        holder.text_navigation.setText(dataBean.getTitle());
        ImageUtil.loadNotPlace(mContext, holder.img_navigation, dataBean.getImg());
        return convertView;
    }

    /**
     * Caches the two child views so getView does no findViewById on recycled cells.
     */
    class ViewHolder {
        ImageView img_navigation;
        TextView text_navigation;
    }
}
