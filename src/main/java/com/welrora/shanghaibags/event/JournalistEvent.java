package com.welrora.shanghaibags.event;

/**
 * Posted on RxBus when a reporter was followed or unfollowed.
 */
public class JournalistEvent {
}
