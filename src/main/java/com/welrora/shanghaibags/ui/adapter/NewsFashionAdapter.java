/*
 * Shows fashion list entries as rows sized from the screen width, each with an image, a trimmed
 * title and a formatted time taken from the first bean of the entry. onCreateView sets the row
 * height to a third of the screen width and the image width to half of it. onBindView then fills
 * those views from the entry's data.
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
import com.welrora.shanghaibags.model.FashionListBean;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsFashionAdapter extends BaseAdapter {
    public Context context;
    private List<FashionListBean.ListBean> fashionBeanList;
    private SimpleDateFormat dateFormat;
    public NewsFashionAdapter(List<FashionListBean.ListBean> fashionBeanList) {
        this.fashionBeanList = fashionBeanList;
        // Created once and reused on every bind. The pattern shows the date and 24-hour time to
        // the minute with no seconds, using the default locale and time zone.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    protected int getCount() {
        return fashionBeanList == null ? 0 : fashionBeanList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_fashion, parent, false);
        // Integer division: on a screen 1080 px wide, the row is 360 px tall and the image below
        // is 540 px wide.
        int itemHeight = ScreenUtil.width(context).px / 3;
        ((RelativeLayout) view.findViewById(R.id.rl_item_fashion)).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        ImageView imgImage = (ImageView) view.findViewById(R.id.img_item_image);
        // The cast requires the image's parent to be a RelativeLayout. Only the width is changed,
        // and the height from the layout is kept.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgImage.getLayoutParams();
        params.width = ScreenUtil.width(context).px / 2;
        imgImage.setLayoutParams(params);

        return new NewsFashionHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        FashionListBean.ListBean listBean = fashionBeanList.get(position);
        // Each entry must have at least one bean, since get(0) throws on an empty list.
        FashionListBean.FashionBean fashionBean = listBean.getBeans().get(0); // 只使用第一条数据
        // An empty or null image clears the drawable, so a recycled holder does not show the
        // previous row's picture.
        if (!TextUtils.isEmpty(fashionBean.getImage())) {
            ImageUtil.load(context, ((NewsFashionHolder) holder).imgItemImage, fashionBean.getImage());
        } else {
            ((NewsFashionHolder) holder).imgItemImage.setImageDrawable(null);
        }
        ((NewsFashionHolder) holder).textItemTitle.setText(fashionBean.getTitle().trim());
        ((NewsFashionHolder) holder).textItemTime.setText(dateFormat.format(new Date(fashionBean.getTimestamp())));
    }

    public class NewsFashionHolder  extends BaseHolder {
        @BindView(R.id.img_item_image)
        ImageView imgItemImage;

        @BindView(R.id.text_item_title)
        TextView textItemTitle;

        @BindView(R.id.text_item_time)
        TextView textItemTime;

        @BindView(R.id.rl_item_fashion)
        RelativeLayout rlItemFashion;

        NewsFashionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
