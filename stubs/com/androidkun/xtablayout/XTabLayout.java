/*
 * Stand-in for com.androidkun.xtablayout.XTabLayout (not served): the served design library's TabLayout,
 * which gives the one member the app calls, setupWithViewPager(ViewPager): a tab per page titled by the
 * adapter's page titles, kept in step with the pager both ways.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
