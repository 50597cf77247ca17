/*
 * Gson fills the list of forecast days from the forecastday key, and the getter returns that list
 * as held, null when the key is missing.
 */
package com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model.model.weather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Forecast {
    @SerializedName("forecastday")
    private List<Forecastday> forecastday;

    public List<Forecastday> getForecastday() {
        return forecastday;
    }
}
