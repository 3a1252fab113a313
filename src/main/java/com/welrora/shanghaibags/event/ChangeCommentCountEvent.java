package com.welrora.shanghaibags.event;

/**
 * Posted on RxBus when a comment was added to a live room.
 */
public class ChangeCommentCountEvent {
    private final int commentCount;

    public ChangeCommentCountEvent(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
