/*
 * Holds a banner list of FashionBean items and a list of ListBean groups, where each group wraps
 * its own list of FashionBean. The same item type therefore appears both directly and nested one
 * level down. Each FashionBean carries a title, a timestamp, an image, a link with an int link
 * type, an activity type string, an int show mode and share data.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class FashionListBean {

    private List<FashionBean> banner;
    private List<ListBean> list;

    public List<FashionBean> getBanner() {
        return banner;
    }

    public void setBanner(List<FashionBean> banner) {
        this.banner = banner;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class FashionBean {

        private String title;
        private long timestamp;
        private String image;
        /**
         * linkType and showMode are ints and activityType a String, none of them checked or mapped
         * to values here, so any meaning lives in the code that reads them. Ints that were never
         * set read as zero.
         */
        private int linkType;
        private String link;
        private String activityType;
        private int showMode;
        private SharedObject shareInfo;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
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

    public static class ListBean {

        /**
         * beans is stored and returned without copying, so a group shares its list with whoever
         * set or read it.
         */
        private List<FashionBean> beans;

        public List<FashionBean> getBeans() {
            return beans;
        }

        public void setBeans(List<FashionBean> beans) {
            this.beans = beans;
        }
    }
}
