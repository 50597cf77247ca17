package com.cydevex.weatherforecast.navigation2021.modul.chiduong.convert_data.apii;

import android.os.Handler;
import android.os.Looper;

import com.cydevex.weatherforecast.navigation2021.modul.chiduong.noi_diem.DirectModel;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit client for the Directions API. The base URL is the system property
 * "directions.base.url", the real service when it is not set.
 */
public class ApiGetLocation {
    private static final String BASE_URL = "https://maps.googleapis.com/maps/api/";

    public static ApiInterface getApiInterface() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("directions.base.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                // Responses are handed to the main thread, where the callers touch the map.
                .callbackExecutor(mainHandler::post)
                .build()
                .create(ApiInterface.class);
    }

    public interface ApiInterface {
        /**
         * origin is "lat,long"; destination is a place name; alternatives lets the service offer
         * more than one route.
         */
        @GET("directions/json")
        Call<DirectModel> getDirectAll(@Query("origin") String origin, @Query("destination") String destination,
                                       @Query("key") String key, @Query("alternatives") boolean alternatives);
    }
}
