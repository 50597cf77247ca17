// Stand-in for the Places SDK's Places, which needs Google Play services that these machines lack:
// remembers that the app set up place search with its key.
package com.google.android.libraries.places.api;

import android.content.Context;

import java.util.Locale;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key, Locale locale) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
