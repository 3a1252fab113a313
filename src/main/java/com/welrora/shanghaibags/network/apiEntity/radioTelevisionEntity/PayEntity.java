/*
 * Builds the pay request from six caller-supplied strings. All six, plus the timestamp, go into
 * the signature.
 */
package com.welrora.shanghaibags.network.apiEntity.radioTelevisionEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付 (type: 1 支付宝, 2 微信)
 */
public class PayEntity {

    private static final String INTERFACE_NAME = "pay";

    /**
     * Every argument is a String, so each is sent as text.
     */
    public static Map<String, Object> getParam(String userId, String type, String orderid, String tradeNo, String support, String isActivityed) {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // The values follow the alphabetical order of their keys: isActivityed, orderid, support,
        // tradeNo, type, userid. Reordering them here changes the digest even though the params
        // map itself is unordered.
        String verify = MD5Util.md5(INTERFACE_NAME + millis + isActivityed + orderid + support + tradeNo + type + userId + "security");
        paramsMap.put("isActivityed", isActivityed);
        paramsMap.put("orderid", orderid);
        paramsMap.put("support", support);
        paramsMap.put("tradeNo", tradeNo);
        paramsMap.put("type", type);
        paramsMap.put("userid", userId);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }
}
