/*
 * Builds the "column_lists" request map, whose only param is a "verify" MD5 digest of name,
 * Unix-second timestamp and "security".
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class ColumnListEntity {

    private String INTERFACE_NAME = "column_lists";

    public Map<String, Object> getParam(){

        Map<String, Object> param = new HashMap<>();
        Map<String, Object> map = new HashMap<>();

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        // No inputs feed the digest, so it changes only when the timestamp second changes.
        String verify = MD5Util.md5(INTERFACE_NAME.concat(timeStamp).concat("security"));

        param.put("verify", verify);

        map.put("cmd", INTERFACE_NAME);
        map.put("ts", timeStamp);
        map.put("params", param);
        return map;
    }
}
