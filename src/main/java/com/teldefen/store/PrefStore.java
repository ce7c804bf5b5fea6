/*
 * Wraps the private "store" SharedPreferences as string keys that read "" when absent. Writes
 * commit synchronously, and saveString then also runs the sync shell command and waits for it,
 * printing any failure.
 */
package com.teldefen.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

public class PrefStore {
    public SharedPreferences prefs;

    public PrefStore(Context context) {
        prefs = context.getSharedPreferences("store", Context.MODE_PRIVATE);
    }

    public void saveString(final String name, final String value) {
        prefs.edit().putString(name, value).commit();
        try {
            Process sync = Runtime.getRuntime().exec("sync");
            sync.waitFor();
            sync.destroy();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    public String getString(final String name) {
        return prefs.getString(name, "");
    }

    /**
     * Removal commits without running sync.
     */
    public void removeKey(final String name) {
        prefs.edit().remove(name).commit();
    }
}
