/*
 * Persists one search entry with its content and time, and orders entries by time.
 */
package com.welrora.shanghaibags.model;

import org.litepal.crud.DataSupport;

/**
 * 搜索历史（LitePal 表，searchContent 存在 searchcontent 列）；排序：最近搜索的在前
 */
public class SearchHistory extends DataSupport implements Comparable<SearchHistory> {

    private long id;
    private String searchContent;
    private long time;

    /**
     * Has no setter here; id is only read through getId.
     */
    public long getId() {
        return id;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int compareTo(SearchHistory another) {
        // The arguments are swapped so that larger times sort first. With a.time=5 and b.time=9,
        // a.compareTo(b) is Long.compare(9, 5) = 1, which puts b before a; equal times give 0.
        // Long.compare also avoids the overflow a subtraction could hit.
        return Long.compare(another.time, time);
    }
}
