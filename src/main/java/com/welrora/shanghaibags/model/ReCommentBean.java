/*
 * Holds one reply under a comment: the replier's name, the reply text, its time, and an admin
 * marker.
 */
package com.welrora.shanghaibags.model;

public class ReCommentBean {

    /**
     * Kept as a String, not a boolean, so callers compare its text; the accepted values are not
     * defined here.
     */
    private String isadmin;
    private String reUserName;
    private String reText;
    private String reTime;

    public String getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(String isadmin) {
        this.isadmin = isadmin;
    }

    public String getReUserName() {
        return reUserName;
    }

    public void setReUserName(String reUserName) {
        this.reUserName = reUserName;
    }

    public String getReText() {
        return reText;
    }

    public void setReText(String reText) {
        this.reText = reText;
    }

    public String getReTime() {
        return reTime;
    }

    public void setReTime(String reTime) {
        this.reTime = reTime;
    }
}
