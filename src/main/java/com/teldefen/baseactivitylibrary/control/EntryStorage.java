/*
 * Keeps string entries keyed by tag in private preferences. A missing tag reads as an empty
 * string, and commit writes each removal or clear synchronously.
 */
package com.teldefen.baseactivitylibrary.control;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

public class EntryStorage {
	public Context context;
	public SharedPreferences prefs;

	public EntryStorage(Context aContext) {
		this.context = aContext;
		prefs = this.context.getSharedPreferences("entry_save", Context.MODE_PRIVATE);
	}

	public String getEntry(String tag) {
		return prefs.getString(tag, "");
	}

	public void clearEntries() {
		prefs.edit().clear().commit();
		try {
			// clearEntriesAndRestart kills the process right after this call, and sync waits until
			// pending writes are flushed.
			Process sync = Runtime.getRuntime().exec("sync");
			sync.waitFor();
			sync.destroy();
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void removeEntry(String tag) {
		prefs.edit().remove(tag).commit();
	}
}
