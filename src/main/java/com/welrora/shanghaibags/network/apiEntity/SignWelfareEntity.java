/*
 * Builds the welfarenews_sign request: a map with cmd, ts and a nested params map holding id,
 * userid and a verify digest. The user id is read from SpUtil's shared instance rather than passed
 * in.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;
import com.welrora.shanghaibags.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 领取福利
 */
public class SignWelfareEntity {

    private String INTERFACE_NAME = "welfarenews_sign";

    public Map<String, Object> getParams(String id) {
        int userId = SpUtil.getInstance().getUserId();
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        // Whole seconds since the epoch, computed once so the ts entry and the hashed value always
        // match.
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // The values are joined in the alphabetical order of their keys, id then userid; for
        // example, ts "100", id "7" and user 42 give md5 of "welfarenews_sign100742" plus the
        // fixed suffix.
        String verify = MD5Util.md5(INTERFACE_NAME + millis + id + userId + "security");
        paramsMap.put("id", id);
        paramsMap.put("userid", userId);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        // The same map shape is produced by every request builder shown here.
        map.put("params", paramsMap);
        return map;
    }
}
