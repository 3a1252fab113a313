/*
 * Builds the paged comments_lists request for one news item, 10 comments per page. The current
 * user comes from SpUtil, and userid is sent only when a user is stored.
 */
package com.welrora.shanghaibags.network.apiEntity;

import android.text.TextUtils;

import com.welrora.shanghaibags.util.MD5Util;
import com.welrora.shanghaibags.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取更多评论
 */

public class MoreDiscussEntity {
    private String INTERFACE_NAME = "comments_lists";
    public Map<String, Object> getParam(int page, String newsId){
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        String userId = String.valueOf(SpUtil.getInstance().getUserId());
        // The stored id -1 becomes an empty string, so the signed string and the params both treat
        // it as absent.
        if ("-1".equals(userId)) userId = "";
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // News "n1", page 3 and user 6 at ts "1" sign "comments_lists1n11036security"; the page is
        // sent as a String while num stays an Integer.
        String verify = MD5Util.md5(INTERFACE_NAME + millis + newsId + "10" + page + (TextUtils.isEmpty(userId) ? "" : userId) + "security");
        paramsMap.put("newsid", newsId);
        paramsMap.put("num", 10);
        paramsMap.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(userId))
            paramsMap.put("userid", userId);
        paramsMap.put("verify", verify);
        params.put("cmd", INTERFACE_NAME);
        params.put("ts", millis);
        params.put("params", paramsMap);
        return params;
    }
}
