/*
 * Builds the request map for the welfarenews_winlist command: cmd, ts (the current time in whole
 * seconds, as a string) and a params map holding the id and a verify value from MD5Util.md5.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class GetWinnerListEntity {

    private String INTERFACE_NAME = "welfarenews_winlist";
    public Map getParams(String id) {
        Map map = new HashMap();
        Map<String, Object> paramsMap = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // The signed string is command, ts, id, then "security"; ts "1" and id "42" give
        // "welfarenews_winlist142security".
        String verify = MD5Util.md5(INTERFACE_NAME + millis + id + "security");
        paramsMap.put("id", id);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }
}
