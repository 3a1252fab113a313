/*
 * Lists TopicListBean.ListBean topics in a RecyclerView through the project's BaseAdapter hooks.
 * onCreateView inflates item_topic and sizes its container and image from the screen width, so
 * every row has the same proportions on a given device. onBindView fills the image, trimmed title
 * and formatted time for the item at the given position. The context given to the constructor is
 * used for inflating, measuring and image loading.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.TopicListBean;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TopicAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<TopicListBean.ListBean> topicList;
    private SimpleDateFormat dateFormat;

    public TopicAdapter(Context context, List<TopicListBean.ListBean> topicList) {
        this.context = context;
        this.topicList = topicList;
        // A single formatter is shared by all rows, using the default locale and time zone.
        // SimpleDateFormat is not thread-safe, and here it is used only from onBindView.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    protected int getCount() {
        if (topicList == null) {
            return 0;
        }
        return topicList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic, parent, false);
        // Row height is 19/64 of the screen width; on a 1080 px screen that is 1080 * 19 / 64 =
        // 320.625, truncated to 320 px.
        int imageHeight = ScreenUtil.width(context).px * 19 / 64;
        RelativeLayout mRlItemFashion = (RelativeLayout) view.findViewById(R.id.rl_item_fashion);
        // Replaces the container's layout params with new ones that have full width and the
        // computed height.
        mRlItemFashion.setLayoutParams(new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight));

        ImageView mImgItemImage = (ImageView) view.findViewById(R.id.img_item_image);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImgItemImage.getLayoutParams();
        // The image is half the screen wide and 9/32 of it high: 540 by 303 px on a 1080 px
        // screen, since 1080 * 9 / 32 = 303.75 is truncated.
        layoutParams.width = ScreenUtil.width(context).px / 2;
        layoutParams.height = ScreenUtil.width(context).px * 9 / 32;
        mImgItemImage.setLayoutParams(layoutParams);
        return new TopicHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        // The title must be non-null here because trim is called on it directly. getTimestamp is
        // handed to Date unchanged, so Date reads it as milliseconds since the epoch.
        TopicListBean.ListBean listBean = topicList.get(position);
        // A null or empty image URL clears the drawable, so a recycled holder does not keep the
        // previous row's picture.
        if (!TextUtils.isEmpty(listBean.getImage())) {
            ImageUtil.load(context, ((TopicHolder) holder).imgItemImage, listBean.getImage());
        } else {
            ((TopicHolder) holder).imgItemImage.setImageDrawable(null);
        }
        ((TopicHolder) holder).textItemTitle.setText(listBean.getTitle().trim());
        ((TopicHolder) holder).textItemTime.setText(dateFormat.format(new Date(listBean.getTimestamp())));
    }

    public class TopicHolder extends BaseHolder {

        @BindView(R.id.img_item_image)
        ImageView imgItemImage;
        @BindView(R.id.text_item_title)
        TextView textItemTitle;
        @BindView(R.id.text_item_time)
        TextView textItemTime;
        @BindView(R.id.rl_item_fashion)
        RelativeLayout rlItemFashion;

        TopicHolder(View view) {
            super(view);
            // Fills the four @BindView fields from view; they are null before this call.
            ButterKnife.bind(this, view);
        }
    }
}
