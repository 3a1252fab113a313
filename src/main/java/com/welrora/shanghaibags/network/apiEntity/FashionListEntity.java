/*
 * Builds the paged "home_lists" request map for a column and user, with the page size fixed at 10
 * and an MD5 "verify" digest.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class FashionListEntity {

    private String INTERFACE_NAME = "home_lists";

    public Map<String, Object> getParam(int page, String columnId, int userId){

        Map<String, Object> param = new HashMap<>();
        Map<String, Object> map = new HashMap<>();

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        // The digest order is columnId, "10", page, userId; e.g. column "3", page 1, user 5 hashes
        // name+ts+"3"+"10"+"1"+"5"+"security". The numbers are sent as ints in params.
        String verify = MD5Util.md5(INTERFACE_NAME.concat(timeStamp).concat(columnId).concat("10").concat(String.valueOf(page))
                .concat(String.valueOf(userId)).concat("security"));

        param.put("column_id", columnId);
        param.put("num", 10);
        param.put("page", page);
        param.put("userid", userId);
        param.put("verify", verify);

        map.put("cmd", INTERFACE_NAME);
        map.put("ts", timeStamp);
        map.put("params", param);
        return map;
    }
}
