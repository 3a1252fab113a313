/*
 * Builds the request map for the news_more command, which continues a list after a given last id.
 * Params carries an optional userid, id, lastid, type and a verify hash.
 */
package com.welrora.shanghaibags.newly.entity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class PudongSonMoreEntity {
	
	// 接口名称
	private String INTERFACE_NAME = "news_more";
	
	public Map<String, Object> getParams(int userId, String id, String last_id, String type) {
		
		Map<String, Object> params = new HashMap<>();
		Map<String, Object> parent = new HashMap<>();
		String ts = String.valueOf(System.currentTimeMillis() / 1000);
		String verify = "";
		
		// Hash order is command, ts, userId, id, last_id, type, suffix; the value hashed as
		// last_id is sent under the key lastid.
		verify = MD5Util.md5(INTERFACE_NAME.concat(ts).concat(userId == -1 ? "" : String.valueOf(userId)).concat(id).concat(last_id).concat(type).concat("SIGN_SALT_PLACEHOLDER"));
		
		if (userId != -1) {
			params.put("userid", userId);
		}
		
		params.put("id", id);
		params.put("lastid", last_id);
		params.put("type", type);
		params.put("verify", verify);
		
		parent.put("cmd", INTERFACE_NAME);
		parent.put("ts", ts);
		parent.put("params", params);
		
		return parent;
	}
	
}
