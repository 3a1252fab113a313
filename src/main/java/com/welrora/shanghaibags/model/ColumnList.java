/*
 * Holds a list of nested ListBean channel entries, each with a name, an intro, a poster string and
 * an int id, all as plain fields with getters and setters.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class ColumnList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String channelName;
        private String channelIntro;
        private String channelPoster;
        /**
         * channelID is an int, while Columns.ColumnBean keeps its columnID as a String, so
         * comparing ids across the two models needs a conversion that neither class performs.
         */
        private int channelID;

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getChannelIntro() {
            return channelIntro;
        }

        public void setChannelIntro(String channelIntro) {
            this.channelIntro = channelIntro;
        }

        public String getChannelPoster() {
            return channelPoster;
        }

        public void setChannelPoster(String channelPoster) {
            this.channelPoster = channelPoster;
        }

        public int getChannelID() {
            return channelID;
        }

        public void setChannelID(int channelID) {
            this.channelID = channelID;
        }
    }
}
