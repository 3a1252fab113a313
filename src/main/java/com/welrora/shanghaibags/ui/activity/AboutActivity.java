/*
 * Shows a static about page whose title text is set from the about string, using a font loaded
 * from assets, and closes when the back image is tapped.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.base.BaseActivity;

/**
 * @Description: 关于我们Activity
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_brief)
    TextView textBrief;

    public static void launch(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        // Loads the FZQK.ttf font from the app's assets and applies it to both the title and the
        // brief text.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setText(getResources().getText(R.string.about));
        textTitle.setTypeface(typeface);
        textBrief.setTypeface(typeface);
    }

    @Override
    protected String getPageName() {
        // The page name comes from the same about string that is used as the title.
        return getResources().getString(R.string.about);
    }

    /**
     * Bound to the back image, so a tap finishes this activity and returns to the previous screen.
     */
    @OnClick(R.id.img_back)
    public void goBack() {
        finish();
    }
}
