/*
 * Builds the "activity_detail" request map for an activity id, reading the user id from SpUtil
 * rather than taking it as an argument, and logs the map as JSON under tag "zze".
 */
package com.welrora.shanghaibags.network.apiEntity;

import android.util.Log;

import com.google.gson.Gson;
import com.welrora.shanghaibags.util.MD5Util;
import com.welrora.shanghaibags.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

public class GetActivityDetailEntity {

    private String INTERFACE_NAME = "activity_detail";

    public Map getParams(String id){

        Map<String, Object> map = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        int userId = SpUtil.getInstance().getUserId();

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        // The user id is hashed and sent as whatever getUserId returns, with no special case for
        // -1; a null id throws NullPointerException.
        String verify = MD5Util.md5(INTERFACE_NAME.concat(timeStamp).concat(id).concat(String.valueOf(userId)).concat("security"));

        params.put("id", id);
        params.put("userid", userId);
        params.put("verify", verify);

        map.put("cmd", INTERFACE_NAME);
        map.put("ts", timeStamp);
        map.put("params", params);
        Log.i("zze", new Gson().toJson(map));
        return map;
    }

}
