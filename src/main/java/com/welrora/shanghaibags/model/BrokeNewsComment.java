/*
 * Holds one comment with its author id and name, a timestamp, a comment id, the text and a list of
 * ReCommentBean replies, all as plain fields.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class BrokeNewsComment {

    private String userID;
    private String username;
    /**
     * timestamp is a String here, not a long as in BrokeNews.newstime, so any sorting or date
     * formatting must parse it first. reComments is returned by reference and is null until set.
     */
    private String timestamp;
    private String commentID;
    private String comment;
    private List<ReCommentBean> reComments;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCommentID() {
        return commentID;
    }

    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<ReCommentBean> getReComments() {
        return reComments;
    }

    public void setReComments(List<ReCommentBean> reComments) {
        this.reComments = reComments;
    }
}
