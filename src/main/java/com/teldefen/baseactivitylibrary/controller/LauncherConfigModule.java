/*
 * Adapts launcher layout calls to a DropDownView. Some names differ from the view's own methods:
 * setSettingPackage calls setSettingPkg, setCallback calls setLCST and setItemAt calls setItemPkg.
 */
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
	 * No method here assigns this field; while it is null every call, including refreshVisibility, returns
	 * silently.
	 */
	private DropDownView config = null;

	public void refreshNewApps(ArrayList<String> pkgs) {
		if (config != null) {
			config.refreshNewApps(pkgs);
		}
	}

	public void removePkg(String pkgName) {
		if (config != null) {
			config.removePkg(pkgName);
		}
	}

	public void setMarketFlag(boolean enabled) {
		if (config != null) {
			config.setMarketFlag(enabled);
		}
	}

	public void setRecommendList(ArrayList<AppMarketRecommendParam> pkgs) {
		if (config != null) {
			config.setRecommendList(pkgs);
		}
	}

	public void setSettingPackage(String pkgName) {
		if (config != null) {
			config.setSettingPkg(pkgName);
		}
	}

	/**
	 * Only config is checked, so a null service is forwarded to the view as well.
	 */
	public void setCallback(DesktopConfigService mlcstApi) {
		if (config != null) {
			config.setLCST(mlcstApi);
		}
	}

	/**
	 * index is handed to the view unchecked.
	 */
	public void setItemAt(int index, String pkgName) {
		if (config != null) {
			config.setItemPkg(index, pkgName);
		}
	}

	public void clearUserPriority(int index) {
		if (config != null) {
			config.clearUserPriority(index);
		}
	}

	public void refreshVisibility() {
		if (config != null) {
			config.refreshVisibility();
		}
	}
}
