/*
 * Builds the update_avatar request carrying the new avatar string and the user id.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换头像
 */
public class UpdateAvatarEntity {

    private String INTERFACE_NAME = "update_avatar";

    public Map<String, Object> getParams(int userId, String avatar) {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // The avatar precedes the user id, following the alphabetical key order; avatar "a.png",
        // user 42 and ts "100" hash "update_avatar100a.png42" plus the suffix.
        String verify = MD5Util.md5(INTERFACE_NAME + millis + avatar + userId + "security");
        paramsMap.put("avatar", avatar);
        paramsMap.put("userid", userId);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }
}
