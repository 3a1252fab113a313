/*
 * Builds the live_detail request for one live id, signing command, timestamp and id, and logs the
 * map as JSON with a "==>" prefix under "zze".
 */
package com.welrora.shanghaibags.network.apiEntity;

import android.util.Log;

import com.google.gson.Gson;
import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class LiveDetailEntity {

    private String INTERFACE_NAME = "live_detail";
    public Map<String, Object> getParams(int live_id){
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        String verify = MD5Util.md5(INTERFACE_NAME + millis + live_id + "security");
        // live_id goes in as an Integer, while the signed string uses its decimal text; id 12 at
        // ts "1" gives "live_detail112security".
        paramsMap.put("live_id", live_id);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        Log.i("zze", "==>"+new Gson().toJson(map));
        return map;
    }
}
