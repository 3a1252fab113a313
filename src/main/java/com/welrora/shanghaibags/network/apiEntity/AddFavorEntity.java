/*
 * Builds the request map for favouriting or unfavouriting a news item: "cmd" names the call, "ts"
 * is Unix seconds, and "params" carries the ids plus a "verify" MD5 digest over name, timestamp,
 * ids and the suffix "security".
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class AddFavorEntity {

    public static final String INTERFACE_NAME = "collect_news";
    public static final String INTERFACE_NAME_CANCEL = "cancle_collect_news";

    /**
     * Either constant can be passed, and the same string feeds both the digest and "cmd"; null ids
     * throw NullPointerException from concat.
     */
    public Map<String, Object> getParam(String newsId, String userId, String interface_name){

        Map<String, Object> param = new HashMap<>();
        Map<String, Object> map = new HashMap<>();

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        String verify = MD5Util.md5(interface_name.concat(timeStamp).concat(newsId).concat(userId).concat("security"));

        param.put("newsid", newsId);
        param.put("userid", userId);
        param.put("verify", verify);

        map.put("cmd", interface_name);
        map.put("ts", timeStamp);
        map.put("params", param);
        return map;
    }
}
