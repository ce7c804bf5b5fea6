/*
 * Binds to a desktop config service in another package and, once connected, hands the service
 * interface to the owning activity, which then schedules a launcher check and perhaps a delayed UI
 * refresh. Every service call checks for a live connection, catches any exception, prints it and
 * falls back to null, false or no action. A disconnect clears the reference and asks the activity
 * to schedule a rebind; a failed bind counts the failure and also schedules one. bound records
 * whether unbindService is needed.
 */
package com.teldefen.baseactivitylibrary.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.teldefen.baseactivitylibrary.BU_BaseActivity;
import com.teldefen.common.Logger;
import com.teldefen.common.PackageUtils;
import com.teldefen.launcherassistant.api.DesktopConfigService;
import com.teldefen.launcherassistant.api.DoActionParam;

public class LcstModule {
	private DesktopConfigService lcstService = null;
	private BU_BaseActivity activity;
	/**
	 * Incremented on each failed bindService call and reset to 0 on disconnect.
	 */
	public int bindFailures = 0;
	public int retryLimit = 5;
	/**
	 * Set once any bind call succeeds and cleared by unbindLcstService; unbindService is only
	 * called while it is true, so an unbind without a successful bind is skipped.
	 */
	private boolean bound;

	public LcstModule(BU_BaseActivity activity) {
		this.activity = activity;
		bindFailures = 0;
	}

	ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The activity receives the interface first; then the launcher check is scheduled, and
			// needRefreshUi decides whether a delayed refresh is queued.
			lcstService = DesktopConfigService.DesktopConfigServiceStub
					.asInterface(service);
			activity.setPushInfo(lcstService);
			activity.setRecommendInfo(lcstService);
			activity.scheduleLauncherCheck();
			boolean status = activity.needRefreshUi();
			Logger.debug("refreshui", "activity.needRefreshUi()=" + status);
			Logger.debug("refreshui", "onServiceConnected");
			if (status)
				activity.refreshUiDelayed();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clearing the reference makes later calls return defaults until the next connection;
			// bindFailures goes back to 0 and a rebind is queued.
			lcstService = null;
			activity.setPushInfo(lcstService);
			activity.setRecommendInfo(lcstService);
			bindFailures = 0;
			activity.scheduleBind();
		}
	};

	public void bindLcstService(String packagename, String launcherType,
			String pkgName, int pkgCode, String pkgVer, int jailbreak,
			int rankType) {
		// If the target package is absent, no bind is tried and the delayed UI refresh is queued
		// directly, the same step a connection would take when needRefreshUi is true.
		boolean installed = PackageUtils.isPackageInstalled(packagename, activity);
		Logger.debug("BU_BaseActivity", "LcstModule bindService" + " setPackage"
				+ " check_app=" + installed);
		if (installed) {
			Intent intent = new Intent();
			intent.setAction("com.teldefen.launcherassistant.IDesktopConfigService");
			intent.setPackage(packagename);
			intent.putExtra("launcher_code", launcherType);
			intent.putExtra("pkg_name", pkgName);
			intent.putExtra("pkg_version_code", pkgCode);
			intent.putExtra("pkg_version_name", pkgVer);
			intent.putExtra("jail_break", jailbreak);
			intent.putExtra("launcher_sdk", "1.0.0");
			intent.putExtra("ranking_list", rankType);
			// BIND_AUTO_CREATE creates the service if needed; a false result means no binding was
			// made, so a failure is counted and a retry scheduled.
			boolean bindOk = activity.bindService(intent, connection,
					Context.BIND_AUTO_CREATE);
			// The OR keeps bound true from an earlier success even if this attempt fails.
			bound = bound || bindOk;
			if (!bindOk) {
				bindFailures++;
				activity.scheduleBind();
			}
		} else {
			Logger.debug("refreshui", "bindLcstService");
			activity.refreshUiDelayed();
		}
	}

	public void unbindLcstService() {
		if (bound) {
			activity.unbindService(connection);
			bound = false;
		}
	}

	public void addClickNum(String pkgName) {
		Logger.debug("BU_BaseActivity", "LcstModule doAddClickNum" + " pkg:"
				+ pkgName);
		if (lcstService != null) {
			try {
				// Forwards the package name to the service's removeAction; without a connection
				// the call is skipped, not queued.
				lcstService.removeAction(pkgName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void addDownNum(String pkgName) {
		Logger.debug("BU_BaseActivity", "LcstModule doAddDownNum" + " pkg:"
				+ pkgName);
		if (lcstService != null) {
			try {
				// Forwards the package name to selectConfig; without a connection nothing happens.
				lcstService.selectConfig(pkgName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void requestLcstData(String actionName, int action) {
		if (lcstService != null) {
			Logger.debug("BU_BaseActivity", "requestLcstData");
			try {
				// Sends actionName and action through setIntValue; no result comes back to the
				// caller.
				lcstService.setIntValue(actionName, action);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null both when not connected and when the call throws, so callers cannot tell these
	 * cases apart.
	 */
	public DoActionParam queryAction(String actionName) {
		if (lcstService != null) {
			try {
				return lcstService.getAction(actionName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * false covers three cases: no connection, a thrown exception, or a false reply from the
	 * service.
	 */
	public boolean doAction(String lcstCode, DoActionParam bean) {
		if (lcstService != null) {
			try {
				return lcstService.doAction(lcstCode, bean);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public void refreshData() {
		if (lcstService != null) {
			Logger.debug("BU_BaseActivity", "requestLcstData");
			try {
				// flush runs before resetConfig; if flush throws, resetConfig is skipped.
				lcstService.flush();
				lcstService.resetConfig();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null before the first connection and after a disconnect.
	 */
	public DesktopConfigService getLcstService() {
		return lcstService;
	}
}
