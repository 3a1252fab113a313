/*
 * Carries one page of banner items and list items, each kept in its own nested type with plain
 * getters and setters. The outer class only holds the two lists and hands back the same list
 * objects it was given, so changes a caller makes through a getter show up in the model. Lists
 * that were never set read as null.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class AudioVisualModel {

    private List<BannerBean> banner;
    private List<ListBean> list;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class BannerBean {

        private String bannerImage;
        private String bannerTitle;
        /**
         * bannerType and bannerID are plain ints with no meaning assigned here. Both default to
         * zero when never set, which a reader can't tell apart from a real zero.
         */
        private int bannerType;
        private int bannerID;

        public String getBannerImage() {
            return bannerImage;
        }

        public void setBannerImage(String bannerImage) {
            this.bannerImage = bannerImage;
        }

        public String getBannerTitle() {
            return bannerTitle;
        }

        public void setBannerTitle(String bannerTitle) {
            this.bannerTitle = bannerTitle;
        }

        public int getBannerType() {
            return bannerType;
        }

        public void setBannerType(int bannerType) {
            this.bannerType = bannerType;
        }

        public int getBannerID() {
            return bannerID;
        }

        public void setBannerID(int bannerID) {
            this.bannerID = bannerID;
        }
    }

    public static class ListBean {

        private String title;
        /**
         * newstime is a long stored as given, with no unit or conversion in this class. newsid is
         * an int, while other models in this package keep ids as strings.
         */
        private long newstime;
        private String titlepic;
        private int newsid;
        private String channelName;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getNewstime() {
            return newstime;
        }

        public void setNewstime(long newstime) {
            this.newstime = newstime;
        }

        public String getTitlepic() {
            return titlepic;
        }

        public void setTitlepic(String titlepic) {
            this.titlepic = titlepic;
        }

        public int getNewsid() {
            return newsid;
        }

        public void setNewsid(int newsid) {
            this.newsid = newsid;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }
    }
}
