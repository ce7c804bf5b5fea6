package com.teldefen.bootadslibrary.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

/**
 * Wraps the "ads_save" preferences. Methods ending in 2 commit synchronously and then start a
 * shell "sync"; an IOException from that is only printed. remove2 commits without the sync.
 * getString returns "" and getInt returns 0 for missing keys.
 */
public class PrefsHelper {
    public SharedPreferences prefs = null;
    public Context context = null;

    public PrefsHelper(Context context) {
        this.context = context;
        // 0x0000 is Context.MODE_PRIVATE.
        prefs = this.context.getSharedPreferences("ads_save", 0x0000);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void clear2() {
        prefs.edit().clear().commit();
        try {
            Runtime.getRuntime().exec("sync");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).commit();
        try {
            Runtime.getRuntime().exec("sync");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void putString2(String key, String value) {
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

    public void remove2(String key) {
        prefs.edit().remove(key).commit();
    }
}
