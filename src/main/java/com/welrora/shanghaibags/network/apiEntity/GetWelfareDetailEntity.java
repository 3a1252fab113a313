/*
 * Builds the "welfarenews_detail" request map for one item id, and includes the stored user id
 * only when there is one.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;
import com.welrora.shanghaibags.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

public class GetWelfareDetailEntity {

    private String INTERFACE_NAME = "welfarenews_detail";

    public Map getParams(String id){

        int userId = SpUtil.getInstance().getUserId();
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> params = new HashMap<>();

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);

        // When getUserId returns -1, the user id is left out of both params and digest: the
        // signed-in case hashes name+ts+id+userId+"security", the other case
        // name+ts+id+"security". A null id throws in either branch.
        if(userId != -1){
            String verify = MD5Util.md5(INTERFACE_NAME.concat(timeStamp).concat(id).concat(String.valueOf(userId)).concat("security"));
            params.put("id", id);
            params.put("userid", userId);
            params.put("verify", verify);
        }else{
            String verify = MD5Util.md5(INTERFACE_NAME.concat(timeStamp).concat(id).concat("security"));
            params.put("id", id);
            params.put("verify", verify);
        }

        map.put("cmd", INTERFACE_NAME);
        map.put("ts", timeStamp);
        map.put("params", params);
        return map;
    }
}
