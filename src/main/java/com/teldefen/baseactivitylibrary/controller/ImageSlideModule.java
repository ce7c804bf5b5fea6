package com.teldefen.baseactivitylibrary.controller;

import android.content.Context;
import android.widget.ImageView;

import com.teldefen.net.NetworkMonitor;

public class ImageSlideModule {
	private NetworkMonitor imageAnim = null;
	private Context context = null;

	public void init(Context context) {
		this.context = context;
		if (null == imageAnim) {
			imageAnim = new NetworkMonitor(this.context);
		}
	}

	public void reset() {
		if (imageAnim != null) {
			imageAnim.start();
		}
	}

	/**
	 * Returns false before init.
	 */
	public boolean isRunning() {
		if (imageAnim != null) {
			return imageAnim.isNetworkConnected();
		}
		return false;
	}

	public void stop() {
		if (imageAnim != null) {
			imageAnim.stop();
		}
	}

	/**
	 * The arrays are forwarded as given; nothing here checks their lengths or nulls.
	 */
	public void startAnim(ImageView f, ImageView m, int[] n, int[] w, int[] i) {
		if (imageAnim != null) {
			imageAnim.setNetIcon(f, n, w);
			imageAnim.setMobileIcon(m, i);
		}
	}
}
