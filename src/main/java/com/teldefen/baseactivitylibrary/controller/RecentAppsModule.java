/*
 * Wraps the AppListManager instance obtained in init and passes the stored context to its sync and
 * query calls. Before init, the queries return new empty lists instead of null.
 */
package com.teldefen.baseactivitylibrary.controller;

import android.content.Context;
import android.content.pm.ResolveInfo;

import com.teldefen.myapps_recentusedlibrary.AppListManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取 添加 清空 最近应用模块
 */
public class RecentAppsModule {
	private AppListManager recentUsed = null;
	private Context context = null;

	public void init(Context context) {
		this.context = context;
		if (null == recentUsed) {
			recentUsed = AppListManager.getInstance(this.context);
		}
	}

	public void syncRecentApps() {
		if (recentUsed != null) {
			recentUsed.syncRecentApps(context);
		}
	}

	/**
	 * Without a manager, a fresh empty list is created on each call.
	 */
	public List<String> getRecentPackages() {
		if (recentUsed != null) {
			return recentUsed.getRecentPackages(context);
		}
		return new ArrayList<String>();
	}

	/**
	 * Forwards to the manager's getLauncherApps.
	 */
	public List<ResolveInfo> getRecentApps() {
		if (recentUsed != null) {
			return recentUsed.getLauncherApps(context);
		}
		return new ArrayList<ResolveInfo>();
	}

	public void setBackground(int bgResId, String bgPath) {
		if (recentUsed != null) {
			recentUsed.setBackground(bgResId, bgPath);
		}
	}
}
