package com.welrora.shanghaibags.event;

/**
 * Posted on RxBus when the user logs in, changes the name or logs out (empty name).
 */
public class LoginEvent {
    private final String userName;

    public LoginEvent(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
