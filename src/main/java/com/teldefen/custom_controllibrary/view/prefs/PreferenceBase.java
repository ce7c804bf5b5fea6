/*
 * Reads and writes SharedPreferences values by the runtime type of the value passed in. Only
 * String, Boolean, Integer and Long are handled. For any other type, getValue returns the default
 * and putValue writes nothing. Both methods lock on the prefs object. Writes go through apply, and
 * each change notification runs the shell command sync and waits for it to finish.
 */
package com.teldefen.custom_controllibrary.view.prefs;

import android.content.SharedPreferences;

import java.io.IOException;

public class PreferenceBase implements SharedPreferences.OnSharedPreferenceChangeListener {
    protected SharedPreferences prefs;

    public PreferenceBase() {
    }

    protected Object getValue(String key, Object value) {
        // With no prefs set, the default comes back as the value.
        if (this.prefs == null) {
            return value;
        } else {
            synchronized (this.prefs) {
                if (this.prefs != null) {
                    if (value instanceof String) {
                        return this.prefs.getString(key, value.toString());
                    }

                    if (value instanceof Boolean) {
                        return this.prefs.getBoolean(key, (Boolean) value);
                    }

                    if (value instanceof Integer) {
                        // Parsing toString of an Integer returns the same int, so the default
                        // passes through unchanged.
                        return this.prefs.getInt(key, Integer.parseInt(value.toString()));
                    }

                    if (value instanceof Long) {
                        return this.prefs.getLong(key, Long.parseLong(value.toString()));
                    }
                }

                // Other types, such as Float, reach this line and return the default without
                // reading anything.
                return value;
            }
        }
    }

    protected void putValue(String keyString, Object value) {
        if (this.prefs != null) {
            synchronized (this.prefs) {
                if (this.prefs != null) {
                    SharedPreferences.Editor edit = null;
                    if (value instanceof String) {
                        edit = this.prefs.edit().putString(keyString, String.valueOf(value));
                    } else if (value instanceof Boolean) {
                        edit = this.prefs.edit().putBoolean(keyString, (Boolean) value);
                    } else if (value instanceof Integer) {
                        edit = this.prefs.edit().putInt(keyString, Integer.parseInt(value.toString()));
                    } else {
                        if (!(value instanceof Long)) {
                            // Other types return here before any editor is created, so edit is
                            // never null at apply.
                            return;
                        }

                        edit = this.prefs.edit().putLong(keyString, Long.parseLong(value.toString()));
                    }

                    // apply updates memory at once and writes to disk in the background.
                    edit.apply();
                }

            }
        }
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Flush file system buffers after every change.
        try {
            Process sync = Runtime.getRuntime().exec("sync");
            // waitFor blocks the thread that delivers the change notification until the sync
            // process exits.
            sync.waitFor();
            sync.destroy();
        } catch (IOException | InterruptedException e) {
            // Failures are only printed; the stored value has already changed.
            e.printStackTrace();
        }

    }
}
