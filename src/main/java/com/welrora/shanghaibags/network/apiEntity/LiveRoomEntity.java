/*
 * Builds the paged live_lists request, with a fixed page size of 10 and a user id that is omitted
 * when it is -1.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class LiveRoomEntity {

    private String INTERFACE_NAME = "live_lists";
    public Map<String, Object> getParams(int page, int userId){
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // The literal "10" must match the num put below; page 2 and user 7 at ts "1" sign
        // "live_lists11027security".
        String verify = MD5Util.md5(INTERFACE_NAME + millis + "10" + page + (userId != -1 ? userId + "" : "") + "security");
        paramsMap.put("num", 10);
        paramsMap.put("page",page);
        if (userId != -1)
            paramsMap.put("userid", userId);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }
}
