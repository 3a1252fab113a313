/*
 * Builds the set_username request that renames a given user, sending the new name and user id with
 * a verify value.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置用户名
 */

public class SetUserNameEntity {
    private String INTERFACE_NAME = "set_username";

    public Map<String, Object> getParams(String name, int userId) {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // The user id comes before the name in the signed string; user 5 named "x" at ts "1" gives
        // "set_username15xsecurity".
        String verify = MD5Util.md5(INTERFACE_NAME + millis+userId+name + "security");
        paramsMap.put("username", name);
        paramsMap.put("userid", userId);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }

}
