/*
 * Holds a topic page: a banner String and a list of entries. Each entry has an image, a title, a
 * long timestamp, a link with its int linkType, an int showMode and share info. Either top-level
 * field stays null until set.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class TopicListBean {

    private String banner;
    private List<ListBean> list;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Carries the same link, linkType, showMode and shareInfo fields as NewHomeBean and
     * NewsContentBean.ListBean, but has no reporter or channel name.
     */
    public static class ListBean {

        private String image;
        private String title;
        /**
         * A long here, while NewHomeBean keeps timestamp as a String; an unset value defaults to
         * 0.
         */
        private long timestamp;
        private int linkType;
        private String link;
        private int showMode;
        /**
         * SharedObject declares no no-argument constructor, so all four of its values must be
         * given when it is built.
         */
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
