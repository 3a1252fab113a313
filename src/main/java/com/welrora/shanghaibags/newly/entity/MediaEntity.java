/*
 * Builds the request map for the affairs_mediatype command: cmd and a seconds timestamp at the
 * top, and a nested params map with an optional userid and a verify hash.
 */
package com.welrora.shanghaibags.newly.entity;

import com.welrora.shanghaibags.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class MediaEntity {
	
	// 接口名称
	private String INTERFACE_NAME = "affairs_mediatype";
	
	public Map<String, Object> getParams(int userId) {
		
		Map<String, Object> params = new HashMap<>();
		Map<String, Object> parent = new HashMap<>();
		String ts = String.valueOf(System.currentTimeMillis() / 1000);
		String verify = "";
		
		// For userId 42 the hashed text is the command, then ts, then "42", then the suffix; with
		// -1 the id part is empty.
		verify = MD5Util.md5(INTERFACE_NAME.concat(ts).concat(userId == -1 ? "" : String.valueOf(userId)).concat("SIGN_SALT_PLACEHOLDER"));
		
		if (userId != -1) {
			params.put("userid", userId);
		}
		
		params.put("verify", verify);
		
		parent.put("cmd", INTERFACE_NAME);
		parent.put("ts", ts);
		parent.put("params", params);
		
		return parent;
	}
}
