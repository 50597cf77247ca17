/*
 * Callback contract with one no-argument method, onloadedMoney, for implementers.
 */
package com.cydevex.weatherforecast.navigation2021.tonghop.admoney;

public interface CompassAdListener {
    void onloadedMoney();
}
