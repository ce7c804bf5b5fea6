/*
 * Keeps a single UpgradeController and runs its upgrade on request. Nothing happens until init has
 * built the controller.
 */
package com.teldefen.baseactivitylibrary.controller;

import android.content.Context;

import com.teldefen.update.UpgradeController;

/**
 * 更新功能模块
 */
public class UpgradeModule {
	private UpgradeController upgradeController = null;
	private Context context = null;

	/**
	 * All constructor arguments are fixed by the first call; later calls only update the stored
	 * context.
	 */
	public void init(Context context,int screenWidth ,int screenHeight ,String channel ,boolean silentInstall) {
		this.context = context;
		if (null == upgradeController) {
			upgradeController = new UpgradeController(this.context,screenWidth,screenHeight,channel,silentInstall);
		}
	}

	public void upgrade() {
		// Without an earlier init this returns silently, so no upgrade is started.
		if (upgradeController != null) {
			upgradeController.upgrade();
		}
	}
}
