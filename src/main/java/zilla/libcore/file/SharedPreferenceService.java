/*
 * Lazily creates one instance and fetches the default SharedPreferences of Zilla.APP on each call,
 * so Zilla.initSystem must have run first. get picks the typed getter from the class of the
 * default value, and put picks the typed putter from the class of the value. Any other type is
 * stored and read as a String.
 */
package zilla.libcore.file;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import zilla.libcore.Zilla;

/**
 * Typed access to the Application's default SharedPreferences: the type of the default value
 * (get) or of the value (put) picks the preference type.
 */
public class SharedPreferenceService {
    private static SharedPreferenceService instance;

    public static SharedPreferenceService getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceService();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(Zilla.APP);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        SharedPreferences sp = preferences();
        Object value;
        // A null default falls through to the String branch. If the key holds a value of another
        // type, the chosen typed getter throws ClassCastException.
        if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            value = sp.getString(key, (String) defValue);
        }
        return (T) value;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other object is saved as its String.valueOf text, e.g. a Double 1.5 becomes
            // "1.5"; a null value is passed to putString as null.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }
}
