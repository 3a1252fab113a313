/*
 * Builds the share_success request reporting that a user shared an item on a platform; all three
 * arguments are strings, sent and signed as given.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 *  分享成功
 */

public class ShareSuccessfulEntity {

    private String INTERFACE_NAME = "share_success";
    public Map<String, Object> getParam(String userId, String id, String platform){
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // Signed order is id, platform, user: id "9", platform "w" and user "4" at ts "1" give
        // "share_success19w4security".
        String verify = MD5Util.md5(INTERFACE_NAME + millis+ id + platform+userId + "security");
        paramsMap.put("id", id);
        paramsMap.put("platform", platform);
        paramsMap.put("userid", userId);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }
}
