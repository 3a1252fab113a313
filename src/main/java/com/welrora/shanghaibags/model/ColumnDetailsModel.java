/*
 * Holds a list of nested ListBean entries, each carrying a title, time and picture, content text,
 * a video address and poster, and four share fields. The classes only store values: nothing builds
 * share text from the title, and nothing checks that a video address and its poster go together.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class ColumnDetailsModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String title;
        /**
         * newstime is a long kept as given; nothing here converts it to a date or checks its unit.
         */
        private long newstime;
        private String titlepic;
        private String content;
        /**
         * videoUrl and videoPoster are independent strings, so one can be set while the other
         * stays null, and a reader of both has to handle either being null.
         */
        private String videoUrl;
        private String videoPoster;
        /**
         * The four share fields are separate from title and titlepic and are not filled from them,
         * so a share field that was never set stays null even when title is set.
         */
        private String shareTitle;
        private String shareURL;
        private String shareImage;
        private String shareText;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoPoster() {
            return videoPoster;
        }

        public void setVideoPoster(String videoPoster) {
            this.videoPoster = videoPoster;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareURL() {
            return shareURL;
        }

        public void setShareURL(String shareURL) {
            this.shareURL = shareURL;
        }

        public String getShareImage() {
            return shareImage;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        public String getShareText() {
            return shareText;
        }

        public void setShareText(String shareText) {
            this.shareText = shareText;
        }
    }
}
