/*
 * Holds an id, title, picture, address and text, start, end and time values, two int fields and a
 * SharedObject, each with a plain getter and setter.
 */
package com.welrora.shanghaibags.model;

public class ForecastBean {

    private String id;
    private String title;
    private String titlePic;
    private String address;
    private String newstext;
    /**
     * The three time fields are Strings, unlike the longs of ActivityDetailBean, so they are kept
     * exactly as set and any comparison or formatting needs parsing first.
     */
    private String startTime;
    private String endTime;
    private String time;
    /**
     * issign and type are ints with no values defined in this class. Both read as zero until set,
     * and nothing ties them to each other or to shareInfo.
     */
    private int issign;
    private int type;
    private SharedObject shareInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getNewstext() {
        return newstext;
    }

    public void setNewstext(String newstext) {
        this.newstext = newstext;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIssign() {
        return issign;
    }

    public void setIssign(int issign) {
        this.issign = issign;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SharedObject getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(SharedObject shareInfo) {
        this.shareInfo = shareInfo;
    }
}
