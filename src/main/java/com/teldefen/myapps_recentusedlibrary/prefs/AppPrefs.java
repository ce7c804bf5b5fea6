/*
 * Stores strings in the app-private "recent_apps" preferences; putString commits synchronously on
 * the calling thread, and getString gives "" for an absent key.
 */
package com.teldefen.myapps_recentusedlibrary.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
	private SharedPreferences prefs;

	public AppPrefs(Context context) {
		prefs = context.getSharedPreferences("recent_apps", Context.MODE_PRIVATE);
	}

	/**
	 * Absent keys read as "".
	 */
	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
