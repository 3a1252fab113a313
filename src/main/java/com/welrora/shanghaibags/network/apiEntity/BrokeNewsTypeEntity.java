/*
 * Builds the "breaknews_type" request map for an activity, with an MD5 "verify" digest of name,
 * Unix-second timestamp, activity id and "security".
 */
package com.welrora.shanghaibags.network.apiEntity;

import android.text.TextUtils;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class BrokeNewsTypeEntity {

    private String INTERFACE_NAME = "breaknews_type";

    public Map<String, Object> getParams(String activityId){

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        // A null or empty activityId is replaced by "0" in both the digest and the "activity_id"
        // param, which keeps them consistent.
        String sign = MD5Util.md5(INTERFACE_NAME.concat(timeStamp).concat(TextUtils.isEmpty(activityId) ? "0" : activityId).concat("security"));

        params.put("activity_id", TextUtils.isEmpty(activityId) ? "0" : activityId);
        params.put("verify", sign);

        map.put("cmd", INTERFACE_NAME);
        map.put("ts", timeStamp);
        map.put("params", params);
        return map;
    }
}
