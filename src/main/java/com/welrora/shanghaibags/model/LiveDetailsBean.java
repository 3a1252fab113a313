/*
 * Holds one live's title, poster, stream URL, introduction, start time and share info. Unlike
 * LiveDetail it has no program list and is not Serializable, though its shareInfo field reuses
 * LiveDetail.ShareInfoBean.
 */
package com.welrora.shanghaibags.model;

public class LiveDetailsBean {

    private String liveTitle;
    private String livePoster;
    private String liveURL;
    private String introduction;
    /**
     * Raw long with no unit conversion here; an unset value defaults to 0.
     */
    private long startTime;
    /**
     * Shares the nested type with LiveDetail, so both classes read the same four share fields.
     */
    private LiveDetail.ShareInfoBean shareInfo;

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public LiveDetail.ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(LiveDetail.ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }
}
