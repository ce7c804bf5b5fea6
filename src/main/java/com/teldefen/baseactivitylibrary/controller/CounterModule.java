package com.teldefen.baseactivitylibrary.controller;

import android.content.Context;

import com.teldefen.update.UpgradeController;

/**
 * 更新功能模块
 */
public class CounterModule {
	private UpgradeController counter = null;
	private Context context = null;

	/**
	 * All constructor arguments are fixed by the first call; later calls only update the stored
	 * context.
	 */
	public void init(Context context,int cn ,int width ,String type ,boolean isOnline) {
		this.context = context;
		if (null == counter) {
			counter = new UpgradeController(this.context,cn,width,type,isOnline);
		}
	}

	public void reset() {
		if (counter != null) {
			counter.upgrade();
		}
	}
}
