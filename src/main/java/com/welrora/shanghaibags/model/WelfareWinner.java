/*
 * Holds one winner entry as three strings: a picture, a user name and a phone. Each is stored and
 * returned unchanged.
 */
package com.welrora.shanghaibags.model;

public class WelfareWinner {

    private String userpic;
    private String userName;
    private String phone;

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
