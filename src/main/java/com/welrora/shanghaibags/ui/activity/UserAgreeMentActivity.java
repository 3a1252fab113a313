/*
 * Shows a fixed agreement layout with a back button that finishes the activity. launch starts it
 * from any Context, and the BaseActivity hooks for data, events and page name are left empty or
 * return null.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.base.BaseActivity;

/**
 * 用户协议
 */
public class UserAgreeMentActivity extends BaseActivity {

    private final String TAG = getClass().getName();

    public static void launch(Context context) {
        Intent intent = new Intent(context, UserAgreeMentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void bindEvent() {
    }

    /**
     * The matching view binding calls this when the back image is clicked.
     */
    @OnClick(R.id.img_back)
    public void goBack() {
        finish();
    }
}
