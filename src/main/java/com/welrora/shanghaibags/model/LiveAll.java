/*
 * Wraps a list of live entries, each holding an int ID and a name. The outer list stays null until
 * set, and nothing here checks for duplicate IDs.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class LiveAll {

    private List<LiveBean> liveBeans;

    public List<LiveBean> getLiveBeans() {
        return liveBeans;
    }

    public void setLiveBeans(List<LiveBean> liveBeans) {
        this.liveBeans = liveBeans;
    }

    /**
     * Static nested, so instances are created without an outer LiveAll.
     */
    public static class LiveBean {

        private int liveID;
        private String liveName;

        public int getLiveID() {
            return liveID;
        }

        public void setLiveID(int liveID) {
            this.liveID = liveID;
        }

        public String getLiveName() {
            return liveName;
        }

        public void setLiveName(String liveName) {
            this.liveName = liveName;
        }
    }
}
