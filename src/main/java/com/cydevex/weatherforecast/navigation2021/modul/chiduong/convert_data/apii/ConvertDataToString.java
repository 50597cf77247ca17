package com.cydevex.weatherforecast.navigation2021.modul.chiduong.convert_data.apii;

import android.content.Context;

import com.cydevex.weatherforecast.navigation2021.view.LabanConstant;

import java.util.Locale;

/**
 * Settings in the DATA_LABAN preferences, and coordinates as text.
 */
public class ConvertDataToString {

    // Null when the key was never saved.
    public static String getSetting(Context context, String key) {
        return context.getSharedPreferences(LabanConstant.DATA_LABAN, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void saveSettings(Context context, String key, String value) {
        context.getSharedPreferences(LabanConstant.DATA_LABAN, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Degrees, minutes and seconds to a tenth, e.g. 21.0285, 105.8542 gives
     * {21°01'42.6"N, 105°51'15.1"E}.
     */
    public static String[] getInDegreesMinutesSeconds(double latitude, double longitude) {
        return new String[]{toDms(latitude, latitude >= 0 ? "N" : "S"), toDms(longitude, longitude >= 0 ? "E" : "W")};
    }

    /**
     * Degrees and minutes to a thousandth, e.g. 21.0285, 105.8542 gives {21°01.710'N, 105°51.252'E}.
     */
    public static String[] getInDegreesDecimalMinutes(double latitude, double longitude) {
        return new String[]{toDdm(latitude, latitude >= 0 ? "N" : "S"), toDdm(longitude, longitude >= 0 ? "E" : "W")};
    }

    private static String toDms(double value, String hemisphere) {
        // Rounded once in tenths of a second, so 59.96" carries into the next minute as 00.0".
        long tenths = Math.round(Math.abs(value) * 36000);
        long seconds = tenths % 600;
        return String.format(Locale.US, "%d°%02d'%02d.%d\"%s", tenths / 36000, (tenths % 36000) / 600,
                seconds / 10, seconds % 10, hemisphere);
    }

    private static String toDdm(double value, String hemisphere) {
        // Rounded once in thousandths of a minute, so 59.9996' carries into the next degree.
        long thousandths = Math.round(Math.abs(value) * 60000);
        long minutes = thousandths % 60000;
        return String.format(Locale.US, "%d°%02d.%03d'%s", thousandths / 60000, minutes / 1000, minutes % 1000, hemisphere);
    }
}
