/*
 * Holds one user's profile as plain fields with getters and setters. Nothing is checked or
 * converted: each value is stored and returned exactly as given.
 */
package com.welrora.shanghaibags.model;

public class UserInfoModel {

    /**
     * A primitive int, so it reads 0 until a value is set.
     */
    private int userId;
    private String userName;
    private String phone;
    private String avatar;
    private String sex;
    /**
     * Kept as a String like the text fields, so a caller that needs a number must parse it.
     */
    private String integral;
    /**
     * These three are ints that default to 0 when never set; the meaning of their values is
     * decided wherever they are filled in.
     */
    private int wechat;
    private int qq;
    private int weibo;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public int getWechat() {
        return wechat;
    }

    public void setWechat(int wechat) {
        this.wechat = wechat;
    }

    public int getQq() {
        return qq;
    }

    public void setQq(int qq) {
        this.qq = qq;
    }

    public int getWeibo() {
        return weibo;
    }

    public void setWeibo(int weibo) {
        this.weibo = weibo;
    }
}
