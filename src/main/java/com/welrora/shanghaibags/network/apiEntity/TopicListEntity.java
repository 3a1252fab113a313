/*
 * Builds the topic_lists request for one page of a column; the page size is fixed at ten.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 专题列表
 */
public class TopicListEntity {

    private String INTERFACE_NAME = "topic_lists";

    public Map<String, Object> getParam(int page, String columnId) {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // The literal "10" must match the num put below; changing the page size means changing
        // both.
        String verify = MD5Util.md5(INTERFACE_NAME + millis + columnId + "10" + page + "security");
        paramsMap.put("column_id", columnId);
        // The page size is sent as an int but hashed as the text "10".
        paramsMap.put("num", 10);
        paramsMap.put("page", page);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }
}
