/*
 * Describes one home feed item: display fields (title, image, channel name, tag), a link with an
 * int linkType, an int showMode, and reporter and share objects. Items are grouped by type inside
 * NewHomeListBean.ListBean.
 */
package com.welrora.shanghaibags.model;

public class NewHomeBean {

    private String title;
    private String image;
    /**
     * Kept as a String here, while TopicListBean.ListBean stores its timestamp as a long, so
     * formatting code must handle both shapes.
     */
    private String timestamp;
    private String channelName;
    private String tag;
    /**
     * linkType and link are stored separately; what each linkType value means is not defined in
     * this class.
     */
    private int linkType;
    private String link;
    private String activityType;
    private int showMode;
    private Reporter reporter;
    /**
     * SharedObject declares no no-argument constructor, so code that builds this by hand must
     * supply all four share values at once.
     */
    private SharedObject shareInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public int getShowMode() {
        return showMode;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    public SharedObject getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(SharedObject shareInfo) {
        this.shareInfo = shareInfo;
    }
}
