/*
 * Callback that receives a string key each time a MySubject broadcasts a change.
 */
package com.cydevex.weatherforecast.navigation2021.tonghop.kiemtien.iap;

public interface MyObserver {
    void update(String key);
}
