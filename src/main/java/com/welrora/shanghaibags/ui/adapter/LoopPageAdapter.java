package com.welrora.shanghaibags.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages through the given fragments in an endless loop: the pager reports Integer.MAX_VALUE pages
 * and page p shows fragment p modulo the fragment count. Selections and setCurrentItem speak in
 * fragment indexes.
 */
public class LoopPageAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private List<Fragment> fragments;
    private OnPageSelectd onPageSelectd;

    public LoopPageAdapter(ViewPager viewPager, FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.viewPager = viewPager;
        this.fragments = fragments;
        viewPager.addOnPageChangeListener(this);
    }

    public void setOnPageSelectd(OnPageSelectd onPageSelectd) {
        this.onPageSelectd = onPageSelectd;
    }

    /**
     * Moves to the page of fragment index in the current round of the loop.
     */
    public void setCurrentItem(int index) {
        int current = viewPager.getCurrentItem();
        viewPager.setCurrentItem(current - current % fragments.size() + index);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position % fragments.size());
    }

    /**
     * Pages showing the same fragment share its id, so the fragment is added once and reused.
     */
    @Override
    public long getItemId(int position) {
        return position % fragments.size();
    }

    @Override
    public int getCount() {
        return fragments.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /**
     * Fragments stay attached: with few fragments another page in the window may still show the
     * one whose page is being dropped.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (onPageSelectd != null) {
            onPageSelectd.onPageSelected(position % fragments.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnPageSelectd {
        void onPageSelected(int position);
    }
}
