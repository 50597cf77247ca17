/*
 * Callback contract with separate no-argument methods for a load success and a load failure.
 */
package com.cydevex.weatherforecast.navigation2021.tonghop.kiemtien;

public interface AdOpenAppListener {
    void onLoaded();
    void onLoadFail();
}
