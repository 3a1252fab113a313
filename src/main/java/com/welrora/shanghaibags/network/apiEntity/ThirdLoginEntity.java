/*
 * Builds the third_login request map from a platform code, a token, a user name and a poster
 * string, and signs all four.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录 (platform: 微信 1, 微博 2, QQ 3)
 */
public class ThirdLoginEntity {

    private String INTERFACE_NAME = "third_login";

    public Map<String, Object> getParams(int platform, String token, String userName, String poster) {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // Signed in alphabetical key order: platform, poster, token, username. Java string
        // concatenation turns a null argument into the text "null" in the digest, while the params
        // map holds the null itself.
        String verify = MD5Util.md5(INTERFACE_NAME + millis + platform + poster + token + userName + "security");
        paramsMap.put("platform", platform);
        paramsMap.put("poster", poster);
        paramsMap.put("token", token);
        paramsMap.put("username", userName);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }
}
