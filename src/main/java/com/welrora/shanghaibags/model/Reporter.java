/*
 * Describes one reporter: an int id, a name, an avatar, a description, and two int fields,
 * attention and isattention. NewHomeBean and NewsContentBean both refer to it.
 */
package com.welrora.shanghaibags.model;

public class Reporter {

    private int id;
    private String name;
    private String avatar;
    private String description;
    /**
     * Plain int with no range check.
     */
    private int attention;
    /**
     * An int rather than a boolean, so any value is stored; this class gives no meaning to
     * particular values.
     */
    private int isattention;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getIsattention() {
        return isattention;
    }

    public void setIsattention(int isattention) {
        this.isattention = isattention;
    }
}
