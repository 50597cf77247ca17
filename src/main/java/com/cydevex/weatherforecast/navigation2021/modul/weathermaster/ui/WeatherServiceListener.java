package com.cydevex.weatherforecast.navigation2021.modul.weathermaster.ui;

/**
 * Type of an unused field of WeatherForcrashAllday: nothing implements or calls it.
 */
public interface WeatherServiceListener {
}
