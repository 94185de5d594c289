/*
 * Keeps one process-wide instance around the app's SharedPreferences file "brinedor_settings",
 * built on the first getInstance call. Int and string values are saved and read by key.
 */
package com.brinedor.music.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store, one SharedPreferences file shared by every screen.
 */
public class Sputils {
    private static Sputils instance;
    private final SharedPreferences preferences;

    private Sputils(Context context) {
        // The application context is used so the singleton does not keep the first caller's
        // activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("brinedor_settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first calls cannot build two instances. Later calls ignore the context
     * they pass.
     */
    public static synchronized Sputils getInstance(Context context) {
        if (instance == null) {
            instance = new Sputils(context);
        }
        return instance;
    }

    public void save(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a getInt straight
        // afterwards sees the new value.
        preferences.edit().putInt(key, value).apply();
    }

    public void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
