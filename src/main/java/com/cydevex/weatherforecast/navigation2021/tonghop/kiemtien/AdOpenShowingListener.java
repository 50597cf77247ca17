/*
 * Callback contract with three no-argument methods, for show success, show failure and dismissal.
 */
package com.cydevex.weatherforecast.navigation2021.tonghop.kiemtien;

public interface AdOpenShowingListener {
    void onShowSuccess();
    void onShowFail();
    void onShowDismis();
}
