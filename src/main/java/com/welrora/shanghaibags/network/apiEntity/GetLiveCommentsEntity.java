/*
 * Builds a paged "liveroom_comments_lists" request for one news id, 10 items per page, with the
 * user id taken from SpUtil and an MD5 "verify" digest.
 */
package com.welrora.shanghaibags.network.apiEntity;

import android.text.TextUtils;

import com.welrora.shanghaibags.util.MD5Util;
import com.welrora.shanghaibags.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

public class GetLiveCommentsEntity {

    private String INTERFACE_NAME = "liveroom_comments_lists";

    public Map<String, Object> getParam(int page, String id){

        Map<String, Object> param = new HashMap<>();
        Map<String, Object> map = new HashMap<>();

        String userId = String.valueOf(SpUtil.getInstance().getUserId());
        // A user id of -1 becomes empty, so it adds nothing to the digest and "userid" is left out
        // of params.
        if ("-1".equals(userId)) userId = "";
        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        String verify = MD5Util.md5(INTERFACE_NAME.concat(timeStamp).concat(id).concat("10").concat(String.valueOf(page))
                .concat(TextUtils.isEmpty(userId) ? "" : userId).concat("security"));

        param.put("newsid", id);
        param.put("num", 10);
        // page is sent as a string while num stays an int; the digest sees both as decimal text.
        param.put("page", String.valueOf(page));
        if(!TextUtils.isEmpty(userId)) param.put("userid", userId);
        param.put("verify", verify);

        map.put("cmd", INTERFACE_NAME);
        map.put("ts", timeStamp);
        map.put("params", param);
        return map;
    }

}
