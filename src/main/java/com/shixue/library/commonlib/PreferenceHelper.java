// The maker's library com.shixue.library, written in the project from its callers.
package com.shixue.library.commonlib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each call fetches the "config" preferences through AppUtils.context, so AppUtils.init must have
 * run first; otherwise the context is null and this throws a NullPointerException.
 */
public class PreferenceHelper {
    private static SharedPreferences prefs() {
        return AppUtils.context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * An absent key reads as 0, so a stored 0 and a missing key look the same.
     */
    public static long readLong(String key) {
        return prefs().getLong(key, 0);
    }

    public static int readInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    /**
     * An absent key reads as the empty string, not null.
     */
    public static String readString(String key) {
        return readString(key, "");
    }

    public static String readString(String key, String def) {
        return prefs().getString(key, def);
    }

    /**
     * apply() writes to disk in the background, but the next read in this process already sees the
     * new value.
     */
    public static void write(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void write(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void write(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
