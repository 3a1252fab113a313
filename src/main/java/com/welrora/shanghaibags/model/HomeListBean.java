/*
 * Holds a list of HomeBean items, each with an image, a title, a timestamp, a channel name, a tag,
 * a link with an int link type, an activity type string, an int show mode and a SharedObject. It
 * carries the same link, activity type, show mode and share fields as FashionListBean.FashionBean,
 * but as a separate class, so a change to one does not carry over to the other.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class HomeListBean {

    private List<HomeBean> homeBean;

    public List<HomeBean> getHomeBean() {
        return homeBean;
    }

    public void setHomeBean(List<HomeBean> homeBean) {
        this.homeBean = homeBean;
    }

    public static class HomeBean {

        private String image;
        private String title;
        /**
         * timestamp is a long stored as given, with no unit or conversion here.
         */
        private long timestamp;
        private String channelName;
        private String tag;
        /**
         * linkType and showMode read as zero, and link, activityType and shareInfo as null, until
         * set; nothing here checks that a link exists for a given linkType.
         */
        private int linkType;
        private String link;
        private String activityType;
        private int showMode;
        private SharedObject shareInfo;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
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

        public SharedObject getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(SharedObject shareInfo) {
            this.shareInfo = shareInfo;
        }
    }
}
