/*
 * Groups a list of BrokeNewsActivity, a list of BrokeNews and a serverTime long. The class only
 * stores what it is given, and serverTime reads zero until set, so a caller can't tell an unset
 * value from zero.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class BrokeNewsList {

    private List<BrokeNewsActivity> activity;
    private List<BrokeNews> breaknews;
    private long serverTime;

    public List<BrokeNewsActivity> getActivity() {
        return activity;
    }

    public void setActivity(List<BrokeNewsActivity> activity) {
        this.activity = activity;
    }

    public List<BrokeNews> getBreaknews() {
        return breaknews;
    }

    public void setBreaknews(List<BrokeNews> breaknews) {
        this.breaknews = breaknews;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
