/*
 * Loads fonts from the assets fonts folder once per file name and keeps them in a static map
 * shared by all callers.
 */
package com.cydevex.weatherforecast.navigation2021.view;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceManager {
    private static HashMap<String, Typeface> mCache = new HashMap<>();

    public static Typeface get(Context c,String assetPath) {
        // A failed load stores nothing, so get returns null and tries again on the next call.
        if (!mCache.containsKey(assetPath)){
            try {
                Typeface t = Typeface.createFromAsset(c.getAssets(), "fonts/" + assetPath);
                mCache.put(assetPath, t);
            } catch (Exception e) {
            }
        }
        return mCache.get(assetPath);
    }
}
