/*
 * Stores one liked live as a LitePal row of two Strings; saving, querying and deleting come from
 * the inherited DataSupport methods, not from code here.
 */
package com.welrora.shanghaibags.model;

import org.litepal.crud.DataSupport;

/**
 * 已点赞的直播（LitePal 表，liveId 存在 liveid 列）
 */
public class LiveDanmakuLikeRecord extends DataSupport {

    private String liveId;
    private String liveUrl;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }
}
