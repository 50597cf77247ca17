package com.google.weather.listenner;

/**
 * Stand-in for the ad SDK's show callback (see EzAdControl).
 */
public interface ShowAdCallback {
    void onDisplay();

    void onDisplayFaild();

    void onClosed();
}
