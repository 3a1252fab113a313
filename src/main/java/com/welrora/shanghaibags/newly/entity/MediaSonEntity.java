/*
 * Builds the request map for the affairs_media command, paging through one id: params carries an
 * optional userid, id, page and a verify hash.
 */
package com.welrora.shanghaibags.newly.entity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class MediaSonEntity {
	
	// 接口名称
	private String INTERFACE_NAME = "affairs_media";
	
	public Map<String, Object> getParams(int userId, String id, int page) {
		
		Map<String, Object> params = new HashMap<>();
		Map<String, Object> parent = new HashMap<>();
		String ts = String.valueOf(System.currentTimeMillis() / 1000);
		String verify = "";
		
		// Hash input order is command, ts, userId, id, page, suffix; for userId 7, id "3", page 2
		// it is "affairs_media" + ts + "7" + "3" + "2" + suffix. A null id makes concat throw
		// NullPointerException.
		verify = MD5Util.md5(INTERFACE_NAME.concat(ts).concat(userId == -1 ? "" : String.valueOf(userId)).concat(id).concat(String.valueOf(page)).concat("SIGN_SALT_PLACEHOLDER"));
		
		if (userId != -1) {
			params.put("userid", userId);
		}
		
		params.put("id", id);
		params.put("page", page);
		params.put("verify", verify);
		
		parent.put("cmd", INTERFACE_NAME);
		parent.put("ts", ts);
		parent.put("params", params);
		
		return parent;
	}
	
}
