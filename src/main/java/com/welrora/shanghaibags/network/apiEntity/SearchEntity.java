/*
 * Builds the paged news_search request for a keyword, 10 results per page, with num and page both
 * sent as strings.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索接口
 */

public class SearchEntity {
    private String INTERFACE_NAME = "news_search";
    public Map<String, Object> getParam(String keyWord, int page){
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // Keyword "a" and page 2 at ts "1" give "news_search1a102security"; the "10" must match
        // num below.
        String verify = MD5Util.md5(INTERFACE_NAME + millis + keyWord+"10"+ page + "security");
        paramsMap.put("keyword", keyWord);
        paramsMap.put("num", "10");
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }
}
