package com.teldefen.bootadslibrary.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

/**
 * Wraps the "ads_save" preferences. clear, putInt and putString commit synchronously and then
 * start a shell "sync"; an IOException from that is only printed. remove commits without the sync.
 * getString returns "" and getInt returns 0 for missing keys.
 */
public class PrefsHelper {
    public SharedPreferences prefs = null;
    public Context context = null;

    public PrefsHelper(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("ads_save", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void clear() {
        prefs.edit().clear().commit();
        try {
            Runtime.getRuntime().exec("sync");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
        try {
            Runtime.getRuntime().exec("sync");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
        try {
            Runtime.getRuntime().exec("sync");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }
}
