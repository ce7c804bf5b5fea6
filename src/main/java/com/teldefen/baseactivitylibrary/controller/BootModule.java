package com.teldefen.baseactivitylibrary.controller;

import android.content.Context;

import com.teldefen.storage.MountMonitor;

public class BootModule {
	private MountMonitor worker = null;
	private Context context = null;

	/**
	 * The monitor is not cleared here, so a later init keeps the stopped instance.
	 */
	public void release() {
		if (worker != null)
			worker.stopListening();
	}

	public void init(Context context) {
		this.context = context;
		if (null == worker) {
			worker = new MountMonitor(this.context);
		}
	}
}
