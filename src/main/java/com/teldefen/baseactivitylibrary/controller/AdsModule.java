/*
 * Wraps the BootAdsManager instance obtained in init and forwards pending reports, the current
 * area and the ad list to it. Every method does nothing until init has run.
 */
package com.teldefen.baseactivitylibrary.controller;

import android.content.Context;

import com.teldefen.bootadslibrary.BootAdsManager;
import com.teldefen.launcherassistant.api.AdsDataParam;
import com.teldefen.launcherassistant.api.DesktopConfigService;

import java.util.ArrayList;

/**
 * 启动广告管理模块
 */
public class AdsModule {

	private BootAdsManager ads = null;
	private Context context = null;

	public void init(Context context) {
		this.context = context;
		if (null == ads) {
			ads = BootAdsManager.getInstance(this.context);
		}
	}

	/**
	 * Both the manager and the service must be non-null, otherwise no reports are sent.
	 */
	public void sendPendingReports(DesktopConfigService mlcstApi) {
		if (ads != null) {
			if (mlcstApi != null) {
				ads.sendPendingReports(mlcstApi);
			}
		}
	}

	public void saveCurrentArea(String area) {
		if (ads != null) {
			ads.saveCurrentArea(area);
		}
	}

	public void loadAds(ArrayList<AdsDataParam> list) {
		if (ads != null) {
			ads.saveAdsData(list);
		}
	}
}
