package com.garbebex.coverscreen.image;

import android.content.Context;

/** SharedPreferences helpers. */
public final class SpHelper {
    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, 0).edit().putString(key, value).commit();
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, 0).edit().putBoolean(key, value).commit();
    }

    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, 0).getString(key, null);
    }

    public static boolean getBoolean(Context context, String file, String key, boolean def) {
        return context.getSharedPreferences(file, 0).getBoolean(key, def);
    }
}
