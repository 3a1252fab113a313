/*
 * Feeds a looping banner ViewPager from either audio-visual banner beans or fashion beans. The
 * adapter reports a fixed 100 pages and maps each page to a real item by taking the position
 * modulo the real item count. finishUpdate jumps away from the first and last pages so swiping
 * appears endless, and onPageSelected passes the real index to an indicator listener. Taps open a
 * live-detail or news-content screen depending on the item's type.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.AudioVisualModel;
import com.welrora.shanghaibags.model.FashionListBean;
import com.welrora.shanghaibags.ui.activity.LiveDetailsActivity;
import com.welrora.shanghaibags.ui.activity.NewsContentActivity;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.ImageUtil;

import java.util.List;

public class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private static final String TAG = "BannerAdapter";
    public static final int BANNER_TYPE_LIVE = 1;
    public static final int BANNER_TYPE_IMAGE = 2;
    public static final int BANNER_TYPE_VIDEO = 3;
    public static final int BANNER_TYPE_COLUMN = 4;

    /**
     * The number of pages reported to the ViewPager, kept far above the real item count so the
     * pager can wrap.
     */
    private final int FAKE_BANNER_SIZE = 100;
    /**
     * The real item count, taken from the list given to the constructor; every page index is
     * reduced modulo this value.
     */
    private int DEFAULT_BANNER_SIZE;

    private Context context;
    private LayoutInflater mInflater;
    private ViewPager mBanner;
    private List<AudioVisualModel.BannerBean> bannerBeans;
    private List<FashionListBean.FashionBean> fashionBeanList;
    /**
     * Stays 0 with the banner-bean constructor, which makes instantiateItem use bannerBeans; any
     * other value makes it use fashionBeanList.
     */
    private int type;

    public BannerAdapter(Context context, ViewPager mBanner, List<AudioVisualModel.BannerBean> bannerBeans) {
        this.context = context;
        this.mBanner = mBanner;
        this.mInflater = LayoutInflater.from(context);
        this.bannerBeans = bannerBeans;
        DEFAULT_BANNER_SIZE = bannerBeans.size();
    }

    public BannerAdapter(Context context, ViewPager mBanner, List<FashionListBean.FashionBean> fashionBeanList, int type) {
        this.context = context;
        this.mBanner = mBanner;
        this.mInflater = LayoutInflater.from(context);
        this.fashionBeanList = fashionBeanList;
        DEFAULT_BANNER_SIZE = fashionBeanList.size();
        this.type = type;
    }

    @Override
    public int getCount() {
        return FAKE_BANNER_SIZE;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key because instantiateItem returns the inflated view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 real items, page 5 shows item 2 and page 99 shows item 0.
        final int pos = position % DEFAULT_BANNER_SIZE;
        View view = mInflater.inflate(R.layout.item_banner, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_banner);
        TextView title = (TextView) view.findViewById(R.id.text_banner_title);
        if (type == 0) {
            final AudioVisualModel.BannerBean bannerBean = bannerBeans.get(pos);
            if (!bannerBean.getBannerImage().equals(""))
                ImageUtil.load(context, imageView, bannerBean.getBannerImage());
            title.setText(bannerBean.getBannerTitle());
            // The typeface is loaded from the assets again for every page that is built.
            title.setTypeface(Typeface.createFromAsset(context.getAssets(), "HYQIHEI.ttf"));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A live banner opens the live detail screen by its id. A column banner does
                    // nothing. Image and video banners open news content with the id as a string.
                    // Any other type is ignored.
                    if (bannerBean.getBannerType() == BANNER_TYPE_LIVE) {
                        LiveDetailsActivity.launch(context, bannerBean.getBannerID());
                    } else if (bannerBean.getBannerType() != BANNER_TYPE_COLUMN) {
                        if (bannerBean.getBannerType() == BANNER_TYPE_IMAGE || bannerBean.getBannerType() == BANNER_TYPE_VIDEO)
                            NewsContentActivity.launch(context, String.valueOf(bannerBean.getBannerID()));
                    }
                }
            });
        } else {
            final FashionListBean.FashionBean fashionBean = fashionBeanList.get(pos);
            if (!TextUtils.isEmpty(fashionBean.getImage()))
                ImageUtil.load(context, imageView, fashionBean.getImage());
            title.setText(fashionBean.getTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only link types 3 and 4, the video and column constants, open news content
                    // with the link; other fashion items ignore taps.
                    if (fashionBean.getLinkType() == BANNER_TYPE_VIDEO || fashionBean.getLinkType() == BANNER_TYPE_COLUMN)
                        NewsContentActivity.launch(context, String.valueOf(fashionBean.getLink()));
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        int position = mBanner.getCurrentItem();
        // Position 0 jumps without animation to the first page of the second cycle, which shows
        // the same item; with 3 items, for example, that is page 3.
        if(position == 0){
            mBanner.setCurrentItem(DEFAULT_BANNER_SIZE,false);
        } else if(position == FAKE_BANNER_SIZE - 1){
            // From the last page it jumps to the page in the second cycle that holds the same
            // item. With 3 items, 99 % 3 + 3 = 3; with 4 items, 99 % 4 + 4 = 7. Both show the item
            // that page 99 showed.
            mBanner.setCurrentItem((FAKE_BANNER_SIZE - 1) % DEFAULT_BANNER_SIZE + DEFAULT_BANNER_SIZE,false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Reduced to the range 0 to size-1 so the indicator sees real item indexes.
        position %= DEFAULT_BANNER_SIZE;
        Debug.d(TAG,"" + position);
        if (onIndicatorChangeListener != null) {
            onIndicatorChangeListener.OnIndicatorChange(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * This listener is optional; while it is null, page changes are only logged.
     */
    private OnIndicatorChangeListener onIndicatorChangeListener;

    public void setOnIndicatorChangeListener(OnIndicatorChangeListener onIndicatorChangeListener) {
        this.onIndicatorChangeListener = onIndicatorChangeListener;
    }

    public interface OnIndicatorChangeListener {
        void OnIndicatorChange(int position);
    }

}
