/*
 * Supplies the cells of a grid of Classify categories, drawing each one's title and switching its
 * background and text colour by its checked flag. getView reuses inflated rows through a holder
 * stored in the row's tag. While drawing, it also keeps a side list of the string forms of the
 * checked items in step with what it draws, and getSaveList hands that list out. The side list
 * only reflects rows that have actually been drawn, because it is updated inside getView and not
 * when a flag changes.
 */
package com.welrora.shanghaibags.newly.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.newly.model.Classify;

import java.util.ArrayList;
import java.util.List;

public class GridviewAdapter extends BaseAdapter {

    /**
     * Held by reference, so items the caller appends to the same list appear here after
     * notifyDataSetChanged.
     */
    private List<Classify> data;
    Context context;
    /**
     * String forms of the items last drawn as checked, with no entry stored twice.
     */
    List<String> list=new ArrayList<>();
    public GridviewAdapter(List<Classify> data, Context context) {
        super();
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        // Only a fresh row is inflated and looked up by id; a recycled row gets both views back
        // from its tag.
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv, null);
            holder.mGridContent = (TextView) convertView.findViewById(R.id.tv_gv);
            holder.ll_gv = (LinearLayout) convertView.findViewById(R.id.ll_gv);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        // With no data, the row is returned without setting its text or colours.
        if (data != null && data.size() > 0) {
            //GridView每个Item内部的具体显示
            holder.mGridContent.setText(data.get(position).getTitle());
            if(data.get(position).isChecked()){

                holder.ll_gv.setBackgroundResource(R.drawable.shape_frame_gv);
                holder.mGridContent.setTextColor(context.getResources().getColor(R.color.video_gray_text_select));
                // getView runs for the same position many times while scrolling, so the contains
                // check keeps a single entry per item.
                if(!list.contains(""+String.valueOf(data.get(position)))){
                    list.add(""+String.valueOf(data.get(position)));
                }
            }else{
                holder.ll_gv.setBackgroundResource(R.drawable.shape_gray_gv);
                holder.mGridContent.setTextColor(context.getResources().getColor(R.color.video_gray_text));
                // Removing a string that was never added leaves the list unchanged.
                list.remove(""+String.valueOf(data.get(position)));
            }
        }

        return convertView;
    }
    /**
     * Returns the live list itself, raw-typed; its entries are strings.
     */
    public List getSaveList(){
        return list;
    }
    class MyViewHolder {
        public TextView mGridContent;
        public LinearLayout ll_gv;
    }
}
