/*
 * Shows a web page inside the app. launch puts the URL and the title into the intent. initData,
 * run once the layout from bindLayout is bound, reads them back, sets the title bar, configures
 * the web view and loads the URL. A progress bar follows the load and is hidden at 100, the back
 * image finishes the screen, and onDestroy tears the web view down.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.ui.widget.HorizontalProgressView;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.NetWorkUtil;

/**
 * 网页界面：显示服务、政务、媒体等栏目给出的网页地址
 */
public class WebActivity extends BaseActivity {

    /**
     * Intent extra keys written by launch and read by initData. Both sides must use the same ones.
     */
    private static final String KEY_URL = "key_url";
    private static final String KEY_TITLE = "key_title";
    private final String TAG = getClass().getName();

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.progressView)
    HorizontalProgressView progressView;
    @BindView(R.id.webView)
    WebView webView;

    private String title;

    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra(KEY_URL);
        title = getIntent().getStringExtra(KEY_TITLE);
        Debug.d(TAG, "URL=" + url);
        textTitle.setText(title);

        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage let script-driven pages run. Wide viewport with overview mode
        // fits a page laid out wider than the screen to its width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // Offline, a cached copy is used even if stale, and the network is tried only when no copy
        // exists. Online, the normal cache rules apply.
        if (NetWorkUtil.isConnected()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressView.setProgress(newProgress);
                // The bar is only ever hidden and never shown again here, so a later page loaded
                // in the same view shows no progress.
                if (newProgress == 100) {
                    progressView.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    protected String getPageName() {
        // The page name is the intent title, so it stays null until initData has run.
        return title;
    }

    @Override
    protected void bindEvent() {
    }

    @OnClick(R.id.img_back)
    public void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before the views were bound. removeAllViews
        // detaches the web view's children before it is destroyed.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
