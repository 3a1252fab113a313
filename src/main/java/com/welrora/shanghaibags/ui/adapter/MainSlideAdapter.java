/*
 * Builds the rows of a slide bar list: each SlideBean becomes a row with its name and icon
 * resource. Only the last row shows the space view. When a positive spaceHeight was given, that
 * spacer is resized to it, leaving room below the final entry. The holder finds its views with
 * findViewById instead of a binding class.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.SlideBean;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;

import java.util.List;

public class MainSlideAdapter extends BaseAdapter {
    private final static String TAG = "MainSlideAdapter";

    private Context context;
    private List<SlideBean> slideBeanList;
    /**
     * Height in pixels for the trailing spacer. A value of zero or less keeps the height from the
     * item layout.
     */
    private int spaceHeight = 0;

    public MainSlideAdapter(List<SlideBean> slideBeanList, int spaceHeight) {
        this.slideBeanList = slideBeanList;
        this.spaceHeight = spaceHeight;
    }

    @Override
    protected int getCount() {
        if (slideBeanList == null) {
            return 0;
        }
        return slideBeanList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // The context is taken from the parent at creation time, since the constructor receives
        // none.
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_slide_bar, parent, false);
        return new SlideHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        SlideHolder slideHolder = (SlideHolder) holder;
        SlideBean slideBean = slideBeanList.get(position);
        slideHolder.textTitle.setText(slideBean.getName());
        // getIcon is used as a drawable resource id, not a URL.
        slideHolder.imgSlideIcon.setImageResource(slideBean.getIcon());
        // Example: with 6 beans, only position 5 shows the spacer. With one bean, position 0 is
        // both first and last.
        if (position == getCount() - 1) {
            slideHolder.space.setVisibility(View.VISIBLE);
            if (spaceHeight > 0) {
                // New LinearLayout params replace the spacer's own, matching the parent's width
                // and fixing the height to spaceHeight.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, spaceHeight);
                slideHolder.space.setLayoutParams(layoutParams);
            }
        } else {
            // Hiding the spacer matters because a holder that last showed the final row can be
            // reused for an earlier position.
            slideHolder.space.setVisibility(View.GONE);
        }
    }

    private class SlideHolder extends BaseHolder {
        private TextView textTitle;
        private ImageView imgSlideIcon;
        private View space;

        /**
         * The three views are looked up once here and reused on every bind of this holder.
         */
        SlideHolder(View view) {
            super(view);
            textTitle = (TextView) view.findViewById(R.id.text_title);
            imgSlideIcon = (ImageView) view.findViewById(R.id.img_slide_icon);
            space = view.findViewById(R.id.space);
        }
    }
}
