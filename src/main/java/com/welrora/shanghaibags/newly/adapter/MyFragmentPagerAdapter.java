/*
 * Backs a ViewPager with one page per media category: the page count and tab titles come from the
 * list, and each page is a MedaiSonFragment built from that category's id. FragmentPagerAdapter
 * asks getItem only for positions it has no fragment for yet.
 */
package com.welrora.shanghaibags.newly.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welrora.shanghaibags.newly.model.MediaBean;
import com.welrora.shanghaibags.ui.fragment.MedaiSonFragment;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter{

    public List<MediaBean.DataBean> titles;

    public MyFragmentPagerAdapter(FragmentManager fm, List<MediaBean.DataBean> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The category id is the only thing handed to the page; its title is used only by
        // getPageTitle.
        return MedaiSonFragment.newInstance(titles.get(position).getId());
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getTitle();
    }
}
