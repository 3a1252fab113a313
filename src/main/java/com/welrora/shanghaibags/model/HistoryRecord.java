/*
 * Each saved instance is one LitePal row with a long time, a title, a news id and a string named
 * jsonStr, all stored and returned as given. This class neither parses jsonStr nor checks it
 * against newsId or title.
 */
package com.welrora.shanghaibags.model;

import org.litepal.crud.DataSupport;

/**
 * 浏览历史记录（LitePal 表，newsId 存在 newsid 列）
 */
public class HistoryRecord extends DataSupport {

    private long time;
    private String title;
    private String newsId;
    private String jsonStr;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }
}
