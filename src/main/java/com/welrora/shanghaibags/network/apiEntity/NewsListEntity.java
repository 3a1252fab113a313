/*
 * Builds a paged news list request for a column, 10 items per page, under a command the caller
 * passes, such as hot_lists or home_lists; an empty user id is left out.
 */
package com.welrora.shanghaibags.network.apiEntity;

import android.text.TextUtils;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class NewsListEntity {

    public static final String INTERFACE_NAME_HOT = "hot_lists";
    public static final String INTERFACE_NAEM = "home_lists";
    public Map<String, Object> getParam(int page, String columnId, String userId, String cmd){

        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // cmd "home_lists", column "c", page 2 and user "7" at ts "1" give
        // "home_lists1c1027security"; the "10" must match num below.
        String verify = MD5Util.md5(cmd + millis + columnId+"10"+ page+ (TextUtils.isEmpty(userId) ? "" : userId) + "security");
        paramsMap.put("column_id", columnId);
        paramsMap.put("num", 10);
        paramsMap.put("page", page);
        if (!TextUtils.isEmpty(userId))
            paramsMap.put("userid", userId);
        paramsMap.put("verify", verify);
        map.put("cmd", cmd);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }

}
