/*
 * Builds the live_list request for a given type, sending the type as a string and logging the
 * finished map as JSON under "zze".
 */
package com.welrora.shanghaibags.network.apiEntity;

import android.util.Log;

import com.google.gson.Gson;
import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class LiveAllEntity {

    private String INTERFACE_NAME = "live_list";
    public Map<String, Object> getParam(int type) {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // Type 2 at ts "1" gives "live_list12security".
        String verify = MD5Util.md5(INTERFACE_NAME + millis + type + "security");
        paramsMap.put("verify", verify);
        paramsMap.put("type", type + "");
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        Log.i("zze", new Gson().toJson(map));
        return map;
    }

}
