/*
 * Thin wrapper over the private "dropdown" SharedPreferences holding string values keyed item_N
 * and user_priority_N; missing keys read as an empty string. putPref commits, then runs the shell
 * sync command and waits for it before returning, while removePref only commits.
 */
package com.teldefen.dropdown.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

public class PrefsStore {
      public SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences("dropdown", Context.MODE_PRIVATE);
    }

    public String getPref(String key) {
        return prefs.getString(key, "");
    }

    public void putPref(String key, String value) {
        prefs.edit().putString(key, value).commit();
        try {
            Process sync = Runtime.getRuntime().exec("sync");
            sync.waitFor();
            sync.destroy();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void removePref(String key) {
        prefs.edit().remove(key).commit();
    }
}
