/*
 * Builds the login_new request from a phone number and password, sending both in the params and
 * signing them together with the command and timestamp.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class LoginEntity {
    private String INTERFACE_NAME = "login_new";
    public Map<String, Object> getParams(String phone, String password){
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // Password comes before phone in the signed string; only this concatenation order counts,
        // since the HashMap keeps no order.
        String verify = MD5Util.md5(INTERFACE_NAME + millis + password + phone + "security");
        paramsMap.put("phone", phone);
        paramsMap.put("password", password);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }
}
