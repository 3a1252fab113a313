/*
 * Builds a like or cancel-like request for a news item, where the caller passes the command, such
 * as one of the two constants, and a userId of -1 means no user.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 点赞接口bean
 */

public class LikeEntity {
    public static final String INTERFACE_NAEM_LIKE = "news_vote";
    public static final String INTERFACE_NAME_LIKE_CANCEL = "cancel_news_vote";
    public Map<String, Object> getParam(String newsid, int userId, String cmd){
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // A userId of -1 drops out of both the signed string and the params, so the two stay in
        // step; with user 5 the string ends in "5security".
        String verify = MD5Util.md5(cmd + millis + newsid + (userId == -1 ? "" : userId+"") + "security");
        paramsMap.put("newsid", newsid);
        // The user id is sent as a String here, not as an Integer.
        if (userId!=-1)
            paramsMap.put("userid", userId +"");
        paramsMap.put("verify", verify);
        map.put("cmd", cmd);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }
}
