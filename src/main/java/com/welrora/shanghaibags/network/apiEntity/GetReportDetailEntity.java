/*
 * Builds a paged "reporter_news_list" request; the type argument is sent as "reporterid", and the
 * stored user id is included along with an MD5 "verify" digest.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;
import com.welrora.shanghaibags.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

public class GetReportDetailEntity {

    private String INTERFACE_NAME = "reporter_news_list";

    public Map<String, Object> getParam(int page, int type){

        Map<String, Object> param = new HashMap<>();
        Map<String, Object> map = new HashMap<>();

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        String userId = String.valueOf(SpUtil.getInstance().getUserId());
        // A stored user id of -1 is sent and hashed as "0"; e.g. page 2, type 4 and no user hashes
        // name+ts+"2"+"4"+"0"+"security".
        if("-1".equals(userId)) userId = "0";
        String verify = MD5Util.md5(INTERFACE_NAME.concat(timeStamp).concat(String.valueOf(page)).concat(String.valueOf(type)).concat(userId).concat("security"));

        param.put("page", page);
        param.put("reporterid", type);
        param.put("userid", userId);
        param.put("verify", verify);

        map.put("cmd", INTERFACE_NAME);
        map.put("ts", timeStamp);
        map.put("params", param);
        return map;
    }
}
