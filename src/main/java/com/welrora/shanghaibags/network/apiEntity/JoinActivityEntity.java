/*
 * Builds the activity_join_submit request for an activity id. It reads the user id from SpUtil
 * instead of taking it as an argument, and logs the finished map as JSON under the tag "zze"
 * before returning it.
 */
package com.welrora.shanghaibags.network.apiEntity;

import android.util.Log;

import com.google.gson.Gson;
import com.welrora.shanghaibags.util.MD5Util;
import com.welrora.shanghaibags.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 参加活动接口bean
 */

public class JoinActivityEntity {
    private String INTERFACE_NAME = "activity_join_submit";
    public Map getParams(String id){
        Map map = new HashMap();
        Map<String, Object> paramsMap = new HashMap<>();
        // The stored id is signed and sent as it is, with no -1 check.
        int userId = SpUtil.getInstance().getUserId();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // Order is command, ts, activity id, user id, "security"; id "3" and user 8 at ts "1" give
        // "activity_join_submit138security".
        String verify = MD5Util.md5(INTERFACE_NAME + millis + id + userId + "security");
        paramsMap.put("id", id);
        paramsMap.put("userid", userId);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        Log.i("zze", new Gson().toJson(map));
        return map;
    }
}
