/*
 * Supplies a list of image URLs to an AdapterView, with one thumbnail cell per URL. getView
 * inflates item_image only when no recycled view is offered, sizes the image from the screen
 * width, and keeps the ImageView in a holder stored as the view's tag. Recycled views get their
 * holder back from that tag instead of searching again. Tapping a cell opens ImagePagerActivity at
 * that position with the whole list, so the list handed to the constructor must be an ArrayList
 * for that cast to succeed.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.activity.ImagePagerActivity;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class StudioNewsImageAdapter extends BaseAdapter {
    private Context context;
    private List<String> images;
    private StringBuffer stringBuffer;
    /**
     * Pixel value recomputed each time a new cell is inflated; only the image height is derived
     * from it, as three quarters of this value.
     */
    private int imageWidth = 0;

    public StudioNewsImageAdapter(List<String> images) {
        super();
        this.images = images;
        Debug.d("BrokeNewsImageAdapter", String.valueOf(images == null ? 0 : images.size()));
    }

    @Override
    public int getCount() {
        if (images == null) {
            return 0;
        }
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BrokeNewsImageHolder holder = null;
        if (convertView == null) {
            context = parent.getContext();
            if (images != null) {
                // Exactly two images divide the available width in half; any other count, and a
                // null list, divide it in thirds. Example on a 1080 px wide screen where 64 + 20 +
                // 20 = 104 dp is 312 px: (1080 - 312) / 3 = 256, giving a height of 256 * 3 / 4 =
                // 192 px. With two images the value is 384, giving a height of 288 px.
                if (images.size() == 2) {
                    imageWidth = (ScreenUtil.width(context).px - ScreenUtil.dipToPx(context, 64 + 20 + 20)) / 2;
                } else {
                    imageWidth = (ScreenUtil.width(context).px - ScreenUtil.dipToPx(context, 64 + 20 + 20)) / 3;
                }
            } else {
                imageWidth = (ScreenUtil.width(context).px - ScreenUtil.dipToPx(context, 64 + 20 + 20)) / 3;
            }
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
            holder = new BrokeNewsImageHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_broke_news);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
            // The image fills the cell's width, and imageWidth drives only its height.
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = imageWidth * 3 / 4;
            holder.imageView.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (BrokeNewsImageHolder) convertView.getTag();
        }
        // Set on every bind, since a reused cell shows another position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter of this getView call, so the pager opens on the
                // tapped image.
                ImagePagerActivity.launch(context, position, (ArrayList<String>) images);
            }
        });
        stringBuffer = new StringBuffer(images.get(position));
        // Loads this position's URL on every call, replacing whatever a recycled cell showed
        // before.
        ImageUtil.load(context, holder.imageView, images.get(position));
        return convertView;

    }


    private class BrokeNewsImageHolder {
        ImageView imageView;
    }

}
