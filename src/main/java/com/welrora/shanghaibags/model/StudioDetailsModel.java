/*
 * Holds the data for a studio detail screen: one room record with its title, poster, counters,
 * live URL and share info, plus a list of news items. The static rebuildList turns a flat item
 * list into a list with sections, inserting a header item whenever the date changes between
 * neighbouring items. It then records on each entry the index of its section's header, and on each
 * header the index of the next header. LocalVideoInfo carries playback state for each item and is
 * attached by rebuildList wherever it is missing.
 */
package com.welrora.shanghaibags.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StudioDetailsModel {

    /**
     * Read and written through getList and setList despite the field name; null until init or
     * setList runs.
     */
    private List<ListBean> newsInfo;

    private RoomInfoBean roomInfo;


    /**
     * Replaces both fields with empty objects so getters return non-null values before any data is
     * set; any data already held is dropped.
     */
    public void init() {
        roomInfo = new RoomInfoBean();
        newsInfo = new ArrayList<>();
    }

    public RoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * Returns the held list itself, so changes made by the caller show up in this model.
     */
    public List<ListBean> getList() {
        return newsInfo;
    }

    public void setList(List<ListBean> list) {
        this.newsInfo = list;
    }


    /**
     * 按日期插入分割项，并计算每项所在区域首个位置及下个区域的位置
     */
    public static List<ListBean> rebuildList(List<ListBean> data) {
        // The input items are not copied: they are mutated and placed in the result, interleaved
        // with newly created header items.
        List<ListBean> list = new ArrayList<>();
        String lastDate = "";
        for (ListBean bean : data) {
            // Gives every item a playback state object, keeping one that is already present, so
            // getLocalVideoInfo on a rebuilt item is non-null.
            if (bean.getLocalVideoInfo() == null) {
                bean.setLocalVideoInfo(new LocalVideoInfo());
            }
            // Only neighbouring items are grouped: dates A, A, B, A give three headers, so the
            // input must already be ordered by date to get one header per date.
            if (!lastDate.equals(bean.date)) {
                lastDate = bean.date;
                // The header takes date and timestamp from the first item of its run; all its
                // other fields keep their defaults.
                ListBean sectionBean = new ListBean();
                sectionBean.setDate(bean.date);
                sectionBean.setTimestamp(bean.timestamp);
                sectionBean.setDateSection(true);
                list.add(sectionBean);
                list.add(bean);
            } else {
                bean.setDateSection(false);
                list.add(bean);
            }
        }

        // Second pass, where linePos is the index of the latest header; for items with dates A, A,
        // B the list is [hA, a1, a2, hB, b1], giving sectionPosition 0, 0, 0, 3, 3 and
        // nextSectionPosition 3 on hA, and -1 everywhere else.
        int linePos = 0;
        for (int i = 0; i < list.size(); i++) {
            // Reset first so values left from an earlier rebuild never survive; writes to linePos
            // always target an earlier index that has already been reset.
            list.get(i).setSectionPosition(-1);
            list.get(i).setNextSectionPosition(-1);
            if (list.get(i).isDateSection()) {
                // linePos equals i only for the header at index 0, which has no earlier header to
                // link forward.
                if (linePos != i) {
                    list.get(linePos).setNextSectionPosition(i);
                }
                list.get(i).setSectionPosition(i);
                linePos = i;
            } else {
                // An ordinary item points back to the header of its section.
                list.get(i).setSectionPosition(linePos);
            }
        }
        // Empty input yields an empty list; the last header keeps nextSectionPosition -1.
        return list;
    }

    public static class RoomInfoBean {
        private String title;
        private String poster;
        private String summary;
        /**
         * The JSON key for this field is "zcnum", not the field name.
         */
        @SerializedName("zcnum")
        private int likeCount;
        private int commentCount;
        private int closeComment;
        private String liveUrl;
        private ShareInfoBean shareInfo;

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getCloseComment() {
            return closeComment;
        }

        public void setCloseComment(int closeComment) {
            this.closeComment = closeComment;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }


        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public ShareInfoBean getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfoBean shareInfo) {
            this.shareInfo = shareInfo;
        }
    }

    /**
     * One news entry: the fields read from the data plus the layout fields isDateSection,
     * sectionPosition and nextSectionPosition, which rebuildList fills in.
     */
    public static class ListBean {
        private int linkType;
        private String activityType;
        private String title;
        private long timestamp;
        private String summary;
        private String reporterName;
        private String reporterChannel;
        private String reporterAvatar;
        private String date;
        private int showMode;
        private String videourl;
        private int relatedid;
        private String relatedurl;
        private List<String> images;
        /**
         * True on headers that rebuildList creates; it sets false on items after the first of a
         * run and leaves the first item's flag as it was.
         */
        private boolean isDateSection; //是否是时间分割

        /**
         * After rebuildList, a header holds its own index and any other item holds the index of
         * the nearest header before it.
         */
        private int sectionPosition; //区域首个位置

        /**
         * Set to a positive index only on headers; every non-header item keeps -1 after
         * rebuildList.
         */
        private int nextSectionPosition;   //下个区域的位置（-1 表示没有下个区域）


        private LocalVideoInfo localVideoInfo;

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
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

        public int getRelatedid() {
            return relatedid;
        }

        public void setRelatedid(int relatedid) {
            this.relatedid = relatedid;
        }

        public int getShowMode() {
            return showMode;
        }

        public void setShowMode(int showMode) {
            this.showMode = showMode;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getReporterName() {
            return reporterName;
        }

        public void setReporterName(String reporterName) {
            this.reporterName = reporterName;
        }

        public String getReporterChannel() {
            return reporterChannel;
        }

        public void setReporterChannel(String reporterChannel) {
            this.reporterChannel = reporterChannel;
        }

        public String getReporterAvatar() {
            return reporterAvatar;
        }

        public void setReporterAvatar(String reporterAvatar) {
            this.reporterAvatar = reporterAvatar;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getRelatedurl() {
            return relatedurl;
        }

        public void setRelatedurl(String relatedurl) {
            this.relatedurl = relatedurl;
        }

        public boolean isDateSection() {
            return isDateSection;
        }

        public void setDateSection(boolean dateSection) {
            isDateSection = dateSection;
        }

        public int getSectionPosition() {
            return sectionPosition;
        }

        public void setSectionPosition(int sectionPosition) {
            this.sectionPosition = sectionPosition;
        }

        public int getNextSectionPosition() {
            return nextSectionPosition;
        }

        public void setNextSectionPosition(int nextSectionPosition) {
            this.nextSectionPosition = nextSectionPosition;
        }

        public LocalVideoInfo getLocalVideoInfo() {
            return localVideoInfo;
        }

        public void setLocalVideoInfo(LocalVideoInfo localVideoInfo) {
            this.localVideoInfo = localVideoInfo;
        }


    }

    /**
     * Mutable playback flags for one item, all false to start, with lastPlayPosition at -1 until a
     * caller sets it.
     */
    public static class LocalVideoInfo {
        private boolean isPlaying = false;
        private boolean isPause = false;
        private boolean forcePlay = false;
        private long lastPlayPosition = -1;
        private boolean isActivityPause = false;

        public boolean isPlaying() {
            return isPlaying;
        }

        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }

        public long getLastPlayPosition() {
            return lastPlayPosition;
        }

        public void setLastPlayPosition(long lastPlayPosition) {
            this.lastPlayPosition = lastPlayPosition;
        }

        public boolean isForcePlay() {
            return forcePlay;
        }

        public void setForcePlay(boolean forcePlay) {
            this.forcePlay = forcePlay;
        }

        public boolean isPause() {
            return isPause;
        }

        public void setPause(boolean pause) {
            isPause = pause;
        }

        public boolean isActivityPause() {
            return isActivityPause;
        }

        public void setActivityPause(boolean activityPause) {
            isActivityPause = activityPause;
        }
    }


    public static class ShareInfoBean {
        /**
         * shareTitle : 标题
         * shareURL :   分享的url
         * shareImage : 图片地址
         * shareText : 文案
         */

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

        public String getShareURL() {
            return shareURL;
        }

        public void setShareURL(String shareURL) {
            this.shareURL = shareURL;
        }
    }

}
