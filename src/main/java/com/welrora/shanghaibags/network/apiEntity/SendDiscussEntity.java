/*
 * Builds the comment request that posts text on a news item for a user, signing the comment, news
 * id and user id in that order.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 发表评论
 */

public class SendDiscussEntity {

    private String INTERFACE_NAME = "comment";
    public Map<String, Object> getParam( String userId, String newsId, String comment){
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // Comment "hi", news "9" and user "4" at ts "1" give "comment1hi94security"; none of the
        // three is optional here.
        String verify = MD5Util.md5(INTERFACE_NAME + millis + comment + newsId+ userId +"security");
        paramsMap.put("comment", comment);
        paramsMap.put("newsid", newsId);
        paramsMap.put("userid", userId);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }



}
