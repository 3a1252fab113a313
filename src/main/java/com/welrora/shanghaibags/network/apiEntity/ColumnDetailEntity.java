/*
 * Builds the "news_channeldetail" request map for a channel on a date, with an optional news id, a
 * fixed "num" of 5, the num argument sent as "page", and an MD5 "verify" digest; it also logs the
 * whole map as JSON under tag "zze".
 */
package com.welrora.shanghaibags.network.apiEntity;

import android.util.Log;

import com.google.gson.Gson;
import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class ColumnDetailEntity {

    private String INTERFACE_NAME = "news_channeldetail";

    public Map<String, Object> getParam(int channelId, int newsId, int num, String date){

        Map<String, Object> param = new HashMap<>();
        Map<String, Object> map = new HashMap<>();

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        // A channelId of -1 hashes as "0" and a newsId of -1 as nothing; e.g. (-1, 12, 3, d)
        // hashes name+ts+"0"+d+"12"+"5"+"3"+"security". A null date throws.
        String verify = MD5Util.md5(INTERFACE_NAME.concat(timeStamp).concat(channelId == -1? "0" : String.valueOf(channelId)).concat(date)
                .concat(newsId == -1 ? "" : String.valueOf(newsId)).concat(String.valueOf(5)).concat(String.valueOf(num)).concat("security"));

        if(channelId != -1) param.put("channel_id", channelId);
        else param.put("channel_id", 0);
        if(newsId != -1) param.put("newsid", newsId);
        param.put("num", 5);
        param.put("date", date);
        param.put("page", num);
        param.put("verify", verify);

        map.put("cmd", INTERFACE_NAME);
        map.put("ts", timeStamp);
        map.put("params", param);

        Log.i("zze", new Gson().toJson(map));
        return map;
    }
}
