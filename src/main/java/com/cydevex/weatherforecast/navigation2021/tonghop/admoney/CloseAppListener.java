/*
 * Callback contract with one no-argument method, finishApp, for implementers.
 */
package com.cydevex.weatherforecast.navigation2021.tonghop.admoney;

public interface CloseAppListener {
    void finishApp();
}
