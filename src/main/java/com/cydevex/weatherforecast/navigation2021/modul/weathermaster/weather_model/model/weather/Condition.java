/*
 * Gson target for a weather condition: its description text and its icon address.
 */
package com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model.model.weather;

import com.google.gson.annotations.SerializedName;

public class Condition {
    @SerializedName("text")
    private String text;
    // Icon address without its scheme, e.g. "//host/icon/1000.png".
    @SerializedName("icon")
    private String icon;

    public String getText() {
        return text;
    }

    /**
     * Needs a scheme added before loading, as ListWeekAdapter does.
     */
    public String getIcon() {
        return icon;
    }
}
