/*
 * Wraps a MountMonitor built from the Context given to init. Call init first: until then,
 * stopListening does nothing because the monitor is still null.
 */
package com.teldefen.baseactivitylibrary.controller;

import android.content.Context;

import com.teldefen.storage.MountMonitor;

public class MountModule {
	private MountMonitor mountMonitor = null;
	private Context context = null;

	/**
	 * The monitor is not cleared here, so a later init keeps the stopped instance.
	 */
	public void stopListening() {
		if (mountMonitor != null)
			mountMonitor.stopListening();
	}

	public void init(Context context) {
		this.context = context;
		if (null == mountMonitor) {
			mountMonitor = new MountMonitor(this.context);
		}
	}
}
