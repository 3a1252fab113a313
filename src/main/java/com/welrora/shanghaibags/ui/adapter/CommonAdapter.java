/*
 * Renders navigation columns, each as an icon with a name, in one of two modes chosen by the type
 * given to the constructor. With NAVIGATION_ADAPTER a row shows only the coloured icon. Any other
 * value, such as SUBSCRIBE_ADAPTER, also shows divider lines and a subscription badge, and picks
 * the coloured or gray icon from each bean's isSubscribe. CommonHolder finds its views by hand,
 * and the Context comes from the parent in onCreateView.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.NavigationList;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.util.ImageUtil;

import java.util.List;

public class CommonAdapter extends BaseAdapter {

    /**
     * Only this value is ever tested; every other type, including SUBSCRIBE_ADAPTER, takes the
     * subscription branch.
     */
    public static final int NAVIGATION_ADAPTER = 2;
    public static final int SUBSCRIBE_ADAPTER = 3;
    private Context context;

    /**
     * Fixed for the adapter's lifetime, so every row goes through the same branch of onBindView.
     */
    private int type;

    private List<NavigationList.NavigationBean> navigationBeanList;

    public CommonAdapter(List<NavigationList.NavigationBean> navigationBeans, int type) {
        this.navigationBeanList = navigationBeans;
        this.type = type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_common, parent, false);
        return new CommonHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        final CommonHolder commonHolder = (CommonHolder) holder;
        final NavigationList.NavigationBean navigation = navigationBeanList.get(position);
        commonHolder.textNavigation.setText(navigation.getColumnName());
        // The badge is set to GONE so it takes no space; the divider lines keep whatever
        // visibility item_common gives them.
        if (type == NAVIGATION_ADAPTER) {
            commonHolder.imgSubscribed.setVisibility(View.GONE);
            ImageUtil.loadNotPlace(context, commonHolder.imgNavigation, navigation.getColumnIcon());

        } else {
            // In subscription mode both divider lines are made visible on every bind.
            commonHolder.viewBottomLine.setVisibility(View.VISIBLE);
            commonHolder.viewRightLine.setVisibility(View.VISIBLE);
            // A subscribed row gets the already-subscribed badge and the coloured icon. An
            // unsubscribed row gets the unsubscribed badge and the gray icon, so the state shows
            // in both the badge and the icon colour.
            if (navigation.isSubscribe()) {
                commonHolder.imgSubscribed.setImageResource(R.drawable.ic_already_subscribed);
                ImageUtil.loadNotPlace(context, commonHolder.imgNavigation, navigation.getColumnIcon());

            } else {
                commonHolder.imgSubscribed.setImageResource(R.drawable.ic_unsubscribed);
                ImageUtil.loadNotPlace(context, commonHolder.imgNavigation, navigation.getColumnIconGray());

            }
        }
    }

    @Override
    protected int getCount() {
        // A null list yields zero rows, so binding is never reached.
        if (navigationBeanList == null) {
            return 0;
        }
        return navigationBeanList.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. The five views
     * are found with findViewById once per inflated row and reused on every rebind.
     */
    private class CommonHolder extends BaseHolder {

        private ImageView imgNavigation;
        private TextView textNavigation;
        private ImageView imgSubscribed;
        private View viewBottomLine;
        private View viewRightLine;

        CommonHolder(View view) {
            super(view);
            imgNavigation = view.findViewById(R.id.img_navigation);
            textNavigation = view.findViewById(R.id.text_navigation);
            imgSubscribed = view.findViewById(R.id.img_subscribed);
            viewBottomLine = view.findViewById(R.id.view_bottom_line);
            viewRightLine = view.findViewById(R.id.view_right_line);
        }
    }
}
