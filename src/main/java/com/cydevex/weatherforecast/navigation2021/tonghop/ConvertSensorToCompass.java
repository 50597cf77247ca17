package com.cydevex.weatherforecast.navigation2021.tonghop;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ConvertSensorToCompass {

    /**
     * Screen size in pixels, x the width and y the height in the current orientation.
     */
    public static Point getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
