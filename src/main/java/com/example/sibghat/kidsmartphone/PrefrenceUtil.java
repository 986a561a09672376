/*
 * Writes and reads string values in one private shared-preferences file; both methods open it by
 * the same name, so they always see the same store.
 */
package com.example.sibghat.kidsmartphone;

import android.content.Context;

/**
 * Keeps strings in the app's shared preferences. MainActivity stores each person's picture path
 * under "girl", "boy" and "grandmother".
 */
public class PrefrenceUtil {
    private static final String PREFS_NAME = "kidsmartphone";

    public static void SavePrefrence(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getPrefrence call straight after sees the new value.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * @return the stored string, or null when none is stored under key
     */
    public static String getPrefrence(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
