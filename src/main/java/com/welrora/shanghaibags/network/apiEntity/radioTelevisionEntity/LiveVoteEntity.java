/*
 * Builds the live_vote request for one live id; no user id is sent or signed.
 */
package com.welrora.shanghaibags.network.apiEntity.radioTelevisionEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播点赞
 */
public class LiveVoteEntity {

    private String INTERFACE_NAME = "live_vote";

    public Map<String, Object> getParam(String liveId) {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // Hashes the command, the timestamp and the live id, in that order, followed by the
        // suffix.
        String verify = MD5Util.md5(INTERFACE_NAME + millis + liveId + "security");
        paramsMap.put("live_id", liveId);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }
}
