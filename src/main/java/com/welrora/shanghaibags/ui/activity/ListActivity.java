/*
 * A placeholder screen that inflates activity_list and has empty data and event hooks. It is
 * opened through the static start helper with an Intent that carries no extras.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.base.BaseActivity;

public class ListActivity extends BaseActivity {

    public static void start(Context context){
        Intent intent = new Intent(context, ListActivity.class);
        context.startActivity(intent);
    }

    @Override protected int bindLayout() {
        return R.layout.activity_list;
    }

    @Override protected void initData() {

    }

    @Override protected void bindEvent() {

    }

    @Override protected String getPageName() {
        // Returns "ListActivity", the simple class name, as the page name.
        return getClass().getSimpleName();
    }
}
