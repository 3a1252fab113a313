/*
 * Hosts the market web page in a WebView and exposes native features to it through the
 * JsInteraction bridge. Bridge methods that touch views post to `handler`, and login, payment and
 * QR-scan results come back as Message objects that handleMessage turns into `javascript:` calls
 * on the page. isMarketPage compares the host of pageUrl with the host of url to decide whether
 * stored values and user details may be handed over. Two image flows share onActivityResult and
 * processTakePhoto: the page's own file chooser, answered through uploadMessages, and the
 * uploadImage bridge call, answered through imageUploaded. The RxBus subscriptions made in
 * bindEvent are released in onDestroy.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.ChangeMarketUrlEvent;
import com.welrora.shanghaibags.event.LoginEvent;
import com.welrora.shanghaibags.event.PayResultEvent;
import com.welrora.shanghaibags.model.PayResult;
import com.welrora.shanghaibags.model.QrCode;
import com.welrora.shanghaibags.model.SharedObject;
import com.welrora.shanghaibags.model.UserInfoModel;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.radioTelevisionEntity.PayEntity;
import com.welrora.shanghaibags.ui.activity.ImagePagerActivity;
import com.welrora.shanghaibags.ui.activity.LiveDanmakuActivity;
import com.welrora.shanghaibags.ui.activity.LoginActivity;
import com.welrora.shanghaibags.ui.activity.MainActivity;
import com.welrora.shanghaibags.ui.activity.PictureSelectActivity;
import com.welrora.shanghaibags.ui.base.BaseFragment;
import com.welrora.shanghaibags.util.CheckVersionUtil;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.FontsManager;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.JsonUtils;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.RxBus;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.ToastUtil;
import com.welrora.shanghaibags.util.UmShareUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import welrora.zxing.library.QrCodeActivity;
import welrora.zxing.library.ScanResult;

public class MarketFragment extends BaseFragment {

    /**
     * Created in initData and used both by isWechatInstall and by the non-"1" branch of purchase
     * to send the payment request.
     */
    private IWXAPI wxApi;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;
    private final String TAG = getClass().getName();
    /**
     * Home page of the market. A ChangeMarketUrlEvent replaces it or resets it to this value, and
     * its host decides what isMarketPage accepts.
     */
    private String url = "http://market.example";
    // The page the web view shows now, kept for the page's calls, which come on another thread
    private volatile String pageUrl;
    private MainActivity mainActivity;

    /**
     * One-slot array handed to uploadMessages; processTakePhoto writes the saved copy's URI into
     * slot 0, and a cancel replaces it with a fresh one-slot array.
     */
    private Uri[] captureUris;
    /**
     * Image taken or picked for the page's file chooser flow; null at the decision point in
     * onActivityResult means the user gave nothing back.
     */
    private Uri captureUri;
    /**
     * Camera output file for the uploadImage bridge flow; after processing it is replaced with the
     * saved copy's path.
     */
    private Uri takeUri;

    private PopupWindow popCustomerImage;//h5上传图片
    /**
     * While true, dismissing popCustomerImage answers the chooser with null. The camera and album
     * buttons set it false before dismissing so the callback stays pending for onActivityResult,
     * and the dismiss listener sets it back to true.
     */
    private boolean isInitUploadMessage = true;

    private Subscription changeMarketUrlSub;//切换页面
    private Subscription loginSubscription;//登录
    private Subscription payResultSub;//支付结果
    /**
     * payType, payTradeNo, payOrderId and payIsActivityed are written by purchase and echoed to
     * purchaseFinished; a second purchase before the first result arrives overwrites them.
     */
    private int payType;//支付方式
    /**
     * Blocks a second scanner launch until onActivityResult sees a cancel or a scan result.
     */
    private boolean haveOpenQR = false;

    /**
     * what codes and Bundle keys for the three kinds of Message that handleMessage understands.
     */
    private final int LOGIN_SUCCESS = 0;
    private final String KEY_LOGIN_SUCCESS = "key_login_success";

    private final int PAY_RESULT = 1;
    private final String KEY_PAY_RESULT = "key_pay_result";


    /**
     * Sent as the second argument of purchaseFinished after Integer.valueOf, so "1" reaches the
     * page as 1.
     */
    public static final String PAY_RESULT_SUCCESS = "1";
    public static final String PAY_RESULT_FAILURE = "2";
    public static final String PAY_RESULT_UNKNOWN = "3";

    private final int SCAN_RESULT = 2;
    private final String KEY_SCAN_RESULT = "key_scan_result";

    /**
     * SELECT_PUSH_* codes belong to the uploadImage bridge flow.
     */
    public static final int SELECT_PUSH_IMAGE_TAKE_PICTURE = 6002;
    public static final int SELECT_PUSH_IMAGE_LOCAL_PHOTOS = 6003;

    /**
     * CUSTOMER_PUSH_* codes belong to the page's file chooser flow.
     */
    public static final int CUSTOMER_PUSH_IMAGE_TAKE_PICTURE = 6004;
    public static final int CUSTOMER_PUSH_IMAGE_LOCAL_PHOTOS = 6005;

    private String payTradeNo;
    private String payOrderId;
    private int payIsActivityed;


    /**
     * Rotation read from the image file before decoding and applied after it; being a field, a
     * second processTakePhoto run overwrites it.
     */
    private int photoDegreee = 0;

    /**
     * Pending file chooser callback. Each path that calls onReceiveValue then sets it to null so
     * the page is answered once.
     */
    private ValueCallback<Uri[]> uploadMessages;
    /**
     * Paths picked for the bridge upload; cleared before each pick and passed to
     * PictureSelectActivity.
     */
    private List<String> imageSelect;
    private PopupWindow popSelectImage;
    /**
     * How many images the page still accepts, set by uploadImage(total); zero makes both pick
     * buttons show a toast and stop.
     */
    private int imageCount = 0;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_market;
    }

    @Override
    protected void initData() {
        imageSelect = new ArrayList<>();
        captureUris = new Uri[1];
        // The hosting activity has to be a MainActivity; otherwise this cast throws
        // ClassCastException.
        mainActivity = (MainActivity) baseActivity;
        wxApi = WXAPIFactory.createWXAPI(baseActivity, "YOUR_WECHAT_APP_ID");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        // Appends an app marker to the existing user agent rather than replacing it.
        settings.setUserAgentString(settings.getUserAgentString() + " " + "pudongnews/android");
        // Images stay blocked until onProgressChanged reports 100, so text loads first.
        settings.setBlockNetworkImage(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // Offline, cached copies are used even when stale; online, normal cache rules apply.
        if (NetWorkUtil.isConnected()) {
            settings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Progress 100 unblocks images and hides the loader that was shown before loadUrl.
                if (i == 100) {
                    webView.getSettings().setBlockNetworkImage(false);
                    hideLoading();
                }
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {

                // Kept until answered by the popup's dismiss listener, by onActivityResult or by
                // processTakePhoto.
                uploadMessages = filePathCallback;

                /**
                 * 弹出选择框，让用户选择拍照或相册
                 */
                try {
                    showCustomerDialog();
                } catch (ActivityNotFoundException e) {
                    // Returning false with the callback cleared tells the WebView that no chooser
                    // was shown.
                    uploadMessages = null;
                    return false;
                }
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded at the start of every navigation, so isMarketPage judges the page being
                // loaded, including one reached by a link to another host.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // Any load error swaps the page for the retry layout and stops the loader.
                loadUrlError();
                hideLoading();
            }
        });
        // Offline at start nothing is loaded and the bridge is not added until the retry button
        // succeeds.
        if (NetWorkUtil.isConnected()) {
            showLoading();
            pageUrl = url;
            webView.loadUrl(url);
            // The bridge is added after loadUrl; retry does the same, each time with a new
            // JsInteraction under the same name.
            webView.addJavascriptInterface(new JsInteraction(), "JsInteraction");
        } else {
            ToastUtil.Infotoast(baseActivity, getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindEvent() {
        // Retry reloads url only when a connection exists, otherwise it just shows the toast
        // again.
        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtil.isConnected()) {
                    llRetry.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    pageUrl = url;
                    webView.loadUrl(url);
                    webView.addJavascriptInterface(new JsInteraction(), "JsInteraction");
                } else {
                    ToastUtil.Infotoast(baseActivity, getString(R.string.not_network));
                }
            }
        });

        // An empty event URL resets url to the home page and a different one replaces it; in every
        // case the page is reloaded, even when the URL did not change.
        changeMarketUrlSub = RxBus.getInstance().toObservable(ChangeMarketUrlEvent.class)
                .subscribe(new Action1<ChangeMarketUrlEvent>() {
                    @Override
                    public void call(ChangeMarketUrlEvent event) {
                        if (TextUtils.isEmpty(event.getUrl())) {
                            url = "http://market.example";
                        } else {
                            if (!event.getUrl().equals(url)) {
                                url = event.getUrl();
                            }
                        }
                        webView.loadUrl(url);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d(TAG, throwable.getMessage());
                    }
                });
        // Reads the stored user details, serializes them to JSON and passes them to handler as
        // LOGIN_SUCCESS, which decides whether the page may see them.
        loginSubscription = RxBus.getInstance().toObservable(LoginEvent.class)
                .subscribe(new Action1<LoginEvent>() {
                    @Override
                    public void call(LoginEvent event) {
                        UserInfoModel userInfo = new UserInfoModel();
                        userInfo.setUserId(SpUtil.getInstance().getUserId());
                        userInfo.setUserName(SpUtil.getInstance().getUserName());
                        userInfo.setPhone(SpUtil.getInstance().getPhone());
                        userInfo.setAvatar(SpUtil.getInstance().getAvatar());
                        Message msg = new Message();
                        msg.what = LOGIN_SUCCESS;
                        Bundle bundle = new Bundle();
                        bundle.putString(KEY_LOGIN_SUCCESS, JsonUtils.toString(userInfo));
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d(TAG, throwable.getMessage());
                    }
                });
        // Forwards the event's result string as PAY_RESULT; handleMessage parses it with
        // Integer.valueOf, so it has to be numeric.
        payResultSub = RxBus.getInstance().toObservable(PayResultEvent.class)
                .subscribe(new Action1<PayResultEvent>() {
                    @Override
                    public void call(PayResultEvent payResultEvent) {
                        Message msg = new Message();
                        msg.what = PAY_RESULT;
                        Bundle bundle = new Bundle();
                        bundle.putString(KEY_PAY_RESULT, payResultEvent.getPayResult());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }, new Action1<Throwable>() {
                    // Errors from the payment result stream are dropped without a log.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.mainactivity_market);
    }

    /** The app's stored values and the user's details are for the market's own pages alone. */
    private boolean isMarketPage() {
        return pageUrl != null && TextUtils.equals(Uri.parse(pageUrl).getHost(), Uri.parse(url).getHost());
    }

    private void loadUrlError() {
        // The retry button makes the web view visible again.
        webView.setVisibility(View.GONE);
        llRetry.setVisibility(View.VISIBLE);
    }

    public final class JsInteraction {
        JsInteraction() {
        }

        /**
         * 设置值
         */
        @JavascriptInterface
        public void set(String key, String value) {
            // Writes to the app's SpUtil store only for market pages; calls from other pages are
            // ignored.
            if (!isMarketPage()) return;
            SpUtil.getInstance().setDefault(key, value);
        }

        /**
         * 获取值
         */
        @JavascriptInterface
        public String get(String key) {
            // Other pages get an empty string instead of the stored value.
            if (!isMarketPage()) return "";
            return SpUtil.getInstance().getDefault(key);
        }

        @JavascriptInterface
        public void QRCode() {
            // The flag is cleared in onActivityResult, so a second call while the scanner is open
            // does nothing.
            if (!haveOpenQR) {
                Debug.e(TAG, "QRCode");
                haveOpenQR = true;
                QrCodeActivity.launch(mainActivity);
            }
        }

        @JavascriptInterface
        public String getUserInfo() {
            UserInfoModel userInfo = new UserInfoModel();
            // Other pages get an empty UserInfoModel; the JSON is wrapped in parentheses in both
            // cases.
            if (!isMarketPage()) return "(" + JsonUtils.toString(userInfo) + ")";
            int userId = getUserId();
            // A stored id of -1 is reported as 0, for example -1 gives 0 and 42 gives 42.
            userInfo.setUserId(userId == -1 ? 0 : getUserId());
            userInfo.setAvatar(SpUtil.getInstance().getAvatar());
            userInfo.setUserName(SpUtil.getInstance().getUserName());
            userInfo.setPhone(SpUtil.getInstance().getPhone());
            return "(" + JsonUtils.toString(userInfo) + ")";
        }

        @JavascriptInterface
        public String getversion() {
            // Returns CheckVersionUtil.getCurrentVersionNoPrefix for the hosting activity.
            return CheckVersionUtil.getCurrentVersionNoPrefix(baseActivity);
        }

        @JavascriptInterface
        public void openLive(String liveId, String liveTitle, String liveUrl, String sharedImage,
                             String sharedContext, String sharedTitle, String sharedURl, String sendDmk) {
            SharedObject sharedObject = new SharedObject(sharedImage, sharedTitle, sharedContext, sharedURl);
            // Danmaku sending is on only when sendDmk is exactly "1"; any other value, null
            // included, turns it off.
            LiveDanmakuActivity.launch(baseActivity, liveId, liveUrl, liveTitle, sharedObject, "1".equals(sendDmk));
        }

        @JavascriptInterface
        public void hideBottomBar() {
        }

        @JavascriptInterface
        public void share(final String sharedImage, final String sharedContext, final String sharedTitle, final String sharedURl, final String isOrder, final String orderId) {

            // Posted because it drives MainActivity's share UI; isOrder "1" opens the goods share
            // with orderId, anything else the plain share.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SharedObject sharedObject = new SharedObject(sharedImage, sharedTitle, sharedContext, sharedURl);
                    mainActivity.setSharedObject(sharedObject);
                    if ("1".equals(isOrder)) {
                        mainActivity.openShare(webView, orderId, UmShareUtil.SHARE_TYPE_GOOD);
                    } else {
                        mainActivity.openShare(webView);
                    }
                }
            });
        }

        @JavascriptInterface
        public void showBottomBar() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // hideBottomBar(false) is what makes the bar visible.
                    mainActivity.hideBottomBar(false);
                }
            });
        }

        @JavascriptInterface
        public void gotoLogin() {
            // Opens login only when no user is stored, which getUserId reports as -1.
            if (getUserId() == -1) {
                LoginActivity.launch(baseActivity);
            }
        }


        @JavascriptInterface
        public void purchase(final String type, final String orderid, final String tradeNo, final String isActivityed) {
            // Nothing happens, and the page gets no callback, when isLogin is false.
            if (isLogin(baseActivity)) {
                // type and isActivityed must be numeric strings, otherwise Integer.valueOf throws
                // before any request is sent.
                payType = Integer.valueOf(type);
                payOrderId = orderid;
                payTradeNo = tradeNo;
                payIsActivityed = Integer.valueOf(isActivityed);
                String support;
                // The support flag sent to the server is "1" or "0", from isAlipayInstall for type
                // "1" and from isWechatInstall for any other type.
                if ("1".equals(type)) {
                    support = String.valueOf(isAlipayInstall());
                } else {
                    support = String.valueOf(isWechatInstall());
                }
                Observable<HttpResult<PayResult>> result = NetWork.getRadioTelevisionApi()
                        .pay(PayEntity.getParam(String.valueOf(getUserId()), type, orderid, tradeNo, support, isActivityed));
                // Both scheduling calls use io, so the success callback runs off the main thread
                // where the blocking payV2 call can wait; results reach the page through handler.
                result.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .flatMap(new Func1<HttpResult<PayResult>, Observable<PayResult>>() {
                            @Override
                            public Observable<PayResult> call(HttpResult<PayResult> response) {
                                return NetWork.flatResponse(response);
                            }
                        })
                        .subscribe(new Action1<PayResult>() {
                            @Override
                            public void call(PayResult result) {
                                if ("1".equals(type)) {//支付宝
                                    PayTask payTask = new PayTask(baseActivity);
                                    Map<String, String> payInfo = payTask.payV2(result.getAliPay(), true);
                                    String payResult = "";
                                    // Picks the "resultStatus" entry from the map payV2 returns.
                                    for (String key : payInfo.keySet()) {
                                        if (TextUtils.equals(key, "resultStatus")) {
                                            payResult = payInfo.get(key);
                                        }
                                    }
                                    Message msg = new Message();
                                    msg.what = PAY_RESULT;
                                    Bundle bundle = new Bundle();
                                    String payRes;
                                    // Only "9000" maps to PAY_RESULT_SUCCESS; any other value, or
                                    // a missing entry that leaves "", maps to PAY_RESULT_FAILURE.
                                    if ("9000".equals(payResult)) {
                                        payRes = PAY_RESULT_SUCCESS;
                                    } else {
                                        payRes = PAY_RESULT_FAILURE;
                                    }
                                    bundle.putString(KEY_PAY_RESULT, payRes);
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);
                                } else {//微信支付
                                    // Builds a PayReq from the server's fields and hands it to
                                    // IWXAPI. No PAY_RESULT is posted here, so the page hears back
                                    // only if a PayResultEvent arrives; with no WeChat data
                                    // nothing happens.
                                    if (result.getWechatPay() != null) {
                                        PayResult.WechatPayBean wechatPay = result.getWechatPay();
                                        PayReq req = new PayReq();
                                        req.appId = wechatPay.getAppid();
                                        req.partnerId = wechatPay.getPartnerid();
                                        req.prepayId = wechatPay.getPrepayid();
                                        req.packageValue = wechatPay.getPackageX();
                                        req.nonceStr = wechatPay.getNoncestr();
                                        req.timeStamp = wechatPay.getTimestamp();
                                        req.sign = wechatPay.getSign();
                                        wxApi.sendReq(req);
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed request or a failed flatResponse reports
                                // PAY_RESULT_FAILURE to the page.
                                Message msg = new Message();
                                msg.what = PAY_RESULT;
                                Bundle bundle = new Bundle();
                                bundle.putString(KEY_PAY_RESULT, PAY_RESULT_FAILURE);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            }
                        });
            }
        }

        @JavascriptInterface
        public int isAlipayInstall() {
            // Returns 1 unconditionally.
            return 1;
        }

        @JavascriptInterface
        public int isWechatInstall() {
            boolean support = wxApi.isWXAppInstalled();// 判断 是否安装微信客户端
            return support ? 1 : 0;
        }

        @JavascriptInterface
        public void openInSafari(String url) {
            // Hands the URL to whatever app handles ACTION_VIEW; with no such app startActivity
            // throws ActivityNotFoundException.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            baseActivity.startActivity(intent);
        }

        @JavascriptInterface
        public void mdxnHome() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // showBottomBar only posts another runnable, so openHome runs first and the
                    // bar is shown on a later turn of the handler.
                    showBottomBar();
                    mainActivity.openHome();
                }
            });
        }

        @JavascriptInterface
        public void imagePreview(String urls, int position) {
            // Example: "a.jpg, b.jpg" becomes ["a.jpg", "b.jpg"] after trimming; position is
            // passed on unchecked.
            String[] imagesArr = urls.split(",");
            ArrayList<String> imgList = new ArrayList<>();
            for (int i = 0; i < imagesArr.length; i++) {
                imgList.add(imagesArr[i].trim());
            }
            ImagePagerActivity.launch(baseActivity, position, imgList);
        }

        @JavascriptInterface
        public void uploadImage(int total) {
            // Set before posting; the click listeners read imageCount when clicked, not when the
            // popup was built.
            imageCount = total;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The popup and its listeners are built once and reused by later calls.
                    if (popSelectImage == null) {
                        View view = mainActivity.getLayoutInflater().inflate(R.layout.pop_select_image, null);
                        FontsManager.changeFonts(view);
                        popSelectImage = new MyPopWindow(view,
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                        popSelectImage.setAnimationStyle(R.style.NewContentAnim);
                        popSelectImage.setBackgroundDrawable(new BitmapDrawable());
                        popSelectImage.setFocusable(true);
                        popSelectImage.setTouchable(true);
                        popSelectImage.setOutsideTouchable(true);
                        TextView take_photo = (TextView) view.findViewById(R.id.text_take_photo);
                        TextView loca_photos = (TextView) view.findViewById(R.id.text_album);
                        TextView tv_cancel = (TextView) view.findViewById(R.id.text_cancel);
                        take_photo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (imageCount == 0) {
                                    // The toast text is formatted with 5 whatever the page's total
                                    // was.
                                    ToastUtil.Infotoast(baseActivity, String.format(getResources().getString(R.string.max_image_size), Integer.valueOf(5)));
                                    return;
                                }
                                imageSelect.clear();
                                // 意图调用手机摄像头
                                File photoFile = ImageUtil.createImageFile();
                                // takeUri is read back in onActivityResult and processTakePhoto
                                // once the camera returns.
                                takeUri = Uri.fromFile(photoFile);
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                        takeUri);
                                // 开启一个带有返回值的Activity
                                startActivityForResult(intent,
                                        SELECT_PUSH_IMAGE_TAKE_PICTURE);
                                popSelectImage.dismiss();
                            }
                        });
                        loca_photos.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (imageCount == 0) {
                                    ToastUtil.Infotoast(baseActivity, String.format(getResources().getString(R.string.max_image_size), Integer.valueOf(5)));
                                    return;
                                }
                                imageSelect.clear();
                                // imageCount caps how many images can be picked.
                                PictureSelectActivity.launch(mainActivity, imageSelect, imageCount);
                                popSelectImage.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popSelectImage.dismiss();
                            }
                        });
                    }
                    popSelectImage.showAtLocation(webView,
                            Gravity.BOTTOM, 0, 0);
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any cancelled result clears the scanner flag so QRCode can launch it again.
        if (resultCode == Activity.RESULT_CANCELED) {
            haveOpenQR = false;
        }
        // 扫码页面返回的结果码
        if (resultCode == QrCodeActivity.QRCODE_RESULT_CODE) {
            haveOpenQR = false;
            // The scan result is read from data without a null check, then sent to handler as JSON
            // for SCAN_RESULT.
            ScanResult result = (ScanResult) data.getSerializableExtra("qrcode_result");
            Message msg = new Message();
            msg.what = SCAN_RESULT;
            Bundle bundle = new Bundle();
            bundle.putString(KEY_SCAN_RESULT, JsonUtils.toString(result));
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

        // The bridge camera result is used only with RESULT_OK and a takeUri that has a path.
        if (requestCode == SELECT_PUSH_IMAGE_TAKE_PICTURE) {
            if (resultCode == Activity.RESULT_OK && takeUri != null && !TextUtils.isEmpty(takeUri.getPath())) {
                processTakePhoto(false);
            }
        } else if (resultCode == SELECT_PUSH_IMAGE_LOCAL_PHOTOS) {
            List<String> imgList = (List<String>) data.getSerializableExtra("key_image_select");
            imageSelect.clear();
            imageSelect.addAll(imgList);
            if (!ListUtil.isEmpty(imageSelect)) {
                uploadImage(imageSelect);
            }
        }


        if (requestCode == CUSTOMER_PUSH_IMAGE_TAKE_PICTURE || requestCode == CUSTOMER_PUSH_IMAGE_LOCAL_PHOTOS) {
            // Without a pending chooser callback these results are dropped.
            if (null == uploadMessages) return;
            if (requestCode == CUSTOMER_PUSH_IMAGE_TAKE_PICTURE && resultCode != Activity.RESULT_OK) {
                // A cancelled camera leaves captureUri null, which leads to the cancel branch
                // below.
                captureUri = null;
            }
            if (requestCode == CUSTOMER_PUSH_IMAGE_LOCAL_PHOTOS) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Uses the first URI returned by parseResult; null when nothing was picked.
                    captureUris = android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                    captureUri = captureUris != null ? captureUris[0] : null;
                } else {
                    // Before Lollipop the single URI comes from data.getData, and only with
                    // RESULT_OK.
                    captureUri = (null == data || resultCode != Activity.RESULT_OK ? null : data.getData());
                }
            }
            // 用户取消选择时通知网页
            if (captureUri == null) {
                // The page is answered with null, and the array is reset for the next pick.
                captureUris = new Uri[1];
                uploadMessages.onReceiveValue(null);
                uploadMessages = null;
                return;
            }
            // Otherwise the page is answered later with the saved copy built by processTakePhoto.
            processTakePhoto(true);
        }
    }


    /**
     * takePhotoUri must be non-null, as getPath is called on it at once; both callers ensure that.
     * The rotation is read here, decoding, rotating and saving run on io, and the result is
     * handled on the main thread.
     */
    private void processTakePhoto(final boolean isCustomerImage) {
        Uri takePhotoUri = isCustomerImage ? captureUri : takeUri;
        String imagePath = takePhotoUri.getPath();
        photoDegreee = ImageUtil.getBitmapDegree(imagePath);
        Observable.just(imagePath)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String takePhotoUri) {
                        try {
                            // A decode exception yields null, which the filter below drops.
                            return ImageUtil.getBitmapFormUri(mainActivity, isCustomerImage ? captureUri : takeUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .filter(new Func1<Bitmap, Boolean>() {
                    @Override
                    public Boolean call(Bitmap bitmap) {
                        // When the bitmap is dropped, no onNext comes and onCompleted answers a
                        // pending chooser with null.
                        return bitmap != null;
                    }
                })
                .map(new Func1<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(Bitmap bitmap) {

                        // A rotation of 0 keeps the decoded bitmap as it is.
                        if (photoDegreee == 0) {
                            return bitmap;
                        }
                        return ImageUtil.rotateBitmapByDegree(bitmap, photoDegreee);
                    }
                })
                .flatMap(new Func1<Bitmap, Observable<String>>() {
                    @Override
                    public Observable<String> call(Bitmap bitmap) {
                        return ImageUtil.observableSaveImageToExternal(mainActivity, bitmap);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String filePath) {

                        // The chooser gets the saved copy's URI in slot 0; the bridge flow uploads
                        // the saved path.
                        if (isCustomerImage) {
                            captureUri = Uri.parse(filePath);
                            captureUris[0] = captureUri;
                            uploadMessages.onReceiveValue(captureUris);
                            uploadMessages = null;
                        }else {
                            takeUri = Uri.parse(filePath);
                            List<String> imgList = new ArrayList<>();
                            imgList.add(filePath);
                            uploadImage(imgList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a failed save the user sees a toast and a pending chooser is answered
                        // with null.
                        ToastUtil.Infotoast(mainActivity,getResources().getString(R.string.save_image_error));
                        if (isCustomerImage && uploadMessages != null) {
                            uploadMessages.onReceiveValue(null);
                            uploadMessages = null;
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // After a successful onNext uploadMessages is already null, so this only
                        // answers a chooser whose bitmap was dropped.
                        if (isCustomerImage && uploadMessages != null) {
                            uploadMessages.onReceiveValue(null);
                            uploadMessages = null;
                        }
                    }
                });
    }

    private void showCustomerDialog() {
        // The popup and its listeners are built once and reused.
        if (popCustomerImage == null) {
            View view = mainActivity.getLayoutInflater().inflate(R.layout.pop_select_image, null);
            FontsManager.changeFonts(view);
            popCustomerImage = new MyPopWindow(view,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popCustomerImage.setAnimationStyle(R.style.NewContentAnim);
            popCustomerImage.setBackgroundDrawable(new BitmapDrawable());
            popCustomerImage.setFocusable(true);
            popCustomerImage.setTouchable(true);
            popCustomerImage.setOutsideTouchable(true);
            popCustomerImage.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissed by cancel or an outside tap, the flag is true and the page is
                    // answered with null; after the camera or album button the flag is false, so
                    // the callback is kept and the flag is reset.
                    if (isInitUploadMessage && uploadMessages != null) {
                        uploadMessages.onReceiveValue(null);
                        uploadMessages = null;
                    } else {
                        isInitUploadMessage = true;
                    }
                }
            });
            TextView take_photo = (TextView) view.findViewById(R.id.text_take_photo);
            TextView loca_photos = (TextView) view.findViewById(R.id.text_album);
            TextView tv_cancel = (TextView) view.findViewById(R.id.text_cancel);
            take_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 意图调用手机摄像头
                    File photoFile = ImageUtil.createImageFile();
                    // Read back in onActivityResult for CUSTOMER_PUSH_IMAGE_TAKE_PICTURE.
                    captureUri = Uri.fromFile(photoFile);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            captureUri);
                    // 开启一个带有返回值的Activity
                    startActivityForResult(intent,
                            CUSTOMER_PUSH_IMAGE_TAKE_PICTURE);
                    // Set before dismiss so the dismiss listener keeps uploadMessages pending.
                    isInitUploadMessage = false;
                    popCustomerImage.dismiss();
                }
            });
            loca_photos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a system chooser for any openable image; the result comes back as
                    // CUSTOMER_PUSH_IMAGE_LOCAL_PHOTOS.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.please_select_image)), CUSTOMER_PUSH_IMAGE_LOCAL_PHOTOS);
                    isInitUploadMessage = false;
                    popCustomerImage.dismiss();
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popCustomerImage.dismiss();
                }
            });
        }
        popCustomerImage.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // The WebView is destroyed along with the fragment's view.
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes bindEvent has run, since these fields are assigned there.
        if (!changeMarketUrlSub.isUnsubscribed()) {
            changeMarketUrlSub.unsubscribe();
        }
        if (!loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
        if (!payResultSub.isUnsubscribed()) {
            payResultSub.unsubscribe();
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment; bridge calls and io callbacks
     * reach the webView through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    // Login details go to the page only for market pages; an id of -1 is sent as 0
                    // and the strings are escaped.
                    if (!isMarketPage()) break;
                    String result = msg.getData().getString(KEY_LOGIN_SUCCESS);
                    UserInfoModel userInfo = JsonUtils.toObject(result, UserInfoModel.class);
                    webView.loadUrl("javascript:loginSuccessed(" + (userInfo.getUserId() == -1 ? 0 : userInfo.getUserId()) + ",'" + escapeJs(userInfo.getUserName()) + "','" +
                            escapeJs(userInfo.getPhone()) + "','" + escapeJs(userInfo.getAvatar()) + "')");
                    break;
                case PAY_RESULT:
                    String paySuc = msg.getData().getString(KEY_PAY_RESULT);
                    // Example: payType 1, result "1", order "A", trade "T", flag 0 gives
                    // purchaseFinished(1,1,'A','T',0).
                    webView.loadUrl("javascript:purchaseFinished(" + payType + "," + Integer.valueOf(paySuc) + ",'" + payOrderId + "','" + payTradeNo + "'," + payIsActivityed + ")");
                    break;
                case SCAN_RESULT:
                    String qrResult = msg.getData().getString(KEY_SCAN_RESULT);
                    // The JSON of a ScanResult is read back as a QrCode, and the escaped text is
                    // passed to QRCodeResult twice.
                    QrCode qrCode = JsonUtils.toObject(qrResult, QrCode.class);
                    String codeStrMsg = escapeJs(qrCode.getResult());
                    webView.loadUrl("javascript:QRCodeResult(" + qrCode.getSuccess() + "," + "'" + codeStrMsg + "','" + codeStrMsg + "')");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 转义后放入 javascript 单引号字符串中
     */
    private static String escapeJs(Object value) {
        // A null value becomes the text "null".
        String text = String.valueOf(value);
        // Backslashes are doubled first, so the backslashes added by later replacements are not
        // doubled again; example: a\b'c becomes a\\b\'c.
        return text.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("%", "\\x25");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time the fragment is shown again the bottom bar is hidden.
            mainActivity.hideBottomBar(true);
        }
    }

    private void uploadImage(final List<String> imagePathList) {
        showLoading();
        // Each path is uploaded in turn on io, and each URL returned is passed to imageUploaded on
        // the main thread.
        Observable.from(imagePathList)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new Func1<String, String>() {

                    @Override
                    public String call(String imagePath) {
                        Map<String, String> result = NetWork.sendImage
                                (imagePath);
                        // A "200" code yields ResponseContent and any other code yields null,
                        // which the filter drops; a missing ResponseCode throws and ends the
                        // stream in onError.
                        if (result.get("ResponseCode").equals("200"))
                            return result.get("ResponseContent");
                        return null;
                    }
                })
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return !TextUtils.isEmpty(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loader is hidden on error too; paths after the failing one are not
                        // uploaded.
                        hideLoading();
                    }

                    @Override
                    public void onNext(String imgUrl) {
                        webView.loadUrl("javascript:imageUploaded('" + imgUrl + "')");
                    }
                });
    }

}
