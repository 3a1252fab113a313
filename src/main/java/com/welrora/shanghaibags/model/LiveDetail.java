/*
 * Describes one live: name, poster, stream URL, a program schedule and share info. It and both
 * nested types implement Serializable, so a whole LiveDetail can pass through Java serialization.
 * For that to work, the schedule list must itself be a serializable List implementation such as
 * ArrayList.
 */
package com.welrora.shanghaibags.model;

import java.io.Serializable;
import java.util.List;

public class LiveDetail implements Serializable {

    private String liveName;
    private String livePoster;
    private String liveURL;
    /**
     * Entries keep the order the list was filled in; nothing here sorts them by startTime.
     */
    private List<LiveProgram> livePrograms;
    private ShareInfoBean shareInfo;

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getLivePoster() {
        return livePoster;
    }

    public void setLivePoster(String livePoster) {
        this.livePoster = livePoster;
    }

    public String getLiveURL() {
        return liveURL;
    }

    public void setLiveURL(String liveURL) {
        this.liveURL = liveURL;
    }

    public List<LiveProgram> getLivePrograms() {
        return livePrograms;
    }

    public void setLivePrograms(List<LiveProgram> livePrograms) {
        this.livePrograms = livePrograms;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Must stay Serializable. If it did not, serializing a LiveDetail with a non-empty program
     * list would throw NotSerializableException.
     */
    public static class LiveProgram implements Serializable {

        /**
         * startTime and time are both raw longs; no unit or conversion is applied here.
         */
        private long startTime;
        private String playName;
        private long time;

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getPlayName() {
            return playName;
        }

        public void setPlayName(String playName) {
            this.playName = playName;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    /**
     * Also reused by LiveDetailsBean, so changing its fields changes both models.
     */
    public static class ShareInfoBean implements Serializable {

        private String shareTitle;
        private String shareURL;
        private String shareImage;
        private String shareText;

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
