/*
 * Builds the request map for the affairs_adv command: a timestamp in seconds, plus a params map
 * holding an MD5 signature and, when there is one, the user id. The signature covers the command
 * name, the timestamp, the user id (left out when it is -1) and the key string, in that order.
 */
package com.welrora.shanghaibags.newly.entity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class AdEntity {

    private String INTERFACE_NAME = "affairs_adv";

    public Map<String, Object> getParams(int userid) {

        Map<String, Object> paramMap = new HashMap<String, Object>();
        Map<String, Object> requestMap = new HashMap<String, Object>();

        // The same seconds string is used both in the signature and as "ts", so the two always
        // match.
        String ts = String.valueOf(System.currentTimeMillis() / 1000);

        String verify = MD5Util.md5(INTERFACE_NAME.concat(ts).concat(userid == -1 ? "" : String.valueOf(userid)).concat("YOUR_INTERFACE_SECURITY_KEY"));

        // A userid of -1 means no user, and it is left out both here and from the signed text.
        if (userid != -1)
            paramMap.put("userid", userid);// 用户id
        paramMap.put("verify", verify);// 签名

        requestMap.put("cmd", INTERFACE_NAME);
        requestMap.put("ts", ts);// 时间戳
        requestMap.put("params", paramMap);

        return requestMap;
    }
}
