package com.google.weather.remote;

/**
 * Stand-in for the ad SDK's remote config: no remote config service is reachable here, so it holds
 * no remote values and every key reads as unset (empty, false, 0).
 */
public class AppConfigs {
    public static String getString(String key) {
        return "";
    }

    public static boolean getBoolean(String key) {
        return false;
    }

    public static int getInt(String key) {
        return 0;
    }
}
