/*
 * Each saved instance is one LitePal row holding only a commentId; the class declares no
 * uniqueness on that id.
 */
package com.welrora.shanghaibags.model;

import org.litepal.crud.DataSupport;

/**
 * 已点赞的评论（LitePal 表）
 */
public class DicussLikeRecord extends DataSupport {

    private String commentId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
