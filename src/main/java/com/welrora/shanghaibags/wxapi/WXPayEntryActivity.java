/*
 * Handles WeChat's answer to a payment. onCreate builds the SDK handle and parses the launching
 * intent, and onNewIntent parses any later one. Both paths call back onResp, which posts the
 * outcome on RxBus and closes the activity.
 */
package com.welrora.shanghaibags.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welrora.shanghaibags.event.PayResultEvent;
import com.welrora.shanghaibags.ui.fragment.MarketFragment;
import com.welrora.shanghaibags.util.RxBus;

/**
 * WeChat answers a payment (MarketFragment's PayReq) by starting this activity of the app's
 * wxapi package; the result goes to the market page as a PayResultEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the latest answer rather than the one
        // that first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses post an event; other response types just close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK counts as success; every other code, user cancel included, posts the
            // failure value.
            RxBus.getInstance().post(new PayResultEvent(resp.errCode == BaseResp.ErrCode.ERR_OK
                    ? MarketFragment.PAY_RESULT_SUCCESS : MarketFragment.PAY_RESULT_FAILURE));
        }
        // Finishes on every response, so the activity never stays on screen.
        finish();
    }
}
