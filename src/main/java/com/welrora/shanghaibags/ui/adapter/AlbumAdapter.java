/*
 * Gives a ViewPager one full-size ImageView per album entry. The view is built on demand in
 * instantiateItem and removed in destroyItem. A tap on any picture is reported through an optional
 * listener, and a null list gives zero pages.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrora.shanghaibags.model.AlbumBean;
import com.welrora.shanghaibags.util.ImageUtil;

import java.util.List;

/**
 * One page per album picture, fitted to the screen; a tap on a picture is passed to the
 * AlbumClickListener.
 */
public class AlbumAdapter extends PagerAdapter {

    private Context context;
    private List<AlbumBean.Album> albumList;
    private AlbumClickListener albumClickListener;

    /**
     * The list is kept by reference. Changes to it reach the pager only after
     * notifyDataSetChanged.
     */
    public AlbumAdapter(Context context, List<AlbumBean.Album> albumList) {
        this.context = context;
        this.albumList = albumList;
    }

    public void setAlbumClickListener(AlbumClickListener albumClickListener) {
        this.albumClickListener = albumClickListener;
    }

    @Override
    public int getCount() {
        return albumList == null ? 0 : albumList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // matches a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Loading the picture is handed to ImageUtil with the entry's image value, and the view is
        // returned before the picture arrives.
        ImageUtil.load(context, imageView, albumList.get(position).getImage());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after the pages were built still
                // receives taps.
                if (albumClickListener != null) {
                    albumClickListener.onAlbumClick();
                }
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    public interface AlbumClickListener {
        void onAlbumClick();
    }
}
