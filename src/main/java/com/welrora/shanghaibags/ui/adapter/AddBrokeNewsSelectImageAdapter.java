/*
 * Backs an adapter view of picked image paths for a news submission, followed by one add cell
 * while fewer than nine images are chosen. getView recycles rows through a tag holder and shows
 * either the picked image or the add button in each cell. Taps are forwarded to the listener: an
 * add tap calls openSelect with the tapped view, and an image tap calls openShowImage with that
 * image's index.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;
import com.welrora.shanghaibags.util.ImageUtil;

import java.util.List;

public class AddBrokeNewsSelectImageAdapter extends BaseAdapter {

    private List<String> images;
    private Context context;
    /**
     * This listener is optional. While it is null, getView attaches no click handlers, so it
     * affects only rows built after it is set.
     */
    private AddBrokeNewsImageOnClickListener addBrokeNewsImageOnClickListener;

    public void setAddBrokeNewsImageOnClickListener(AddBrokeNewsImageOnClickListener addBrokeNewsImageOnClickListener) {
        this.addBrokeNewsImageOnClickListener = addBrokeNewsImageOnClickListener;
    }

    public AddBrokeNewsSelectImageAdapter(List<String> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        if (images == null)
            return 1;
        // Caps the list at nine cells. With 3 images the count is 4: positions 0-2 are images and
        // 3 is the add cell. With 9 or more images the count is 9 and no add cell remains, so
        // images past the ninth are not shown.
        return images.size() >= 9 ? 9 : images.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The context is taken lazily from the first parent because the constructor receives none.
        if (context == null)
            context = parent.getContext();
        AddBrokeNewsSelectImageHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_broke_news_images, parent, false);
            holder = new AddBrokeNewsSelectImageHolder();
            holder.imgSelect = (RoundedImageView) convertView.findViewById(R.id.img_select);
            holder.imgAdd = (ImageView) convertView.findViewById(R.id.img_add);
            convertView.setTag(holder);
        } else {
            holder = (AddBrokeNewsSelectImageHolder) convertView.getTag();
        }
        // Every branch sets both visibilities, because a recycled view may still show the other
        // state.
        if (images == null || images.size() == 0) {
            holder.imgSelect.setVisibility(View.GONE);
            holder.imgAdd.setVisibility(View.VISIBLE);
            if (addBrokeNewsImageOnClickListener != null) {
                holder.imgAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addBrokeNewsImageOnClickListener.openSelect(v);
                    }
                });
            }
        } else {
            // Given getCount, a position beyond the image list can only be the single trailing add
            // cell.
            if (position < images.size()) {
                holder.imgSelect.setVisibility(View.VISIBLE);
                holder.imgAdd.setVisibility(View.GONE);
                ImageUtil.loadLocalFile(context, holder.imgSelect, images.get(position));
                if (addBrokeNewsImageOnClickListener != null) {
                    // The final position is captured here, so the tap reports this cell's index
                    // into images.
                    holder.imgSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addBrokeNewsImageOnClickListener.openShowImage(position);
                        }
                    });
                }
            } else {
                holder.imgSelect.setVisibility(View.GONE);
                holder.imgAdd.setVisibility(View.VISIBLE);
                if (addBrokeNewsImageOnClickListener != null) {
                    holder.imgAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addBrokeNewsImageOnClickListener.openSelect(v);
                        }
                    });
                }
            }
        }
        return convertView;
    }

    private class AddBrokeNewsSelectImageHolder {
        RoundedImageView imgSelect;
        ImageView imgAdd;
    }

    public interface AddBrokeNewsImageOnClickListener {
        void openSelect(View view);

        void openShowImage(int position);
    }
}
