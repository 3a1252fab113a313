/*
 * Robolectric tests for the market page, a web view that calls into the app through its
 * JsInteraction object. openMarket must run first: it logs out, adds the fragment to the main
 * screen and takes the web view's shadow and JS object into fields that the other helpers use. The
 * app answers the page by loading javascript: URLs, so pageIsTold waits for the last loaded URL to
 * equal an expected script. logIn drives the login screen that gotoLogin opens. The tests cover
 * login, both pay routes, scanning, sharing, live rooms and how values are kept from another site.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.EditText;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.ui.activity.LiveDanmakuActivity;
import com.welrora.shanghaibags.ui.activity.LoginActivity;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.wxapi.WXPayEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import welrora.zxing.library.QrCodeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The market page: the shop in the web view (as the older version's market tab held it in MainActivity) and the
 * page's calls to the app: login, pay (Alipay and WeChat answer unpaid), scan, share, open a live room.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketJobTest {

    @Rule
    public final Screens screens = new Screens();

    /**
     * The main screen the market fragment is added to; started screens are read from its shadow.
     */
    private FragmentActivity main;
    private ShadowWebView page;
    private MarketFragment.JsInteraction js;

    /**
     * Clears SpUtil first so the test starts logged out, since its values outlive earlier tests.
     */
    private void openMarket() throws Exception {
        SpUtil.getInstance().clear();
        main = (FragmentActivity) Launch.startApp();
        MarketFragment market = new MarketFragment();
        // commitNow attaches the fragment at once, so its view exists on the next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.framelayout, market).commitNow();
        // The Tencent web view wraps a platform WebView, and Robolectric's shadow is taken from
        // the wrapped view.
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) market.getView().findViewById(R.id.webView)).getView();
        page = shadowOf(web);
        // The object the fragment registered under "JsInteraction", called directly as the page's
        // scripts would call it.
        js = (MarketFragment.JsInteraction) page.getJavascriptInterface("JsInteraction");
    }

    private void pageIsTold(String script) throws Exception {
        // Only the last loaded URL is checked, so the expected script must be the latest one the
        // app loaded.
        Launch.idleUntil(() -> script.equals(page.getLastLoadedUrl()));
    }

    private void logIn() throws Exception {
        js.gotoLogin();
        Activity login = Launch.next(main);
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.edit_phone_number)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.btn_commit).performClick();
    }

    @Test
    public void userLogsInFromTheShopAndPaysWithAlipayWhichAnswersUnpaid() throws Exception {
        openMarket();
        assertEquals("http://market.example", page.getLastLoadedUrl());
        logIn();
        pageIsTold("javascript:loginSuccessed(1,'浦东小新','13800000001','http://app.broadcast.example/img/avatar1.png')");
        // The user info is a JSON object wrapped in parentheses.
        assertTrue(js.getUserInfo().startsWith("({") && js.getUserInfo().contains("\"userName\":\"浦东小新\""));

        // Purchase type "1" is Alipay, which answers unpaid in the tests.
        js.purchase("1", "A100", "T100", "0");
        // The reply echoes the pay type, the two order ids and the last purchase argument, with 2
        // in second place.
        pageIsTold("javascript:purchaseFinished(1,2,'A100','T100',0)");
    }

    @Test
    public void weChatPayAnswersUnpaidToThePage() throws Exception {
        openMarket();
        logIn();
        // Paying needs a login, so the test waits until the user id is stored.
        Launch.idleUntil(() -> SpUtil.getInstance().getUserId() == 1);
        js.purchase("2", "W7", "T7", "1");
        // WeChat answers the PayReq by starting the app's WXPayEntryActivity; the user left without paying.
        PayResp resp = new PayResp();
        // The answer is a user cancel, so the page is told the order is unpaid.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // Builds the intent WeChat would send back, a PayResp bundle plus the openapi extras. The
        // checksum is computed from the same content, SDK version and package as the other extras,
        // so they must stay in step.
        Intent answer = new Intent(main, WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_wxapi_command_type", 5)
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
        // setup() runs the activity through create, start and resume, where it handles the answer.
        Activity wechat = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        // The entry screen closes itself once it has passed the answer on.
        assertTrue(wechat.isFinishing());
        pageIsTold("javascript:purchaseFinished(2,2,'W7','T7',1)");
    }

    @Test
    public void scanResultReachesThePageAndAnotherScanCanStart() throws Exception {
        openMarket();
        js.QRCode();
        js.QRCode();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class, scan).setup().get();
        // Feeds the scanner a frame holding "coupon-8" as if the camera had seen it.
        scanner.onPreviewFrame(welrora.zxing.library.QrCodeJobTest.frame("coupon-8", 170, 90), null);
        // Hands the scanner's result back to the main screen as an activity result.
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // Result code 1, then the scanned text twice.
        pageIsTold("javascript:QRCodeResult(1,'coupon-8','coupon-8')");

        js.QRCode();
        Intent again = shadowOf(main).getNextStartedActivity();
        QrCodeActivity cancelled = Robolectric.buildActivity(QrCodeActivity.class, again).setup().get();
        // Backing out reports -1 with empty strings, and shows a new scan started after the first
        // one ended.
        cancelled.onBackPressed();
        shadowOf(main).receiveResult(again, shadowOf(cancelled).getResultCode(), shadowOf(cancelled).getResultIntent());
        pageIsTold("javascript:QRCodeResult(-1,'','')");
    }

    @Test
    public void payNeedsLoginAndTheLiveRoomOpensWithItsUrlAndTitle() throws Exception {
        openMarket();
        js.purchase("1", "A1", "T1", "0");
        // Logged out, purchase starts the login screen instead of paying.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The third argument becomes the live URL and the second the title.
        js.openLive("301", "城市马拉松", "http://app.broadcast.example/media/live/marathon.m3u8", "", "跑起来", "马拉松", "http://s", "1");
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveDanmakuActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("http://app.broadcast.example/media/live/marathon.m3u8", live.getStringExtra("key_live_url"));
        assertEquals("城市马拉松", live.getStringExtra("key_title"));

    }

    /** The shop keeps a value in the app; a site the web view goes on to can neither read nor change the app's values. */
    @Test
    public void anotherSiteInTheMarketViewCannotReadOrChangeTheAppsValues() throws Exception {
        openMarket();
        logIn();
        Launch.idleUntil(() -> SpUtil.getInstance().getUserId() == 1);
        // Values set by the shop's page are read back while the shop is the loaded site.
        js.set("cart", "2");
        assertEquals("2", js.get("cart"));

        // Starting a page on another site through the web view's client stands for the user moving
        // on from the shop.
        page.getWebViewClient().onPageStarted((WebView) ((com.tencent.smtt.sdk.WebView) main.findViewById(R.id.webView)).getView(),
                "http://other.example/", null);
        // From the other site, app values read as empty and writes do not reach SpUtil.
        assertEquals("", js.get(SpUtil.USER_NAME));
        js.set(SpUtil.USER_NAME, "别人");
        assertEquals("浦东小新", SpUtil.getInstance().getUserName());
        String info = js.getUserInfo();
        // The message is the user info itself, shown if the check fails.
        assertTrue(info, !info.contains("浦东小新") && !info.contains("13800000001") && !info.contains("\"userId\":1"));
    }

    @Test
    public void eachSharedOrderIsReportedAsItself() throws Exception {
        openMarket();
        logIn();
        Launch.idleUntil(() -> SpUtil.getInstance().getUserId() == 1);
        // The share report is seen on standard output, so it is sent to a UTF-8 buffer and put
        // back in finally.
        PrintStream out = System.out;
        ByteArrayOutputStream server = new ByteArrayOutputStream();
        System.setOut(new PrintStream(server, true, "UTF-8"));
        try {
            // Two orders in turn, so the second report must carry O2 and not the first order's id.
            for (String order : new String[]{"O1", "O2"}) {
                js.share("", "我的订单", "纪念帆布包", "http://market.example/order/" + order, "1", order);
                // Runs the share call's posted work so the share popup is showing.
                shadowOf(Looper.getMainLooper()).idle();
                // Tapping WeChat in the latest popup sends the report.
                shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_share_wechat).performClick();
                Launch.idleUntil(() -> server.toString("UTF-8").contains("\"id\":\"" + order + "\""));
            }
        } finally {
            System.setOut(out);
        }
    }
}
