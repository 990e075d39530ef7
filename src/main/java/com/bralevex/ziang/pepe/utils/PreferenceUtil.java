/*
 * Wraps one private SharedPreferences file named "pepe" in static string get and put methods; init
 * must run before either, or `sp` is null.
 */
package com.bralevex.ziang.pepe.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取
 */
public class PreferenceUtil {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("pepe", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply saves in the background, but the new value is readable right away from memory.
        sp.edit().putString(key, value).apply();
    }
}
