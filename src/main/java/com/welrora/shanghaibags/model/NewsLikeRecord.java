/*
 * Stores one liked news id as a single-String LitePal row, persisted through inherited DataSupport
 * methods.
 */
package com.welrora.shanghaibags.model;

import org.litepal.crud.DataSupport;

/**
 * 已点赞的新闻（LitePal 表，newsid 列）
 */
public class NewsLikeRecord extends DataSupport {

    private String newsid;

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }
}
