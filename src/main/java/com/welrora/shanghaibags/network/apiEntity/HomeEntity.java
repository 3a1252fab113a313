/*
 * Builds the request for the home command, which takes no arguments, so params holds only the
 * verify value.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class HomeEntity {

    private String INTERFACE_NAME = "home";
    public Map<String, Object> getParam(){
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // With no arguments the signed string is just command, timestamp and "security", so ts "7"
        // gives "home7security".
        String verify = MD5Util.md5(INTERFACE_NAME + millis + "security");
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }
}
