/*
 * Builds the "bind_third" request map that pairs a third-party account with a user id, with an MD5
 * "verify" digest over the fields.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class BindThirdEntity {
    private String INTERFACE_NAME = "bind_third";

    public Map<String, Object> getParams(int platform, String token, String username, String poster, int userId){
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        // The digest order is name, timestamp, platform, poster, token, userId, username,
        // "security"; ints become decimal strings, so platform 2 contributes "2". Null strings
        // throw NullPointerException.
        String sign = MD5Util.md5(INTERFACE_NAME.concat(timeStamp).concat(String.valueOf(platform))
                .concat(poster).concat(token).concat(String.valueOf(userId))
                .concat(username).concat("security"));
        params.put("platform", platform);
        params.put("token", token);
        params.put("username", username);
        params.put("poster", poster);
        params.put("userid", userId);
        params.put("verify", sign);

        map.put("cmd", INTERFACE_NAME);
        map.put("ts", timeStamp);
        map.put("params", params);
        return map;
    }
}
