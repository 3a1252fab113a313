/*
 * Holds one item with its poster, nickname, text, time, images, coloured keyboard labels and its
 * comments. It also holds display state: a line count, two expand flags and a page number. Those
 * fields start at set defaults, so a fresh object reports linesCount -1 and page 1 before any
 * caller touches them.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class BrokeNews {

    private String id;
    private String poster;
    private String nickname;
    private String newstext;
    private long newstime;
    private List<String> images;
    private List<Keyboard> keyboard;
    private List<BrokeNewsComment> brokeNewsCommentList;
    /**
     * The -1 start lets a caller tell a line count that was never set from a real count of zero.
     * The setter accepts any int, so that sentinel only holds until the first call.
     */
    private int linesCount = -1;
    private boolean showExpend;
    private boolean commentExpand;
    /**
     * page starts at 1, not 0, so a caller reading it before any set gets 1; nothing in this class
     * advances or resets it.
     */
    private int page = 1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNewstext() {
        return newstext;
    }

    public void setNewstext(String newstext) {
        this.newstext = newstext;
    }

    public long getNewstime() {
        return newstime;
    }

    public void setNewstime(long newstime) {
        this.newstime = newstime;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<Keyboard> getKeyboard() {
        return keyboard;
    }

    public void setKeyboard(List<Keyboard> keyboard) {
        this.keyboard = keyboard;
    }

    public List<BrokeNewsComment> getBrokeNewsCommentList() {
        return brokeNewsCommentList;
    }

    public void setBrokeNewsCommentList(List<BrokeNewsComment> brokeNewsCommentList) {
        this.brokeNewsCommentList = brokeNewsCommentList;
    }

    public int getLinesCount() {
        return linesCount;
    }

    public void setLinesCount(int linesCount) {
        this.linesCount = linesCount;
    }

    public boolean isShowExpend() {
        return showExpend;
    }

    public void setShowExpend(boolean showExpend) {
        this.showExpend = showExpend;
    }

    public boolean isCommentExpand() {
        return commentExpand;
    }

    public void setCommentExpand(boolean commentExpand) {
        this.commentExpand = commentExpand;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Keyboard pairs a label text with a color string, kept exactly as set; the color is not
     * parsed or checked.
     */
    public static class Keyboard {

        private String text;
        private String color;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
