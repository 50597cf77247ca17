/*
 * Gathers preference keys, intent-extra keys, result codes and process-wide flags used elsewhere
 * in the app, plus setUp, which keeps a counter in the private DATA_LABAN preferences file. setUp
 * must receive an Activity because it may build a dialog from it. The first two calls only bump
 * the counter, and each later call shows the feedback dialog unless RATED_IN_STORE is true.
 */
package com.cydevex.weatherforecast.navigation2021.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.cydevex.weatherforecast.navigation2021.dialog.DialogSendFeedback;

public class LabanConstant {
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;
    public static final String LAST_TIME_INSIDE = "LAST_TIME_INSIDE";
    public static final String LANGUAGE_CODE = "LANGUAGE_CODE";
    public static final String TIME_SHOW_BETTWEN_IN_APP = "TIME_SHOW_BETTWEN_IN_APP";
    public static final String RATED_IN_STORE = "RATED_IN_STORE";
    public static final String TIME_INTO_MAIN = "TIME_INTO_MAIN";
    /**
     * Not final, so any code can change this value at run time; the same holds for METRIC and the
     * boolean flags below.
     */
    public static String UNIT_MEASURE = "Unit of measure";
    public static final String MAGNETIC = "magnetic";
    private static final String PACKAGE_NAME = "com.cydevex.weatherforecast.navigation2021";
    /**
     * Extra keys are prefixed with the package name to keep them distinct from keys used by other
     * packages.
     */
    public static final String RECEIVER_EXTRA = PACKAGE_NAME + ".RECEIVER";
    public static final String LOCATION_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
    public static final String RESULT_KEY_ADDRESS = PACKAGE_NAME + ".RESULT_DATA_KEY";
    public static final String RESULT_KEY_ADDRESS_FULL = PACKAGE_NAME + ".RESULT_DATA_KEY_FULL";
    public static final String LOCATION_STRING_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_STRING_EXTRA";
    public static final String ADMOB_ID_ADOPEN = "YOUR_ADMOB_APP_OPEN_AD_UNIT_ID";
    public static final String ADMOB_ID_BANNER = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static final String ADMOB_ID_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static final String MAX_ID_BANNER = "YOUR_MAX_BANNER_AD_UNIT_ID";
    public static final String MAX_ID_INTERTISAL = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
    public static String METRIC = "metric";
    public static boolean IS_SHOW_ADOPEN = false;
    public static boolean IS_SENSOR = true;
    public static boolean IS_LOCK = false;
    public static final String IS_PRODUCT_PURCHASED = "IS_PRODUCT_PURCHASED";
    public static final String DATA_LABAN = "DATA_LABAN";
    public static final String IS_FIRST_SHOW_DIALOG_ADS = "IS_FIRST_SHOW_DIALOG_ADS";
    public static final String IS_ON_IN_STORE = "IS_ON_IN_STORE";
    public static final String KEY_START_FROM_LANGUAGE = "KEY_START_FROM_LANGUAGE";
    public static final String KEY_START_FROM_MAIN = "KEY_START_FROM_MAIN";
    public static final String IS_SHOW_CHOSE_LANGUAGHE = "IS_SHOW_CHOSE_LANGUAGHE";
    public static final String YOUR_LICENSE_KEY_FROM_GOOGLE_PLAY_CONSOLE = "YOUR_LICENSE_KEY_FROM_GOOGLE_PLAY_CONSOLE";
    public static boolean IS_SHOW_IN_DAY = false;


    public static void setUp(Context context) {
        SharedPreferences share = context.getSharedPreferences(LabanConstant.DATA_LABAN, Context.MODE_PRIVATE);
        int countCurrent = share.getInt(TIME_INTO_MAIN, 0);
        // Calls that read 0 and 1 store 1 and 2 and return; from the third call on, the counter
        // stays at 2, so every later call reaches the rating check.
        if (countCurrent < 2) {
            share.edit().putInt(TIME_INTO_MAIN, (countCurrent + 1)).apply();
            return;
        }
        // Defaults to false, so the dialog keeps showing until something writes true under this
        // key.
        boolean isRated = share.getBoolean(RATED_IN_STORE, false);
        if (!isRated) {
            // The cast throws ClassCastException if context is not an Activity.
            DialogSendFeedback dialogSendFeedback = new DialogSendFeedback((Activity) context, null);
            dialogSendFeedback.show();
        }
    }
}
