/*
 * Wraps the "launcher_sp" SharedPreferences file behind one lazily created, process-wide instance.
 * get and put choose the typed getter or editor call from the runtime class of the default or the
 * value, which may be String, Boolean, Integer or Long. The instance registers itself as a change
 * listener, so every change reported for that file runs a "sync" command.
 */
package com.teldefen.m07_2_8.battery;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

/**
 * This class holds shared preferences
 */
public class PrefsManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Created by the first getInstance call, so the Context passed then decides which preferences
     * every later caller uses.
     */
    private static PrefsManager instance;
    private SharedPreferences prefs;

    private PrefsManager(Context context) {
        prefs = context.getSharedPreferences("launcher_sp", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Double-checked creation; after the first call the context argument is ignored.
     */
    public static PrefsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager(context);
                }
            }
        }
        return instance;
    }

    // Flush file system buffers after every preference change
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        try {
            // exec only starts the process and does not wait for it; an IOException from starting
            // it is printed and dropped.
            Runtime.getRuntime().exec("sync");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, get("bat", 80) calls getInt("bat", 80). A default of another type, or null,
     * skips the lookup and is returned as is. If the key holds a different stored type, the
     * SharedPreferences getter throws ClassCastException.
     */
    public Object get(String key, Object defaultValue) {
        if (prefs != null) {
            synchronized (prefs) {
                if (prefs != null) {
                    if (defaultValue instanceof String) {
                        return prefs.getString(key, defaultValue.toString());
                    } else if (defaultValue instanceof Boolean) {
                        return prefs.getBoolean(key, (Boolean) defaultValue);
                    } else if (defaultValue instanceof Integer) {
                        return prefs.getInt(key, Integer.parseInt(defaultValue.toString()));
                    } else if (defaultValue instanceof Long) {
                        return prefs.getLong(key, Long.parseLong(defaultValue.toString()));
                    }
                }
            }
        }
        return defaultValue;
    }


    /**
     * apply writes asynchronously; values of any other type, including null, are not stored.
     */
    public void put(String key, Object object) {
        if (prefs != null) {
            synchronized (prefs) {
                if (prefs != null) {
                    if (object instanceof String) {
                        prefs.edit().putString(key, String.valueOf(object)).apply();
                    } else if (object instanceof Boolean) {
                        prefs.edit().putBoolean(key, (Boolean) object).apply();
                    } else if (object instanceof Integer) {
                        prefs.edit().putInt(key, Integer.parseInt(object.toString())).apply();
                    } else if (object instanceof Long) {
                        prefs.edit().putLong(key, Long.parseLong(object.toString())).apply();
                    }
                }
            }
        }
    }
}
