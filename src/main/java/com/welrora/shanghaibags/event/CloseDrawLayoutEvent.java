package com.welrora.shanghaibags.event;

/**
 * Posted on RxBus to close the home screen's side drawer, at once or animated.
 */
public class CloseDrawLayoutEvent {
    private final boolean closeNow;

    public CloseDrawLayoutEvent(boolean closeNow) {
        this.closeNow = closeNow;
    }

    public boolean getCloseNow() {
        return closeNow;
    }
}
