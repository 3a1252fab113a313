/*
 * Builds the news_details request for a news item with a fixed num of 5 and a user id that
 * defaults to 0 when empty, then logs the map as JSON under "zze".
 */
package com.welrora.shanghaibags.network.apiEntity;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class NewsContentEntity {
    private String INTERFACE_NAME = "news_details";
    public Map<String, Object> getParam(String newsId, String userId){
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // News "9" and user "4" at ts "1" give "news_details1954security"; with an empty user the
        // digit 0 takes the place of 4, matching the Integer 0 sent as userid.
        String verify = MD5Util.md5(INTERFACE_NAME + millis + newsId + "5"+ (TextUtils.isEmpty(userId) ? 0 : userId) + "security");
        paramsMap.put("newsid", newsId);
        paramsMap.put("num", 5);
        if (!TextUtils.isEmpty(userId))
            paramsMap.put("userid", userId);
        else
            paramsMap.put("userid", 0);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        Log.i("zze", new Gson().toJson(map));
        return map;
    }
}
