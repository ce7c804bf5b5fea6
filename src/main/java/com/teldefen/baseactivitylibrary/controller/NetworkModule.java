/*
 * Holds one NetworkMonitor, built by the first init, and forwards start, stop, the connection
 * query and icon setup to it. Every forwarding call made before init does nothing. Later init
 * calls only replace the stored context, not the monitor.
 */
package com.teldefen.baseactivitylibrary.controller;

import android.content.Context;
import android.widget.ImageView;

import com.teldefen.net.NetworkMonitor;

public class NetworkModule {
	private NetworkMonitor networkMonitor = null;
	private Context context = null;

	public void init(Context context) {
		this.context = context;
		// A second init keeps the first monitor, which still holds the context it was built with.
		if (null == networkMonitor) {
			networkMonitor = new NetworkMonitor(this.context);
		}
	}

	public void start() {
		if (networkMonitor != null) {
			networkMonitor.start();
		}
	}

	/**
	 * Returns false before init.
	 */
	public boolean isNetworkConnected() {
		if (networkMonitor != null) {
			return networkMonitor.isNetworkConnected();
		}
		return false;
	}

	public void stop() {
		if (networkMonitor != null) {
			networkMonitor.stop();
		}
	}

	/**
	 * The arrays are forwarded as given; nothing here checks their lengths or nulls.
	 */
	public void setIcons(ImageView netView, ImageView mobileView, int[] netIconIds, int[] wifiIconIds, int[] mobileIconIds) {
		if (networkMonitor != null) {
			networkMonitor.setNetIcon(netView, netIconIds, wifiIconIds);
			networkMonitor.setMobileIcon(mobileView, mobileIconIds);
		}
	}
}
