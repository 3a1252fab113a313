/*
 * Supplies one page fragment per column entry to a ViewPager, choosing the fragment class from the
 * entry's type string. getItem, getCount and getPageTitle all read the same list, so its order
 * sets both the page order and the tab titles.
 */
package com.welrora.shanghaibags.newly.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welrora.shanghaibags.newly.model.PudongBean;
import com.welrora.shanghaibags.ui.fragment.PudongActivityFragment;
import com.welrora.shanghaibags.ui.fragment.PudongSonFragment;
import com.welrora.shanghaibags.ui.fragment.PudongZhuantiFragment;

import java.util.List;

public class PudongFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference rather than copied, so later changes to the caller's list change the page
     * count and titles too.
     */
    public List<PudongBean.ColumnBean> titles;

    public PudongFragmentPagerAdapter(FragmentManager fm, List<PudongBean.ColumnBean> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Type "2" builds a fragment from the id alone. Type "4" and every other type pass both id
        // and type, each to a different fragment class.
        if(titles.get(position).getType().equals("2")){
            return PudongZhuantiFragment.newInstance(titles.get(position).getId());
        }
        if (titles.get(position).getType().equals("4")) {
            return PudongActivityFragment.newInstance(titles.get(position).getId(), titles.get(position).getType());
        } else {
            return PudongSonFragment.newInstance(titles.get(position).getId(), titles.get(position).getType());
        }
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
