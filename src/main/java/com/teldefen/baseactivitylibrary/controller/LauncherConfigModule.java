package com.teldefen.baseactivitylibrary.controller;

import com.teldefen.dropdown.DropDownView;
import com.teldefen.launcherassistant.api.AppMarketRecommendParam;
import com.teldefen.launcherassistant.api.DesktopConfigService;

import java.util.ArrayList;

/**
 * 桌面布局管理模块
 */
public class LauncherConfigModule {
	/**
	 * No method here assigns this field; while it is null every call, including init, returns
	 * silently.
	 */
	private DropDownView config = null;

	public void setPackages(ArrayList<String> pkgs) {
		if (config != null) {
			config.refreshNewApps(pkgs);
		}
	}

	public void setPackage(String pkgName) {
		if (config != null) {
			config.removePkg(pkgName);
		}
	}

	public void setEnabled(boolean enabled) {
		if (config != null) {
			config.setMarketFlag(enabled);
		}
	}

	public void applyRecommend(ArrayList<AppMarketRecommendParam> pkgs) {
		if (config != null) {
			config.setRecommendList(pkgs);
		}
	}

	public void setSettingPackage(String pkgName) {
		if (config != null) {
			config.setSettingPkg(pkgName);
		}
	}

	public void setCallback(DesktopConfigService mlcstApi) {
		if (config != null) {
			config.setLCST(mlcstApi);
		}
	}

	/**
	 * index and pkgName are forwarded without bounds or null checks.
	 */
	public void setItemAt(int index, String pkgName) {
		if (config != null) {
			config.setItemPkg(index, pkgName);
		}
	}

	public void selectItem(int index) {
		if (config != null) {
			config.clearUserPriority(index);
		}
	}

	public void init() {
		if (config != null) {
			config.refreshVisibility();
		}
	}
}
