/*
 * Builds the "user_points" request map for the user id stored in SpUtil, with an MD5 "verify"
 * digest of name, timestamp, user id and "security".
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;
import com.welrora.shanghaibags.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

public class GetUserPointEntity {

    private String INTERFACE_NAME = "user_points";

    public Map<String, Object> getParams(){

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();

        // No substitution is made here, so a -1 from getUserId is sent and hashed as "-1".
        String userId = String.valueOf(SpUtil.getInstance().getUserId());

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        String verify = MD5Util.md5(INTERFACE_NAME.concat(timeStamp).concat(userId).concat("security"));

        params.put("userid", userId);
        params.put("verify", verify);

        map.put("cmd", INTERFACE_NAME);
        map.put("ts", timeStamp);
        map.put("params", params);
        return map;
    }

}
