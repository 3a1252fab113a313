/*
 * Builds register_or_setpwd requests in two shapes, both under the same command. getParam takes
 * code, phone and type, plus password, platform, token and poster, which are left out of both the
 * params and the signed string when empty or zero. getRegisterParam sends a fixed set of fields
 * and turns a sex label into a number first.
 */
package com.welrora.shanghaibags.network.apiEntity;

import android.text.TextUtils;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 *  设置密码接口
 */

public class RegisterOrSetPwdEntity {
    private String INTERFACE_NAME = "register_or_setpwd";
    public Map<String, Object> getParam(String code, String password, String phone, int type, int platform, String token, String username, String poster){
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // Absent optional parts add nothing, but the order stays fixed: code, password, phone,
        // platform, poster, token, type, username. Code "c", phone "p" and type 1 with nothing
        // else at ts "1" give "register_or_setpwd1cp1security".
        String verify = MD5Util.md5(INTERFACE_NAME + millis + code
                + (TextUtils.isEmpty(password) ? "" : password)
                + phone
                + (platform == 0 ? "" : platform+"")
                + (!TextUtils.isEmpty(poster) ? poster : "")
                + (TextUtils.isEmpty(token) ? "" : token)
                + type
                + (!TextUtils.isEmpty(username) ? username : "")
                + "security"
        );
        paramsMap.put("code", code);
        if (!TextUtils.isEmpty(password))
            paramsMap.put("password", password);
        paramsMap.put("phone", phone);
        if (platform != (0))
            paramsMap.put("platform", platform);
        paramsMap.put("type", type);
        if (!TextUtils.isEmpty(token))
            paramsMap.put("token", token);
        if(!TextUtils.isEmpty(poster))
            paramsMap.put("poster", poster);
        // username is put in every case, even when empty or null, while the signed string holds it
        // only when it is non-empty.
        paramsMap.put("username", username);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }

    //注册接口
    public Map<String, Object> getRegisterParam(String code, String password, String phone, int type, String nickname, String sex){
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        // -1 stays for any label other than the three checked below, and is then both signed and
        // sent.
        int sexIn = -1;
        if ("保密".equals(sex)){
            sexIn = 0;
        }else if ("男".equals(sex)){
            sexIn = 1;
        }else if ("女".equals(sex)){
            sexIn = 2;
        }
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // Signed order is code, nickname, password, phone, sex number, type; an unmatched label
        // puts "-1" in the sex place.
        String verify = MD5Util.md5(INTERFACE_NAME + millis + code + nickname + password + phone + sexIn + type + "security");
        paramsMap.put("code", code);
        paramsMap.put("password", password);
        paramsMap.put("phone", phone);
        paramsMap.put("sex", sexIn);
        paramsMap.put("type", type);
        paramsMap.put("nickname", nickname);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }

}
