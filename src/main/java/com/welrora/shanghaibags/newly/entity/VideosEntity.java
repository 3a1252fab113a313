/*
 * Builds the signed request map for the news_videotype command in the same way as the ad request,
 * and logs the finished request as JSON.
 */
package com.welrora.shanghaibags.newly.entity;

import android.util.Log;

import com.google.gson.Gson;
import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class VideosEntity {
    private String INTERFACE_NAME = "news_videotype";

    public Map<String, Object> getParams(int userid) {

        Map<String, Object> paramMap = new HashMap<String, Object>();
        Map<String, Object> requestMap = new HashMap<String, Object>();

        String ts = String.valueOf(System.currentTimeMillis() / 1000);

        // For example, user 7 at ts "1000" signs "news_videotype10007" followed by the key string,
        // while user -1 signs "news_videotype1000" followed by the key string.
        String verify = MD5Util.md5(INTERFACE_NAME.concat(ts).concat(userid == -1 ? "" : String.valueOf(userid)).concat("YOUR_INTERFACE_SECURITY_KEY"));

        if (userid != -1)
            paramMap.put("userid", userid);// 用户id
        paramMap.put("verify", verify);// 签名

        requestMap.put("cmd", INTERFACE_NAME);
        requestMap.put("ts", ts);// 时间戳
        requestMap.put("params", paramMap);
        // Logs the whole request, signature included, under the tag "zzk".
        Log.i("zzk","news_videotype==>"+new Gson().toJson(requestMap));

        return requestMap;
    }
}
