/*
 * Declares a Retrofit GET to forecast.json. It sends the location query, the day count and the key
 * as the q, days and key parameters, and yields a Weather body.
 */
package com.cydevex.weatherforecast.navigation2021.modul.weathermaster.linkapi.api_Darksky;

import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model.model.weather.Weather;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CurrentApiWeather {

    /**
     * The query is the "lat,lon" string sent as q.
     */
    @GET("forecast.json")
    Call<Weather> getWeather3Day(@Query("q") String query, @Query("days") int day, @Query("key") String key);
}
