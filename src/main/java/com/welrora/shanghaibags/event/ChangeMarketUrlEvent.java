package com.welrora.shanghaibags.event;

/**
 * Asks the market tab to open a page.
 */
public class ChangeMarketUrlEvent {
    private final String url;

    public ChangeMarketUrlEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
