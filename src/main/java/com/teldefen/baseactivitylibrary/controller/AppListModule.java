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

	private ChooserController appList = null;
	private Context context = null;

	public void refresh() {
		if (appList != null) {
			appList.dismissDialog();
		}
	}

	/**
	 * cn and width are used only when the controller is first created.
	 */
	public void init(Context context, int cn, int width) {
		this.context = context;
		if (null == appList) {
			appList = new ChooserController(this.context,cn,width);
		}
	}

	public void display(List<ResolveInfo> list) {
		if (appList != null) {
			appList.setActivities(list);
		}
	}

	/**
	 * Before init this does nothing, so listener is never called.
	 */
	public void load(boolean isOnline, String type, ArrayList<String> list, ChooserListener listener) {
		if (appList != null) {
			appList.show(isOnline, type, list, listener);
		}
	}

}
