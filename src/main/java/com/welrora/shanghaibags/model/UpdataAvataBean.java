/*
 * Holds a single avatar string, with nothing beyond storing and returning it.
 */
package com.welrora.shanghaibags.model;

public class UpdataAvataBean {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
