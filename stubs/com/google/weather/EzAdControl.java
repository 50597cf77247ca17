package com.google.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.weather.listenner.LoadAdCallback;
import com.google.weather.listenner.ShowAdCallback;

/**
 * Stand-in for the ad SDK's control: there is no ad network on these machines, so no ad ever loads
 * or shows. Setting a load callback starts a load that reports onError, and a show reports
 * onDisplayFaild, each on the main thread as the SDK would, so every caller goes on without an ad.
 */
public class EzAdControl {
    private static EzAdControl instance;
    private ShowAdCallback showAdCallback;

    public static EzAdControl getInstance(Context context) {
        if (instance == null) {
            instance = new EzAdControl();
        }
        return instance;
    }

    public EzAdControl setLoadAdCallback(LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onError);
        return this;
    }

    public EzAdControl setShowAdCallback(ShowAdCallback callback) {
        showAdCallback = callback;
        return this;
    }

    public void showAds() {
        reportNoAd();
    }

    public void showOpenAds() {
        reportNoAd();
    }

    private void reportNoAd() {
        ShowAdCallback callback = showAdCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onDisplayFaild);
        }
    }
}
