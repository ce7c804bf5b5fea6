/*
 * Keeps one ChooserController built on the first init and forwards the activity list, show and
 * dismiss calls to it. Calls made before init return without effect.
 */
package com.teldefen.baseactivitylibrary.controller;

import android.content.Context;
import android.content.pm.ResolveInfo;

import com.teldefen.callback.ChooserController;
import com.teldefen.callback.ChooserListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用列表管理模块
 */
public class AppListModule {

	private ChooserController chooser = null;
	private Context context = null;

	/**
	 * Does nothing if init has not run yet.
	 */
	public void dismissDialog() {
		if (chooser != null) {
			chooser.dismissDialog();
		}
	}

	/**
	 * screenWidth and screenHeight are used only when the controller is first created.
	 */
	public void init(Context context, int screenWidth, int screenHeight) {
		this.context = context;
		if (null == chooser) {
			chooser = new ChooserController(this.context,screenWidth,screenHeight);
		}
	}

	public void setActivities(List<ResolveInfo> list) {
		if (chooser != null) {
			chooser.setActivities(list);
		}
	}

	/**
	 * All arguments, including the listener, are passed to the controller unchanged.
	 */
	public void show(boolean canRecord, String currentApp, ArrayList<String> excludedApps, ChooserListener listener) {
		if (chooser != null) {
			chooser.show(canRecord, currentApp, excludedApps, listener);
		}
	}

}
