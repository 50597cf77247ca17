package com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model.model;

/**
 * Element type of the screen's hourly list, which nothing fills.
 */
public class HourlyData {
}
