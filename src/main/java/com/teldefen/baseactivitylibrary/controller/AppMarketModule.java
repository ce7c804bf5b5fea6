/*
 * Forwards recommendation, package and lifecycle calls to the DropDownManager held in recommend.
 * Each method first checks that the field is non-null and otherwise returns without effect, so
 * callers get no sign that a call was skipped.
 */
package com.teldefen.baseactivitylibrary.controller;

import com.teldefen.config.DropDownManager;
import com.teldefen.launcherassistant.api.AppMarketRecommendParam;
import com.teldefen.launcherassistant.api.DesktopConfigService;

import java.util.ArrayList;

/**
 * 应用市场推荐管理模块
 */
public class AppMarketModule {
	private DropDownManager recommend = null;

	public void refreshItems() {
		if (recommend != null) {
			recommend.refreshItems();
		}
	}

	public void onPkgRemoved(String pkgName) {
		if (recommend != null) {
			recommend.onPkgRemoved(pkgName);
		}
	}

	public void refreshNewLcst(ArrayList<String> pkgs) {
		if (recommend != null) {
			recommend.refreshNewLcst(pkgs);
		}
	}

	/**
	 * Only forwards release; the field keeps its reference afterwards, so later calls still reach
	 * the released manager.
	 */
	public void release() {
		if (recommend != null) {
			recommend.release();
		}
	}

	public void setShowRecommend(boolean enabled) {
		if (recommend != null) {
			recommend.setShowRecommend(enabled);
		}
	}

	public void setRecommendList(ArrayList<AppMarketRecommendParam> pkgs) {
		if (recommend != null) {
			recommend.setRecommendList(pkgs);
		}
	}

	public void setSettingPkg(String pkgName) {
		if (recommend != null) {
			recommend.setSettingPkg(pkgName);
		}
	}

	public void setLauncherApi(DesktopConfigService mlcstApi) {
		if (recommend != null) {
			recommend.setLauncherApi(mlcstApi);
		}
	}

	/**
	 * index is not range-checked here and goes to the manager as given.
	 */
	public void setItemPackage(int index, String pkgName) {
		if (recommend != null) {
			recommend.setItemPackage(index, pkgName);
		}
	}

	/**
	 * index is passed through as is, with no check here.
	 */
	public void clearUserPriority(int index) {
		if (recommend != null) {
			recommend.clearUserPriority(index);
		}
	}

	public void dismissIfShowing() {
		if (this.recommend != null) {
			recommend.dismissIfShowing();
		}
	}
}
