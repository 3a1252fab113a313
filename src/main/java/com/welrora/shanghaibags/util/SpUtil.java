/*
 * Wraps one private SharedPreferences file in a lazily created singleton that holds the user's
 * profile, auth flags and tokens, guide-shown flags and an ignored update version. Each put writes
 * through a single shared Editor and calls apply(), so the getters see the new value at once while
 * the disk write happens in the background; clear() instead commits synchronously. Getters return
 * fixed defaults for absent keys: -1 for ids, auth values and version code, an empty string for
 * text, and false for flags. The first getInstance() call opens the file, so App.getInstance()
 * must already be available.
 */
package com.welrora.shanghaibags.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrora.shanghaibags.App;
import com.welrora.shanghaibags.model.UserInfoModel;

public class SpUtil {

    /**
     * Private keys for guide and update flags; clear() leaves these untouched, so they survive it.
     */
    private final String NEWS_CONTENT_GUIDE = "news_content_guide";
    private final String LOGIN_GUIDE = "login_guide";
    private final String AUDIO_VISUAL = "audio_visual";
    /**
     * Public so callers can pass these names to setDefault/getDefault; USER_INFO holds the
     * serialized model that getUserInfo() rebuilds.
     */
    public static final String USER_INFO = "user_info";

    public static final String ALLOW_MOBLE = "allow_mobile";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_GENDER = "user_gender";
    public static final String PHONE = "phone";
    public static final String AVATOR = "avator";
    public static final String WECHAT_AUTH = "wechat_auth";
    public static final String QQ_AUTH = "qq_auth";
    public static final String WEIBO_AUTH = "weibo_auth";
    public static final String WECHAT_TOKEN = "wechat_token";
    public static final String WEIBO_TOKEN = "weibo_token";
    public static final String QQ_TOKEN = "qq_token";

    private final String HOME_GUIDE = "home_guide";

    private final String IGNORE_UPDATE = "ignore_update";
    private final String VERSION_IGNORED = "version_ignored";

    /**
     * Opened with MODE_PRIVATE, so only this app can read the file.
     */
    private static final String SP_NAME = "shbag_spref";

    private static SpUtil spUtil;
    /**
     * Static and set once by the constructor; the one Editor is reused for every write in the
     * class.
     */
    private static SharedPreferences hmSpref;
    private static SharedPreferences.Editor editor;

    private SpUtil() {
        hmSpref = App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        editor = hmSpref.edit();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static SpUtil getInstance() {
        if (spUtil == null) {
            synchronized (SpUtil.class) {
                if (spUtil == null) {
                    spUtil = new SpUtil();
                }
            }
        }
        return spUtil;
    }

    /**
     * Removes only the user, auth, token and user-info keys; guide flags, update settings and keys
     * written through setDefault stay. commit() blocks until written and returns whether the write
     * succeeded.
     */
    public boolean clear() {
        editor.remove(ALLOW_MOBLE);
        editor.remove(USER_ID);
        editor.remove(USER_NAME);
        editor.remove(USER_GENDER);
        editor.remove(PHONE);
        editor.remove(AVATOR);
        editor.remove(WECHAT_AUTH);
        editor.remove(QQ_AUTH);
        editor.remove(WEIBO_AUTH);
        editor.remove(WECHAT_TOKEN);
        editor.remove(WEIBO_TOKEN);
        editor.remove(QQ_TOKEN);
        editor.remove(USER_INFO);
        return editor.commit();
    }

    public void putUserName(String name) {
        editor.putString(USER_NAME, name);
        editor.apply();
    }

    public String getUserName() {
        return hmSpref.getString(USER_NAME, "");
    }

    public void putUserGender(String gender) {
        editor.putString(USER_GENDER, gender);
        editor.apply();
    }

    public String getUserGender() {
        // With no stored gender, this returns the literal "保密" rather than the empty string the
        // other text getters use.
        return hmSpref.getString(USER_GENDER, "保密");
    }

    public void putUserId(int user_id) {
        editor.putInt(USER_ID, user_id);
        editor.apply();
    }

    public int getUserId() {
        return hmSpref.getInt(USER_ID, -1);
    }

    public void putPhone(String phone) {
        editor.putString(PHONE, phone);
        editor.apply();
    }

    public String getPhone() {
        return hmSpref.getString(PHONE, "");
    }

    public void putAvatar(String url) {
        editor.putString(AVATOR, url);
        editor.apply();
    }

    public String getAvatar() {
        return hmSpref.getString(AVATOR, "");
    }

    /**
     * Takes a boxed Boolean; a null argument throws NullPointerException when unboxed for
     * putBoolean.
     */
    public void putAllowMobile(Boolean allow) {
        editor.putBoolean(ALLOW_MOBLE, allow);
        editor.apply();
    }

    public boolean getAllowMoblie() {
        return hmSpref.getBoolean(ALLOW_MOBLE, false);
    }

    public void putWeChatAuth(int auth) {
        editor.putInt(WECHAT_AUTH, auth);
        editor.apply();
    }

    public int getWeChatAuth() {
        return hmSpref.getInt(WECHAT_AUTH, -1);
    }

    public void putQqAuth(int auth) {
        editor.putInt(QQ_AUTH, auth);
        editor.apply();
    }

    public int getQqAuth() {
        return hmSpref.getInt(QQ_AUTH, -1);
    }

    public void putWeBoAuth(int auth) {
        editor.putInt(WEIBO_AUTH, auth);
        editor.apply();
    }

    public int getWeBoAuth() {
        return hmSpref.getInt(WEIBO_AUTH, -1);
    }

    public void putWeChatToken(String token) {
        editor.putString(WECHAT_TOKEN, token);
        editor.apply();
    }

    public void putWeBoToken(String token) {
        editor.putString(WEIBO_TOKEN, token);
        editor.apply();
    }

    public void putQqToken(String token) {
        editor.putString(QQ_TOKEN, token);
        editor.apply();
    }

    public String getWeChatToken() {
        return hmSpref.getString(WECHAT_TOKEN, "");
    }

    public String getWebOToken() {
        return hmSpref.getString(WEIBO_TOKEN, "");
    }

    public String getQqToken() {
        return hmSpref.getString(QQ_TOKEN, "");
    }

    public boolean getNewsContentGuide() {
        return hmSpref.getBoolean(NEWS_CONTENT_GUIDE, false);
    }

    public boolean getHomeGuide() {
        return hmSpref.getBoolean(HOME_GUIDE, false);
    }

    public boolean getLoginGuide() {
        return hmSpref.getBoolean(LOGIN_GUIDE, false);
    }

    public boolean getAudioVisualGuide() {
        return hmSpref.getBoolean(AUDIO_VISUAL, false);
    }

    public void setNewsContentGuide(boolean beenGuided) {
        editor.putBoolean(NEWS_CONTENT_GUIDE, beenGuided);
        editor.apply();
    }

    public void setHomeGuide(boolean beenGuided) {
        editor.putBoolean(HOME_GUIDE, beenGuided);
        editor.apply();
    }

    public void setLoginGuide(boolean beenGuided) {
        editor.putBoolean(LOGIN_GUIDE, beenGuided);
        editor.apply();
    }

    public void setAudioVisualGuide(boolean beenGuided) {
        editor.putBoolean(AUDIO_VISUAL, beenGuided);
        editor.apply();
    }

    /**
     * Stores a string under any caller key. SharedPreferences throws ClassCastException if
     * getDefault reads a key stored with another type, such as USER_ID.
     */
    public void setDefault(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public String getDefault(String key) {
        return hmSpref.getString(key, "");
    }

    public boolean getIgnoreUpdate() {
        return hmSpref.getBoolean(IGNORE_UPDATE, false);
    }

    public void putIgnoreUpdate(boolean ignore) {
        editor.putBoolean(IGNORE_UPDATE, ignore);
        editor.apply();
    }

    public int getIgnoredVersionCode() {
        return hmSpref.getInt(VERSION_IGNORED, -1);
    }

    public void putIgnoredVersionCode(int versionCode) {
        editor.putInt(VERSION_IGNORED, versionCode);
        editor.apply();
    }

    public void putUserInfo(String userInfo) {
        editor.putString(USER_INFO, userInfo);
        editor.apply();
    }

    public String getUserInfoString() {
        return hmSpref.getString(USER_INFO, "");
    }

    /**
     * Reads with a null default, unlike getUserInfoString(), and passes the raw value to
     * JsonUtils.toObject to rebuild the model.
     */
    public UserInfoModel getUserInfo() {
        String userModel = hmSpref.getString(USER_INFO, null);
        return JsonUtils.toObject(userModel, UserInfoModel.class);
    }
}
