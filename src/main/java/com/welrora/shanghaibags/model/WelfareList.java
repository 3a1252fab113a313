/*
 * Wraps a list of ForecastBean; the setter stores the same list reference it is given.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class WelfareList {

    private List<ForecastBean> forecast;

    public List<ForecastBean> getForecast() {
        return forecast;
    }

    public void setForecast(List<ForecastBean> forecast) {
        this.forecast = forecast;
    }
}
