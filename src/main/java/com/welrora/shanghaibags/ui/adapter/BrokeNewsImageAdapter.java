/*
 * Feeds the multi-image grid of one post as a classic list adapter, with one cell per image URL.
 * getView inflates a cell only when no view is passed in, sizes its ImageView to a 4:3 height, and
 * caches it in a tag holder for reuse. Each bind loads a thumbnail variant of the URL and sets a
 * click that opens ImagePagerActivity at that image's index, with the full list.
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

public class BrokeNewsImageAdapter extends BaseAdapter {
    /**
     * Recomputed from the screen width each time a new cell is inflated; 0 before then.
     */
    private int imageWidth = 0;
    private Context context;

    private StringBuffer stringBuffer;
    private List<String> images;

    /**
     * images must be non-null here, because its size is logged immediately.
     */
    public BrokeNewsImageAdapter(List<String> images) {
        this.images = images;
        Debug.d("BrokeNewsImageAdapter", String.valueOf(images.size()));
    }

    @Override
    public int getCount() {
        if (images == null) {
            return 0;
        } else {
            return images.size();
        }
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
        BrokeNewsImageHolder holder;
        if (convertView == null) {
            context = parent.getContext();

            // Width is left to the grid column (MATCH_PARENT); only the height uses this value.
            // Example on a 1080px screen at density 3: (1080 - 312) / 3 = 256, giving a height of
            // 256 * 3 / 4 = 192.
            imageWidth = (ScreenUtil.width(context).px - ScreenUtil.dipToPx(context, 48 + 16 + 8 + 32)) / 3;
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
            holder = new BrokeNewsImageHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_broke_news);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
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
                ImagePagerActivity.launch(context, position, (ArrayList<String>) images);
            }
        });

        // Inserts "_240x180" before the last four characters, so "a/b.jpg" becomes
        // "a/b_240x180.jpg". A URL shorter than four characters makes insert throw
        // StringIndexOutOfBoundsException.
        stringBuffer = new StringBuffer(images.get(position));
        ImageUtil.load(context, holder.imageView, stringBuffer.insert(stringBuffer.length() - 4, "_240x180").toString());
        return convertView;
    }

    /**
     * Stored as the cell's tag so a reused cell skips findViewById and resizing.
     */
    private class BrokeNewsImageHolder {
        private ImageView imageView;
    }
}
