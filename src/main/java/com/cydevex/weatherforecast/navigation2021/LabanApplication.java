package com.cydevex.weatherforecast.navigation2021;

import android.app.Application;

import com.cydevex.weatherforecast.navigation2021.tonghop.kiemtien.iap.SubcriptionUtils;

/**
 * Starts the subscription check once per process: isPremium() reads the application set here.
 */
public class LabanApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SubcriptionUtils.getInstance().init(this);
    }
}
