/*
 * Builds the set_sex request for the user stored in SpUtil, mapping a sex label to "0", "1" or "2"
 * before signing and sending it.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;
import com.welrora.shanghaibags.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *  设置性别接口
 */

public class SetSexEntity {
    private String INTERFACE_NAME = "set_sex";

    public Map<String, Object> getParams(String sex) {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        // Any label other than the three checked leaves sexValue empty, so the signed string skips
        // it and sex is sent as "".
        String sexValue = "";
        if ("保密".equals(sex)){
            sexValue = "0";
        }else if ("男".equals(sex)){
            sexValue = "1";
        }else if ("女".equals(sex)){
            sexValue = "2";
        }
        int userId = SpUtil.getInstance().getUserId();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // A label mapped to "1" with user 5 at ts "1" gives "set_sex115security".
        String verify = MD5Util.md5(INTERFACE_NAME + millis + sexValue+userId + "security");
        paramsMap.put("userid", userId);
        paramsMap.put("sex", sexValue);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }
}
