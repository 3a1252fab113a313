/*
 * Builds the "breaknews_commit" request map for submitting a tip: activity id, file name and image
 * group are optional, the rest are required, and all of them are folded into an MD5 "verify"
 * digest.
 */
package com.welrora.shanghaibags.network.apiEntity;

import android.text.TextUtils;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class CommitBrokeNewsEntity {

    private String INTERFACE_NAME = "breaknews_commit";

    public Map<String, Object> getParam(String activityId, String filename, String imagegroup, String infotype, String newstext, String phonenum, String userid){

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        // Each optional field that is null or empty adds "" to the digest and is left out of
        // params, keeping digest and payload in step; infotype, newstext, phonenum and userid are
        // used unchecked, so a null one throws NullPointerException.
        String sign = MD5Util.md5(INTERFACE_NAME.concat(timeStamp).concat(TextUtils.isEmpty(activityId) ? "" : activityId)
                .concat(TextUtils.isEmpty(filename) ? "" : filename).concat(TextUtils.isEmpty(imagegroup) ? "" : imagegroup)
                .concat(infotype).concat(newstext).concat(phonenum).concat(userid).concat("security"));

        if(!TextUtils.isEmpty(activityId)) params.put("activity_id", activityId);
        if(!TextUtils.isEmpty(filename)) params.put("filename", filename);
        if(!TextUtils.isEmpty(imagegroup)) params.put("imagegroup", imagegroup);
        params.put("infotype", infotype);
        params.put("newstext", newstext);
        params.put("phonenum", phonenum);
        params.put("userid", userid);
        params.put("verify", sign);

        map.put("cmd", INTERFACE_NAME);
        map.put("ts", timeStamp);
        map.put("params", params);
        return map;
    }
}
