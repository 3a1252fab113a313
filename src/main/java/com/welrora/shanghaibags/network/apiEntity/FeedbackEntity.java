/*
 * Builds the "feedback" request map with user id, phone and message text, plus an MD5 "verify"
 * digest.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class FeedbackEntity {

    private String INTERFACE_NAME = "feedback";

    public Map<String, Object> getParam(int userid, String phone, String text){

        Map<String, Object> param = new HashMap<>();
        Map<String, Object> map = new HashMap<>();

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        // The digest order is phone, text, then userid, not the parameter order; a null phone or
        // text throws NullPointerException, while an empty one adds nothing.
        String verify = MD5Util.md5(INTERFACE_NAME.concat(timeStamp).concat(phone).concat(text).concat(String.valueOf(userid))
                .concat("security"));

        param.put("userid", userid);
        param.put("phone", phone);
        param.put("text", text);
        param.put("verify", verify);

        map.put("cmd", INTERFACE_NAME);
        map.put("ts", timeStamp);
        map.put("params", param);
        return map;
    }
}
