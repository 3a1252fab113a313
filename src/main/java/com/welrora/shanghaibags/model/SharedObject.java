/*
 * Holds share content as four Strings: image, title, text and link. It implements Serializable and
 * is the share type used by NewHomeBean, NewsContentBean and TopicListBean.
 */
package com.welrora.shanghaibags.model;

import java.io.Serializable;

public class SharedObject implements Serializable {

    private String image;
    private String title;
    private String text;
    private String link;

    /**
     * The only constructor takes all four values and stores them as given, with no null checks;
     * the setters can change them afterwards.
     */
    public SharedObject(String image, String title, String text, String link) {
        this.image = image;
        this.title = title;
        this.text = text;
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
