/*
 * Builds the unbind_third request for one platform and user.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 解绑第三方账号
 */
public class UnbindThirdEntity {

    private String INTERFACE_NAME = "unbind_third";

    public Map<String, Object> getParams(int platform, int userId) {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // The empty string only keeps the concatenation textual; the digits run together, so
        // platform 1 and user 23 hash as "123" after the command and timestamp.
        String verify = MD5Util.md5(INTERFACE_NAME + millis + platform + "" + userId + "security");
        paramsMap.put("platform", platform);
        paramsMap.put("userid", userId);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }
}
