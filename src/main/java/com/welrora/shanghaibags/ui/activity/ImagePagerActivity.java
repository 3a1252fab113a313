/*
 * Full-screen image viewer. launch packs a start index and a list of image addresses into the
 * intent; initData reads them back, sets a pager adapter over the list and jumps to the start
 * page. A page-change listener keeps the position/total counter text in step with the pager, and
 * tapping any image finishes the activity. If the address list is missing, the viewer falls back
 * to an empty list.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：左右滑动浏览图片，点击图片关闭
 */
public class ImagePagerActivity extends BaseActivity {

    /**
     * Intent extra keys shared by launch and initData, so both sides must use the same values.
     */
    protected static final String KEY_IMAGE_INDEX = "key_image_index";
    protected static final String KEY_IMAGE_URLS = "key_image_urls";
    private final String TAG = getClass().getName();

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.text_indicator)
    TextView textIndicator;

    private List<String> images;

    public static void launch(Context context, int index, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(KEY_IMAGE_INDEX, index);
        intent.putExtra(KEY_IMAGE_URLS, urls);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initData() {
        // The list arrives as a Serializable extra, which is why launch requires an ArrayList; the
        // unchecked cast assumes the list holds strings.
        images = (List<String>) getIntent().getSerializableExtra(KEY_IMAGE_URLS);
        if (images == null) {
            images = new ArrayList<>();
        }
        viewPager.setAdapter(new ImageAdapter());
        // ViewPager clamps an out-of-range index to the first or the last page.
        int index = getIntent().getIntExtra(KEY_IMAGE_INDEX, 0);
        viewPager.setCurrentItem(index);
        showIndicator(index);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void bindEvent() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    /**
     * 显示 当前张/总张数，例如 2/5
     */
    private void showIndicator(int position) {
        // Positions are zero-based, hence the +1: position 0 of 3 reads 1/3.
        textIndicator.setText((position + 1) + "/" + images.size());
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object returned by instantiateItem is the ImageView itself, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is created for each page the pager requests and nothing is recycled;
            // destroyItem removes the view from the container when the pager drops that page.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageUtil.load(ImagePagerActivity.this, imageView, images.get(position));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
