package com.google.weather.listenner;

/**
 * Stand-in for the ad SDK's load callback (see EzAdControl).
 */
public interface LoadAdCallback {
    void onLoaded();

    void onError();
}
