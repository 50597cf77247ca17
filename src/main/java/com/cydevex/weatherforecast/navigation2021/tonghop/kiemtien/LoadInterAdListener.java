/*
 * Callback contract with separate no-argument methods for a load success and a load error.
 */
package com.cydevex.weatherforecast.navigation2021.tonghop.kiemtien;

public interface LoadInterAdListener {
    void onLoadSuccess();
    void onLoadError();
}
