package com.welrora.shanghaibags.event;

/**
 * Posted on RxBus when the welfare detail screen closes, so the list reloads.
 */
public class WelfareDetailFinishEvent {
}
