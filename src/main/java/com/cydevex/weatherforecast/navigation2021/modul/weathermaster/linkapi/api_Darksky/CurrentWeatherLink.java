package com.cydevex.weatherforecast.navigation2021.modul.weathermaster.linkapi.api_Darksky;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CurrentWeatherLink {
    private static final String BASE_URL = "https://api.weatherapi.com/v1/";

    public static CurrentApiWeather createApi() {
        // Callbacks are posted to the main thread, where they touch the views.
        Handler handler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                // The system property weather.base.url, when set, points the calls at another
                // server, such as a local one.
                .baseUrl(System.getProperty("weather.base.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build();
        return retrofit.create(CurrentApiWeather.class);
    }
}
