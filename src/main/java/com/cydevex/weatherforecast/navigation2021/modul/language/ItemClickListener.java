/*
 * Callback for a tapped list row, passing its position and its item.
 */
package com.cydevex.weatherforecast.navigation2021.modul.language;

public interface ItemClickListener<T> {
    void onClickItem(int position, T data);
}
