/*
 * A process-wide singleton over the shared preferences file named after the package, exposing
 * boolean get and put. It registers itself for change callbacks, so every stored change triggers
 * the base class's sync handler.
 */
package com.teldefen.custom_controllibrary.view.prefs;

import android.content.Context;

public class AppPreferences extends PreferenceBase {
    private static AppPreferences instance = null;

    private AppPreferences(Context context) {
        // The preferences file is named after the package.
        this.prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Registering here means every later put through this object also fires
        // onSharedPreferenceChanged.
        this.prefs.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Only the context from the first call is used; contexts passed later are ignored.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences(context);
                }
            }
        }

        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // A Boolean default selects the Boolean branch in getValue, so the cast returns the stored
        // value or the default.
        return (Boolean) this.getValue(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        this.putValue(key, value);
    }
}
