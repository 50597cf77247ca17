/*
 * One hour of a forecast day as Gson reads it: time_epoch, temp_c and condition fill boxed fields,
 * so each getter returns null for a key the reply lacks.
 */
package com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model.model.weather;

import com.google.gson.annotations.SerializedName;

public class Hour {
    // Seconds since 1970-01-01 UTC.
    @SerializedName("time_epoch")
    private Long timeEpoch;
    @SerializedName("temp_c")
    private Double tempC;
    @SerializedName("condition")
    private Condition condition;

    public Long getTimeEpoch() {
        return timeEpoch;
    }

    public Double getTempC() {
        return tempC;
    }

    public Condition getCondition() {
        return condition;
    }
}
