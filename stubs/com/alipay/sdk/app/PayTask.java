/*
 * Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK, not served). Billing is not rebuilt: every
 * payment comes back unpaid, resultStatus "6001" (the user left without paying); only "9000" would
 * mean paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "not paid");
        return result;
    }
}
