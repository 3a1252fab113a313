/*
 * Builds the liveroom_detail request map for one room page. An optional user id is left out of
 * both the parameters and the signature when it equals -1.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播间详情
 */
public class StudioDetailEntity {

    private static final String INTERFACE_NAME = "liveroom_detail";

    /**
     * A userId of -1 means no user.
     */
    public static Map<String, Object> getParam(int userId, int roomId, int page, int num) {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // Signed as num, page, room_id and then userid (alphabetical key order). For example, num
        // 10, page 2, room 5 and user -1 at ts "100" hash "liveroom_detail1001025" plus the
        // suffix.
        String verify = MD5Util.md5(INTERFACE_NAME + millis + num + "" + page + roomId + (userId != -1 ? userId + "" : "") + "security");
        paramsMap.put("num", num);
        paramsMap.put("page", page);
        paramsMap.put("room_id", roomId);
        // This mirrors the signature: when userid is dropped here, it is also dropped from the
        // hashed string.
        if (userId != -1)
            paramsMap.put("userid", userId);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }
}
