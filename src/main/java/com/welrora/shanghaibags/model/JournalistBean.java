/*
 * Pairs one Reporter with a list of Article items; each Article has an image, a title, a long
 * timestamp, an int link type, a link and share data. Both the reporter and the list are returned
 * by reference and read as null until set.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class JournalistBean {

    private Reporter reporter;
    private List<Article> list;

    public Reporter getReporter() {
        return reporter;
    }

    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    public List<Article> getList() {
        return list;
    }

    public void setList(List<Article> list) {
        this.list = list;
    }

    public static class Article {

        private String image;
        private String title;
        private long timestamp;
        /**
         * Article has no activityType or showMode, unlike HomeListBean.HomeBean and
         * FashionListBean.FashionBean. Code handling all three types can only rely on the link,
         * link type, title, image, timestamp and share fields found here.
         */
        private int linkType;
        private String link;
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

        public SharedObject getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(SharedObject shareInfo) {
            this.shareInfo = shareInfo;
        }
    }
}
