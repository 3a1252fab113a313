/*
 * Splits live rooms into two lists. Forecast entries carry only a title and a start time, while
 * list entries also carry an int ID and a poster. Either list stays null until its setter runs.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class LiveRoomList {

    private List<ForecastBean> forecast;
    private List<ListBean> list;

    public List<ForecastBean> getForecast() {
        return forecast;
    }

    public void setForecast(List<ForecastBean> forecast) {
        this.forecast = forecast;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Has no ID field, so a forecast entry on its own cannot name the room it belongs to.
     */
    public static class ForecastBean {

        private String liveTitle;
        private long startTime;

        public String getLiveTitle() {
            return liveTitle;
        }

        public void setLiveTitle(String liveTitle) {
            this.liveTitle = liveTitle;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * liveID is an int here, while LiveChat and LiveDanmakuLikeRecord keep the live id as a
     * String, so comparisons across them need a conversion.
     */
    public static class ListBean {

        private int liveID;
        private String livePoster;
        private String liveTitle;
        /**
         * Stored as a raw long; no unit conversion here.
         */
        private long startTime;

        public int getLiveID() {
            return liveID;
        }

        public void setLiveID(int liveID) {
            this.liveID = liveID;
        }

        public String getLivePoster() {
            return livePoster;
        }

        public void setLivePoster(String livePoster) {
            this.livePoster = livePoster;
        }

        public String getLiveTitle() {
            return liveTitle;
        }

        public void setLiveTitle(String liveTitle) {
            this.liveTitle = liveTitle;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
