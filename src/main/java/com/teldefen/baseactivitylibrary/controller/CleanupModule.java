package com.teldefen.baseactivitylibrary.controller;

import android.content.Context;

import com.teldefen.cleanup_sdcardibrary.CleanConfirmHelper;

/**
 * SD卡清理模块
 */
public class CleanupModule {
	private CleanConfirmHelper cleanup = null;
	private Context context = null;

	/**
	 * screenWidth and screenHeight take effect only on the first call; later calls keep the existing helper.
	 */
	public void init(Context context, int screenWidth, int screenHeight) {
		this.context = context;
		if (null == cleanup) {
			cleanup = new CleanConfirmHelper(this.context, screenWidth, screenHeight);
		}
	}

	public void clean() {
		if (cleanup != null) {
			cleanup.show();
		}
	}
}
