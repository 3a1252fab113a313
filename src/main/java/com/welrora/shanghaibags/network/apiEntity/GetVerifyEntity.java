/*
 * Builds "get_verify" request maps for a phone number in two forms: getParams, where
 * check_register is an argument and platform and token are optional, and getParamsCheck, which
 * fixes check_register at 1 and always sends both. Both sign their fields into an MD5 "verify"
 * digest.
 */
package com.welrora.shanghaibags.network.apiEntity;

import android.text.TextUtils;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class GetVerifyEntity {

    private String INTERFACE_NAME = "get_verify";

    public Map<String, Object> getParams(String phone, int checkRegister, int platform, String token){

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        // If token is null or empty, platform and token are both dropped from the digest and from
        // params, so platform is never sent alone.
        String verify = MD5Util.md5(INTERFACE_NAME.concat(timeStamp)
                .concat(String.valueOf(checkRegister)).concat(phone)
                .concat(TextUtils.isEmpty(token) ? "" : String.valueOf(platform).concat(token)).concat("security"));

        params.put("check_register", checkRegister);
        params.put("phone", phone);
        if(!TextUtils.isEmpty(token)){
            params.put("platform", platform);
            params.put("token", token);
        }
        params.put("verify", verify);

        map.put("cmd", INTERFACE_NAME);
        map.put("ts", timeStamp);
        map.put("params", params);
        return map;
    }

    /**
     * Produces the same digest input as getParams(phone, 1, platform, token) with a non-empty
     * token, but a null token here throws NullPointerException.
     */
    public Map<String, Object> getParamsCheck(String phone, int platform, String token){

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        String verify = MD5Util.md5(INTERFACE_NAME.concat(timeStamp).concat("1").concat(phone)
                .concat(String.valueOf(platform)).concat(token).concat("security"));

        params.put("check_register", 1);
        params.put("phone", phone);
        params.put("platform", platform);
        params.put("token", token);
        params.put("verify", verify);

        map.put("cmd", INTERFACE_NAME);
        map.put("ts", timeStamp);
        map.put("params", params);
        return map;
    }
}
