package com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model.model.weather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One forecast day: its date (yyyy-MM-dd), the day's summary and its 24 hours.
 */
public class Forecastday {
    @SerializedName("date")
    private String date;
    @SerializedName("day")
    private Day day;
    @SerializedName("hour")
    private List<Hour> hour;

    public String getDate() {
        return date;
    }

    public Day getDay() {
        return day;
    }

    public List<Hour> getHour() {
        return hour;
    }
}
