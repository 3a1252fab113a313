/*
 * Shows an external web page in the Tencent SDK's WebView, with a back button, a reload button, a
 * share button and a load progress bar. launch starts it with the link, an optional title and
 * share data in the Intent. initData configures the web view, redirects some links to native
 * screens and, for titled pages that are not event-join pages, records the visit in a local
 * history table. Pages get a JavaScript object named news that can close the screen, start login
 * and read the user's details. A login event on the app bus pushes those details into the page,
 * and details are given out only while the current page passes isOwnPage.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.LoginEvent;
import com.welrora.shanghaibags.model.HistoryRecord;
import com.welrora.shanghaibags.model.SharedObject;
import com.welrora.shanghaibags.model.UserInfoModel;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.ui.widget.HorizontalProgressView;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.JsonUtils;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.PatternUtil;
import com.welrora.shanghaibags.util.RxBus;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;


/**
 * 外链界面
 */

public class OutLinkActivity extends BaseActivity {

    /**
     * Public so other classes can refer to the link extra; the title and share-object keys are
     * used only by launch here.
     */
    public static final String KEY_LINK = "key_link";
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_SHAREOBJECT = "key_shareobject";
    private final String TAG = getClass().getName();

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.img_refresh)
    ImageView imgRefresh;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.progressView)
    HorizontalProgressView progressView;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Set for event-join pages, which hide refresh and share and are never written to history.
     */
    private boolean isActivity = false;
    private String url;
    // The page the web view shows now, kept for the page's calls, which come on another thread
    private volatile String pageUrl;
    private String title;
    private SharedObject sharedObject;
    private Subscription loginSubscription;

    /**
     * The context must be an Activity, because it is cast to apply the enter animation. This
     * overload passes no title, so the visit gets no history record.
     */
    public static void launch(Context context, String url, SharedObject sharedObject) {
        Intent intent = new Intent(context, OutLinkActivity.class);
        intent.putExtra(KEY_LINK, url);
        intent.putExtra(KEY_SHAREOBJECT, sharedObject);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public static void launch(Context context, String title, String url, SharedObject sharedObject) {
        Intent intent = new Intent(context, OutLinkActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_LINK, url);
        intent.putExtra(KEY_SHAREOBJECT, sharedObject);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_outlink;
    }

    @Override
    protected void initData() {
        Debug.e(TAG, "initData");
        getUserInfo();
        // Every launch must supply KEY_LINK, since the contains checks below use url directly.
        url = getIntent().getStringExtra(KEY_LINK);
        Debug.e(TAG, "URL=" + url);
        title = getIntent().getStringExtra(KEY_TITLE);
        sharedObject = (SharedObject) getIntent().getSerializableExtra(KEY_SHAREOBJECT);

        // Event-join pages get a fixed title and lose refresh and share; the same two page names
        // are checked again in shouldOverrideUrlLoading.
        if (url.contains("activity_join.php") || url.contains("activity_join_new.php")) {
            textTitle.setText(getString(R.string.activity));
            imgRefresh.setVisibility(View.GONE);
            imgShare.setVisibility(View.GONE);
            isActivity = true;
        }

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(0);

        WebSettings webSettings = webView.getSettings();
        // Scripts, DOM storage, database and app cache are enabled for the pages; wide viewport
        // together with overview mode fits wide pages to the screen width.
        webSettings.setSavePassword(false);
        webSettings.setUserAgent(" pudongnews/android ");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Online, the normal cache rules apply; offline, cached copies are used even when stale,
        // and the network is tried only without one.
        if (NetWorkUtil.isConnected())
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        else
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                progressView.setProgress(newProgress);
                // At 100 the bar is hidden; the refresh button resets it to 0 and shows it again.
                if (newProgress == 100)
                    progressView.setVisibility(View.GONE);
                super.onProgressChanged(webView, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Updated on every navigation, so isOwnPage judges the page now shown rather than
                // the first link.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only links starting with http are checked, and the first match wins. An
                // event-join link opens a new OutLinkActivity, and welfare, activity and news
                // share links open their native detail screens with the id PatternUtil takes from
                // the link. Returning true stops the web view from loading the link itself; every
                // other link goes to the superclass.
                if (url.startsWith("http")) {
                    if (url.contains("activity_join.php") || url.contains("activity_join_new.php")) {
                        OutLinkActivity.launch(OutLinkActivity.this, url, null);
                        return true;
                    }
                    else if (url.contains("welfareShare.php")) {
                        Debug.d(TAG, "welfareShare id=" + PatternUtil.getId(url));
                        WelfareDetailActivity.launch(OutLinkActivity.this, PatternUtil.getId(url));
                        return true;
                    } else if (url.contains("pcActivity.php")) {
                        Debug.d(TAG, "pcActivity id=" + PatternUtil.getId(url));
                        ActivityDetailActivity.launch(OutLinkActivity.this, PatternUtil.getId(url));
                        return true;
                    } else if (url.contains("newsShare.php")) {
                        NewsContentActivity.launch(OutLinkActivity.this, PatternUtil.getId(url));
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Page scripts reach the methods of JsGoBackInteraction through the name news, for example
        // news.goback().
        webView.addJavascriptInterface(new JsGoBackInteraction(), "news");
        // Set before loading, so isOwnPage already works before the first onPageStarted fires.
        pageUrl = url;
        webView.loadUrl(url);

        // History is written only for titled pages that are not event-join pages; the launch
        // without a title skips it.
        if (!isActivity && !TextUtils.isEmpty(title)) {
            // The lookup, delete and save all run on an io thread, with the url stored as the
            // newsid. Each url keeps one record: an old one is deleted and a new one with the
            // current time is saved, so revisiting moves the page to the latest time.
            Observable.just(url).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .map(new Func1<String, HistoryRecord>() {
                        @Override
                        public HistoryRecord call(String str) {
                            return DataSupport.where("newsid = ?", str).findFirst(HistoryRecord.class);
                        }
                    })
                    .map(new Func1<HistoryRecord, Boolean>() {
                        @Override
                        public Boolean call(HistoryRecord historyRecord) {
                            // findFirst gives null when the url has no record yet; the chain still
                            // returns true and goes on to save.
                            if (historyRecord != null) {
                                historyRecord.delete();
                            }
                            return true;
                        }
                    })
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isDelete) {
                            HistoryRecord historyRecord = new HistoryRecord();
                            historyRecord.setTime(System.currentTimeMillis());
                            historyRecord.setNewsId(url);
                            historyRecord.setTitle(title);
                            historyRecord.setJsonStr(JsonUtils.toString(sharedObject));
                            historyRecord.save();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Debug.d(TAG, throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Reads the stored user id, name and phone into a model and only logs it as JSON.
     */
    public void getUserInfo() {
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(SpUtil.getInstance().getUserId());
        userInfoModel.setUserName(SpUtil.getInstance().getUserName());
        userInfoModel.setPhone(SpUtil.getInstance().getPhone());
        Debug.e(TAG, "getUserInfo:" + JsonUtils.toString(userInfoModel));
    }


    /** The user's details go only to pages of the app's own sites, not to any link it opens. */
    private boolean isOwnPage() {
        // The host comes from pageUrl, so after navigating to another site this returns false; a
        // null pageUrl or a url with no host also gives false.
        String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        // Accepts the fixed host itself or any of its subdomains; the leading dot in endsWith
        // stops a host that merely ends in the same letters from matching.
        return host != null && (host.equals("broadcast.example") || host.endsWith(".broadcast.example"));
    }

    /**
     * Calls the page's function loginSuccessed(id, name, phone, avatar) with the strings in single
     * quotes. A stored id of -1 is sent as 0, so a signed-out user yields loginSuccessed(0,...).
     * Nothing is sent to pages outside isOwnPage.
     */
    public void JsLoginSucceed() {
        if (!isOwnPage()) return;
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(SpUtil.getInstance().getUserId());
        userInfoModel.setUserName(SpUtil.getInstance().getUserName());
        userInfoModel.setPhone(SpUtil.getInstance().getPhone());
        userInfoModel.setAvatar(SpUtil.getInstance().getAvatar());
        webView.loadUrl("javascript:loginSuccessed(" + (userInfoModel.getUserId() == -1 ? 0 : userInfoModel.getUserId())
                + "," + "'" + escapeJs(userInfoModel.getUserName()) + "'" + "," + "'" + escapeJs(userInfoModel.getPhone()) + "'" + "," + "'"
                + escapeJs(userInfoModel.getAvatar()) + "'" + ")"
        );
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // Backslashes are doubled first so those added for quotes and line breaks are not doubled
        // again; for example it's becomes it\'s. Null is returned as null, which the concatenation
        // in JsLoginSucceed writes as the text null.
        if (value == null) return null;
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    protected void bindEvent() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
                progressView.setProgress(0);
                progressView.setVisibility(View.VISIBLE);
            }
        });
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedObject == null || TextUtils.isEmpty(sharedObject.getTitle())) {
                    ToastUtil.Infotoast(OutLinkActivity.this, getString(R.string.no_share_info));
                } else {
                    openShare(v);
                }

            }
        });

        // Any LoginEvent posted on the bus, including the one gotoLogin posts for a user already
        // signed in, pushes the user's details into the page through JsLoginSucceed.
        loginSubscription = RxBus.getInstance().toObservable(LoginEvent.class).subscribe(new Action1<LoginEvent>() {
            @Override
            public void call(LoginEvent loginEvent) {
                Debug.e(TAG, "receive loginEvent");
                JsLoginSucceed();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Debug.d(TAG, "rxbus error:" + throwable.getMessage());
            }
        });
    }

    @Override
    protected SharedObject getSharedObject() {
        return sharedObject;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation follows every finish, including those from the back button and from
        // the page's goback.
        overridePendingTransition(R.anim.activity_out_enter, R.anim.activity_out_exit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Child views are removed before destroy; the bus subscription is dropped after it so
            // later LoginEvents no longer reach this web view.
            webView.removeAllViews();
            webView.destroy();
        }
        if (loginSubscription != null && !loginSubscription.isUnsubscribed())
            loginSubscription.unsubscribe();
    }

    public class JsGoBackInteraction {
        @JavascriptInterface
        public void goback() {
            Debug.e(TAG, "JsGoBackInteraction goback");
            finish();
        }

        @JavascriptInterface
        public void gotoLogin() {
            // A local id of -1 means no signed-in user, so the login screen opens. Otherwise a
            // LoginEvent is posted, which reaches the subscriber in bindEvent and calls
            // JsLoginSucceed.
            if (getLocalUserId() == -1) {
                Debug.e(TAG, "Js gotoLogin");
                LoginActivity.launch(OutLinkActivity.this);
            } else {
                Debug.e(TAG, "Js post  loginEvent");
                RxBus.getInstance().post(new LoginEvent(SpUtil.getInstance().getUserName()));
            }

        }


        /**
         *   获取用户信息
         */
        @JavascriptInterface
        public String getUserInfo() {
            UserInfoModel userInfoModel = new UserInfoModel();
            // Pages outside isOwnPage get an empty model, still wrapped in parentheses, so the
            // result has the same shape but carries no user data.
            if (!isOwnPage()) return "(" + JsonUtils.toString(userInfoModel) + ")";
            // -1 is reported as 0, matching JsLoginSucceed.
            userInfoModel.setUserId(getLocalUserId() == -1 ? 0 : getLocalUserId());
            userInfoModel.setAvatar(SpUtil.getInstance().getAvatar());
            userInfoModel.setUserName(SpUtil.getInstance().getUserName());
            userInfoModel.setPhone(SpUtil.getInstance().getPhone());
            Debug.e(TAG, "(" + JsonUtils.toString(userInfoModel) + ")");
            return "(" + JsonUtils.toString(userInfoModel) + ")";
        }

    }
}
