package com.welrora.shanghaibags.event;

/**
 * Posted on RxBus to close the screens of the login flow.
 */
public class FinishEvent {
}
