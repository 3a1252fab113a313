/*
 * Builds a paged request for breaking-news items, using either INTERFACE_NAME or
 * INTERFACE_NAME_MORE as "cmd", with the page size fixed at 10 and an MD5 "verify" digest.
 */
package com.welrora.shanghaibags.network.apiEntity;

import android.text.TextUtils;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class BrokeNewsListEntity {

    public static final String INTERFACE_NAME = "breaknews_list";
    public static final String INTERFACE_NAME_MORE = "breaknews_list_more";

    public Map<String, Object> getParams(String activityId, int page, String interfaceName){

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        // A null or empty activityId becomes "0" both here and in the param, so the two match;
        // e.g. a null id with page 2 hashes name+ts+"0"+"10"+"2"+"security".
        String sign = MD5Util.md5(interfaceName.concat(timeStamp).concat(TextUtils.isEmpty(activityId) ? "0" : activityId)
                .concat("10").concat(String.valueOf(page)).concat("security"));

        params.put("activity_id", TextUtils.isEmpty(activityId) ? "0" : activityId);
        params.put("num", "10");
        params.put("page", String.valueOf(page));
        params.put("verify", sign);

        map.put("cmd", interfaceName);
        map.put("ts", timeStamp);
        map.put("params", params);
        return map;
    }
}
