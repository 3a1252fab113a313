/*
 * Carries one live chat message's six fields and turns them into an org.json JSONObject whose keys
 * repeat the field names exactly, so renaming a field here changes the key the receiving side
 * sees.
 */
package com.welrora.shanghaibags.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播弹幕消息（socket 的 message.add / sendMessage，键名与字段名相同）
 */
public class LiveChat {

    private String avatar;
    private long createTime;
    private String liveid;
    private String message;
    private String name;
    private int userid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    /**
     * Builds a fresh JSONObject on every call, so later edits to the bean are not reflected in an
     * object already returned. If put throws JSONException, the stack trace is printed and the
     * object comes back holding only the keys added before the failure.
     */
    public JSONObject getJsonObj() {
        JSONObject json = new JSONObject();
        try {
            json.put("avatar", avatar);
            // createTime goes in as a long and userid as an int, so both keep numeric JSON types.
            json.put("createTime", createTime);
            json.put("liveid", liveid);
            json.put("message", message);
            json.put("name", name);
            json.put("userid", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
