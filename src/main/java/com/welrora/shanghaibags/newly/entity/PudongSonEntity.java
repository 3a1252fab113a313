/*
 * Builds the request map for the news_newslist command. Params carries an optional userid, id,
 * type and a verify hash that covers those values in a fixed order.
 */
package com.welrora.shanghaibags.newly.entity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class PudongSonEntity {
	
	// 接口名称
	private String INTERFACE_NAME = "news_newslist";
	
	public Map<String, Object> getParams(int userId, String id, String type) {
		
		Map<String, Object> params = new HashMap<>();
		Map<String, Object> parent = new HashMap<>();
		String ts = String.valueOf(System.currentTimeMillis() / 1000);
		String verify = "";
		
		// Hash input is command, ts, userId (empty for -1), id, type, then the suffix; a null id
		// or type makes concat throw NullPointerException.
		verify = MD5Util.md5(INTERFACE_NAME.concat(ts).concat(userId == -1 ? "" : String.valueOf(userId)).concat(id).concat(type).concat("SIGN_SALT_PLACEHOLDER"));
		
		if (userId != -1) {
			params.put("userid", userId);
		}
		
		params.put("id", id);
		params.put("type", type);
		params.put("verify", verify);
		
		parent.put("cmd", INTERFACE_NAME);
		parent.put("ts", ts);
		parent.put("params", params);
		
		return parent;
	}
	
}
