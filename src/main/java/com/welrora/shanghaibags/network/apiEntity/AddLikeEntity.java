/*
 * Builds the "comment_vote" request map: "ts" is Unix seconds and "params" holds the comment id
 * with a "verify" MD5 digest of name, timestamp, comment id and "security".
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class AddLikeEntity {

    private String INTERFACE_NAME = "comment_vote";

    public Map<String, Object> getParam(String commentId){

        Map<String, Object> param = new HashMap<>();
        Map<String, Object> map = new HashMap<>();

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        // The timestamp string hashed here is the same one stored under "ts", so the two always
        // agree.
        String verify = MD5Util.md5(INTERFACE_NAME.concat(timeStamp).concat(commentId).concat("security"));

        param.put("comment_id", commentId);
        param.put("verify", verify);

        map.put("cmd", INTERFACE_NAME);
        map.put("ts", timeStamp);
        map.put("params", param);
        return map;
    }
}
