/*
 * Builds the share_success request for a shared item, carrying the platform, the share type and
 * the user.
 */
package com.welrora.shanghaibags.network.apiEntity.radioTelevisionEntity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享成功 (文广接口, 带分享类型)
 */
public class ShareSuccessEntity {

    private String INTERFACE_NAME = "share_success";

    public Map<String, Object> getParam(String userId, String shareId, String platform, String shareType) {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis() / 1000);
        // Order follows the keys id, platform, type, userid; the argument order of the method
        // differs from it.
        String verify = MD5Util.md5(INTERFACE_NAME + millis + shareId + platform + shareType + userId + "security");
        // The shareId argument is sent under the key "id", which is why it comes first in the
        // signature.
        paramsMap.put("id", shareId);
        paramsMap.put("platform", platform);
        paramsMap.put("type", shareType);
        paramsMap.put("userid", userId);
        paramsMap.put("verify", verify);
        map.put("cmd", INTERFACE_NAME);
        map.put("ts", millis);
        map.put("params", paramsMap);
        return map;
    }
}
