package com.welrora.shanghaibags.event;

/**
 * The result of a payment, for the market page.
 */
public class PayResultEvent {
    private final String payResult;

    public PayResultEvent(String payResult) {
        this.payResult = payResult;
    }

    public String getPayResult() {
        return payResult;
    }
}
