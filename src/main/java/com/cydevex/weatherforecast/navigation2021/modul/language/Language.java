/*
 * Holds one language choice: a display name, the code used for the Locale and the saved
 * preference, and a drawable resource id loaded as its icon.
 */
package com.cydevex.weatherforecast.navigation2021.modul.language;

public class Language {
    private String mName;
    private String mCode;
    private int mAvata;

    public Language(String name, String code, int avata) {
        mName = name;
        mCode = code;
        mAvata = avata;
    }

    public String getName() {
        return mName;
    }

    public String getCode() {
        return mCode;
    }

    public int getAvata() {
        return mAvata;
    }
}
