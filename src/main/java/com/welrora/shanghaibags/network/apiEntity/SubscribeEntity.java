/*
 * Builds a subscribe-style request in which the command name comes from the caller, so one method
 * serves both directions.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 订阅 / 取消订阅栏目 (cmd: subscribe / unsubscribe)
 */
public class SubscribeEntity {

    /**
     * The cmd argument is used both as the map's cmd entry and as the first part of the signature,
     * so the two always agree.
     */
    public Map<String, Object> getParams(int userId, String columnId, String cmd) {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // For example, cmd "subscribe", ts "100", column "5" and user 42 hash "subscribe100542"
        // plus the suffix.
        String verify = MD5Util.md5(cmd + millis + columnId + userId + "security");
        paramsMap.put("column_id", columnId);
        paramsMap.put("userid", userId);
        paramsMap.put("verify", verify);
        map.put("cmd", cmd);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }
}
