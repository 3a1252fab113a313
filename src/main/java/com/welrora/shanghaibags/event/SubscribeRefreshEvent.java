package com.welrora.shanghaibags.event;

/**
 * Posted on RxBus when the column subscriptions have changed.
 */
public class SubscribeRefreshEvent {
    private final boolean isUpdate;

    public SubscribeRefreshEvent(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }
}
