package com.welrora.shanghaibags.event;

/**
 * Posted on RxBus when the user's avatar has changed.
 */
public class ChangeAvatarEvent {
    private final String avatar;

    public ChangeAvatarEvent(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }
}
