/*
 * Stores and reads single values in one private preferences file, choosing the typed accessor from
 * the runtime type of the value or default. Reads must use a default of the same type the key was
 * written with.
 */
package com.ixmerex.deersound.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixmerex.deersound.app.DeerSoundApplication;

public class SPUtils {
    private static final String FILE_NAME = "deersound_data";

    /**
     * Looked up on each call through the application context, so no preferences object is held
     * here.
     */
    private static SharedPreferences sp() {
        return DeerSoundApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, e.g. a Double, is stored as its toString() text; null removes the
            // key, as putString(null) does.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply() updates memory now and writes to disk in the background without reporting
        // failure.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null or String default lands here; a default of any other unlisted type fails the
        // String cast.
        return sp.getString(key, (String) defaultValue);
    }
}
