/*
 * Lifecycle callbacks drive the subclass hooks in a fixed order: onAttach stores the host as
 * baseActivity, onCreateView inflates bindLayout() and binds the fields, and onViewCreated runs
 * the two setup hooks once those views exist. onResume and onPause bracket the page with
 * MobclickAgent start and end calls under getPageName(). The loading and popup helpers reach the
 * activity through baseActivity, which is set only from onAttach on.
 */
package com.welrora.shanghaibags.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.welrora.shanghaibags.util.SpUtil;

/**
 * Base for the tab and page fragments: inflates and binds the layout, then runs initData before
 * bindEvent, and offers the hosting BaseActivity's loading, login and popup helpers.
 */
public abstract class BaseFragment extends Fragment {
    protected BaseActivity baseActivity;

    protected abstract int bindLayout();

    protected abstract void initData();

    protected abstract void bindEvent();

    protected abstract String getPageName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseActivity; the loading and
        // popup helpers depend on this field.
        baseActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(bindLayout(), container, false);
        // Binding here, before returning, fills the @BindView fields by the time onViewCreated
        // calls initData.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        bindEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same getPageName(), so it should return the same name for the
        // whole time the page is resumed.
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    protected void showLoading() {
        baseActivity.showLoading();
    }

    protected void hideLoading() {
        baseActivity.hideLoading();
    }

    /**
     * Logged in, or else LoginActivity is opened (see BaseActivity.isLogin).
     */
    protected boolean isLogin(Context context) {
        return BaseActivity.isLogin(context);
    }

    protected int getUserId() {
        // The id comes from the SpUtil store, not from the hosting activity.
        return SpUtil.getInstance().getUserId();
    }

    /**
     * Dims the activity's window while shown, as BaseActivity.MyPopWindow does.
     */
    public class MyPopWindow extends PopupWindow {
        public MyPopWindow(View contentView, int width, int height, boolean focusable) {
            super(contentView, width, height, focusable);
        }

        @Override
        public void showAtLocation(View parent, int gravity, int x, int y) {
            // As an inner class this uses the baseActivity of the fragment that created it, so the
            // popup must be built after onAttach.
            baseActivity.setWindow(baseActivity.OPEN_POP);
            super.showAtLocation(parent, gravity, x, y);
        }

        @Override
        public void dismiss() {
            baseActivity.setWindow(baseActivity.HIDE_POP);
            super.dismiss();
        }
    }
}
