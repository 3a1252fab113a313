/*
 * Holds the details of one activity as plain fields, each with a getter and setter, plus a nested
 * type for the pictures of members who joined and a SharedObject for sharing. No method computes
 * or checks anything. Object fields that were never set read back as null and numbers as zero, and
 * the lists are stored and returned by reference, not copied.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class ActivityDetailBean {

    private String title;
    private String titlePic;
    private String address;
    private String newsText;
    /**
     * The three times are longs here, while ForecastBean keeps its start, end and time as strings;
     * nothing in this class converts between them.
     */
    private long startTime;
    private long endTime;
    private long time;
    private int type;
    /**
     * isJoin is an int flag and joinNums a separate count. Setting one never updates the other,
     * and joinMembers is not resized to match joinNums either.
     */
    private int isJoin;
    private int joinNums;
    private List<JoinMemberBean> joinMembers;
    private SharedObject shareInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNewsText() {
        return newsText;
    }

    public void setNewsText(String newsText) {
        this.newsText = newsText;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public int getJoinNums() {
        return joinNums;
    }

    public void setJoinNums(int joinNums) {
        this.joinNums = joinNums;
    }

    public List<JoinMemberBean> getJoinMembers() {
        return joinMembers;
    }

    public void setJoinMembers(List<JoinMemberBean> joinMembers) {
        this.joinMembers = joinMembers;
    }

    public SharedObject getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(SharedObject shareInfo) {
        this.shareInfo = shareInfo;
    }

    public static class JoinMemberBean {

        private String userPic;

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }
    }
}
