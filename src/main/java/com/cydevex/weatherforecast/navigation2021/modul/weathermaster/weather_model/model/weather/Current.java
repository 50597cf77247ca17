/*
 * Gson fills the current conditions, with units given by the JSON keys: Celsius, km/h, percent,
 * km, millibar and mm. Boxed types let an absent key stay null. Unboxing such a value into a
 * primitive throws.
 */
package com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model.model.weather;

import com.google.gson.annotations.SerializedName;

public class Current {
    @SerializedName("temp_c")
    private Double tempC;
    @SerializedName("condition")
    private Condition condition;
    @SerializedName("wind_kph")
    private Double windKph;
    @SerializedName("humidity")
    private Integer humidity;
    @SerializedName("vis_km")
    private Double visKm;
    @SerializedName("pressure_mb")
    private Double pressureMb;
    @SerializedName("uv")
    private Double uv;
    @SerializedName("precip_mm")
    private Double precipMm;

    public Double getTempC() {
        return tempC;
    }

    public Condition getCondition() {
        return condition;
    }

    public Double getWindKph() {
        return windKph;
    }

    /**
     * A whole-number percentage, unlike the Double fields.
     */
    public Integer getHumidity() {
        return humidity;
    }

    public Double getVisKm() {
        return visKm;
    }

    public Double getPressureMb() {
        return pressureMb;
    }

    public Double getUv() {
        return uv;
    }

    public Double getPrecipMm() {
        return precipMm;
    }
}
