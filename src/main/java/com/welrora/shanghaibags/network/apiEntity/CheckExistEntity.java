/*
 * Builds the "check_exist" request map for a news id and an integer type, with an MD5 "verify"
 * digest.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class CheckExistEntity {

    private String INTERFACE_NAME = "check_exist";

    public Map<String, Object> getParam(int status, String id){

        Map<String, Object> param = new HashMap<>();
        Map<String, Object> map = new HashMap<>();

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        // The digest takes id before status, e.g. id "7" with status 1 hashes
        // name+ts+"7"+"1"+"security"; status is also sent as a string under "type".
        String verify = MD5Util.md5(INTERFACE_NAME.concat(timeStamp).concat(id).concat(String.valueOf(status)).concat("security"));

        param.put("newsid", id);
        param.put("type", String.valueOf(status));
        param.put("verify", verify);

        map.put("cmd", INTERFACE_NAME);
        map.put("ts", timeStamp);
        map.put("params", param);
        return map;
    }
}
