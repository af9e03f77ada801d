package com.zc.base.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's one preferences class, over one SharedPreferences file; also reads the manifest's meta-data.
 */
public class ConfigUtils {
    private static final String FILE = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * The stored text, or null when the key is absent.
     */
    public static String get(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static String getOrDefault(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /**
     * Stores the value as text; a null value removes the key.
     */
    public static void put(Context context, String key, Object value) {
        // Everything is stored as a string, so a number put here must be read back with get.
        // getLong on such a key throws ClassCastException.
        prefs(context).edit().putString(key, value == null ? null : String.valueOf(value)).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * The stored number, or null when the key is absent.
     */
    public static Long getLong(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        // contains is checked first because getLong alone cannot tell a stored 0 from an absent
        // key.
        return prefs.contains(key) ? prefs.getLong(key, 0) : null;
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // Non-string values come back as text; for example, an integer 5 becomes "5".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields null, just as a missing key does.
            return null;
        }
    }
}
