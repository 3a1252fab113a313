/*
 * Builds a follow or unfollow request for a reporter, choosing the command from isFocus and
 * reading the user id from SpUtil.
 */
package com.welrora.shanghaibags.network.apiEntity;

import com.welrora.shanghaibags.util.MD5Util;
import com.welrora.shanghaibags.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *  记者关注取消关注api
 */

public class ReportFocusEntity {
    public Map<String, Object> getParams(int reporterId, boolean isFocus) {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        int userId = SpUtil.getInstance().getUserId();
        String cmd = isFocus ? "reporter_attention" : "reporter_unattention";
        // Reporter 3 and user 8 at ts "1" give "reporter_attention138security" when following;
        // unfollowing signs the same values under reporter_unattention.
        String verify = MD5Util.md5(cmd + millis + reporterId + userId + "security");
        paramsMap.put("reporterid", reporterId);
        paramsMap.put("userid", userId);
        paramsMap.put("verify", verify);
        map.put("cmd", cmd);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }

}
