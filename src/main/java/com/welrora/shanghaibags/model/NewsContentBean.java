/*
 * Models one news article's detail: text fields (title, time, column name, writer, summary,
 * content), content and video URLs with a poster, two ints, the reporter and share info, and four
 * lists. The lists hold columns, comments, outside links and album content. The nested ColumnBean,
 * CommentsBean and ListBean give three of those lists their element types. CommentsBean is also
 * the element type in MoreDicuss, and each comment nests its replies as ReCommentBean items. Any
 * list stays null until set.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class NewsContentBean {

    private String title;
    private String newstime;
    private String columnName;
    private String writer;
    private String summary;
    private String content;
    /**
     * contentURL, videoURL and videoPoster are plain Strings; no URL parsing or validation happens
     * here.
     */
    private String contentURL;
    private String videoURL;
    private String videoPoster;
    /**
     * Plain int with no range check; any value, negative included, is stored as given.
     */
    private int zcnum;
    /**
     * An int, not a boolean, so callers compare its value themselves; this class offers no helper
     * for it.
     */
    private int closeComment;
    private Reporter reporter;
    private SharedObject shareInfo;
    private List<ColumnBean> column;
    private List<CommentsBean> comments;
    /**
     * Outside links use the nested ListBean. It has the same link, linkType, showMode and
     * shareInfo fields as NewHomeBean and TopicListBean.ListBean.
     */
    private List<ListBean> outlink;
    /**
     * Holds AlbumBean.Album items; this class only stores the list and does nothing with its
     * elements.
     */
    private List<AlbumBean.Album> modeContent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewstime() {
        return newstime;
    }

    public void setNewstime(String newstime) {
        this.newstime = newstime;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentURL() {
        return contentURL;
    }

    public void setContentURL(String contentURL) {
        this.contentURL = contentURL;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getVideoPoster() {
        return videoPoster;
    }

    public void setVideoPoster(String videoPoster) {
        this.videoPoster = videoPoster;
    }

    public int getZcnum() {
        return zcnum;
    }

    public void setZcnum(int zcnum) {
        this.zcnum = zcnum;
    }

    public int getCloseComment() {
        return closeComment;
    }

    public void setCloseComment(int closeComment) {
        this.closeComment = closeComment;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    public SharedObject getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(SharedObject shareInfo) {
        this.shareInfo = shareInfo;
    }

    public List<ColumnBean> getColumn() {
        return column;
    }

    public void setColumn(List<ColumnBean> column) {
        this.column = column;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public List<ListBean> getOutlink() {
        return outlink;
    }

    public void setOutlink(List<ListBean> outlink) {
        this.outlink = outlink;
    }

    public List<AlbumBean.Album> getModeContent() {
        return modeContent;
    }

    public void setModeContent(List<AlbumBean.Album> modeContent) {
        this.modeContent = modeContent;
    }

    /**
     * A column entry with subscribe held as an int. There is no getter for the raw value, only the
     * derived isSubscribed.
     */
    public static class ColumnBean {

        private String columnID;
        private String columnIcon;
        private String columnName;
        private int subscribe;

        public String getColumnID() {
            return columnID;
        }

        public void setColumnID(String columnID) {
            this.columnID = columnID;
        }

        public String getColumnIcon() {
            return columnIcon;
        }

        public void setColumnIcon(String columnIcon) {
            this.columnIcon = columnIcon;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public void setSubscribe(int subscribe) {
            this.subscribe = subscribe;
        }

        /**
         * True only when subscribe equals exactly 1. A stored 1 gives true, while 0, 2 or -1 all
         * give false. An unset field defaults to 0 and so reads as unsubscribed.
         */
        public boolean isSubscribed() {
            return subscribe == 1;
        }
    }

    /**
     * One top-level comment. Replies live in reComments rather than as separate CommentsBean
     * entries, so the tree is only two levels deep.
     */
    public static class CommentsBean {

        private String commentID;
        private String userID;
        private String avatar;
        private String username;
        private String timestamp;
        private String comment;
        /**
         * goodCount is an int while userID and timestamp stay Strings, so only the count can be
         * used numerically without parsing.
         */
        private int goodCount;
        /**
         * Stays null until set, so check it before iterating over replies.
         */
        private List<ReCommentBean> reComments;

        public String getCommentID() {
            return commentID;
        }

        public void setCommentID(String commentID) {
            this.commentID = commentID;
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getGoodCount() {
            return goodCount;
        }

        public void setGoodCount(int goodCount) {
            this.goodCount = goodCount;
        }

        public List<ReCommentBean> getReComments() {
            return reComments;
        }

        public void setReComments(List<ReCommentBean> reComments) {
            this.reComments = reComments;
        }
    }

    /**
     * One outside link entry. It carries a newsName where TopicListBean.ListBean carries a title,
     * and it has no image or timestamp.
     */
    public static class ListBean {

        private String newsName;
        private int linkType;
        private String link;
        private int showMode;
        private SharedObject shareInfo;

        public String getNewsName() {
            return newsName;
        }

        public void setNewsName(String newsName) {
            this.newsName = newsName;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getShowMode() {
            return showMode;
        }

        public void setShowMode(int showMode) {
            this.showMode = showMode;
        }

        public SharedObject getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(SharedObject shareInfo) {
            this.shareInfo = shareInfo;
        }
    }
}
