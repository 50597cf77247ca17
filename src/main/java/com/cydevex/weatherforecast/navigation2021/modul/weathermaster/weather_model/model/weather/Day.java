/*
 * Gson fills this summary of one forecast day from the keys maxtemp_c, mintemp_c and condition; a
 * key the reply lacks leaves its boxed field, and so its getter's result, null.
 */
package com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model.model.weather;

import com.google.gson.annotations.SerializedName;

public class Day {
    @SerializedName("maxtemp_c")
    private Double maxtempC;
    @SerializedName("mintemp_c")
    private Double mintempC;
    @SerializedName("condition")
    private Condition condition;

    public Double getMaxtempC() {
        return maxtempC;
    }

    public Double getMintempC() {
        return mintempC;
    }

    public Condition getCondition() {
        return condition;
    }
}
