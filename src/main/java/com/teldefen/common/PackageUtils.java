/*
 * Answers questions about packages through PackageManager and ActivityManager: whether one is
 * installed, whether it is in front, whether it is a system app, and what its icon and label are.
 * It can also open the system uninstall screen. Lookups that miss a package return false, null or
 * an empty string instead of passing NameNotFoundException on. isSystemApp builds on
 * isPackageInstalled.
 */
package com.teldefen.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.List;

public class PackageUtils {
	private static String getTopActivityName(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the front task is requested. Its top activity flattens to the form "package/class"
		// that isAppOnTop matches against.
		List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
		if (runningTasks != null) {
			return runningTasks.get(0).topActivity.flattenToString();
		}
		return null;
	}

	/**
	 * 检查应用是否正在前台运行
	 * 
	 * @param context
	 *            上下文
	 * @param pkgName
	 *            包名
	 * @return
	 */
	public static boolean isAppOnTop(Context context, String pkgName) {
		String topActivityName = getTopActivityName(context);

		// The name reads "package/class", so only the package itself matches.
		if (topActivityName != null && topActivityName.startsWith(pkgName + "/")) {
			return true;
		}
		return false;
	}
	
	/**
	 * 检查应用包名是否已经安装
	 * 
	 * @param pkgName
	 * @param context
	 *            上下文
	 * @return
	 */
	public static boolean isPackageInstalled(String pkgName, Context context) {
		if (pkgName == null || "".equals(pkgName))
			return false;
		try {
			// GET_UNINSTALLED_PACKAGES also finds packages removed with their data kept, so those
			// still count as installed.
			context.getPackageManager().getApplicationInfo(pkgName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 获取应用Icon
	 * 
	 * @param pkgName
	 *            应用包名
	 * @param context
	 *            上下文
	 * @return
	 */
	public static Drawable getAppIcon(String pkgName, Context context) {
		Drawable appDrawable = null;

		try {
			// The icon is returned only when the lookup succeeds; an unknown package gives null.
			appDrawable = context.getPackageManager().getApplicationInfo(pkgName, 0)
					.loadIcon(context.getPackageManager());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			appDrawable = null;
		}
		return appDrawable;
	}
	
	 /** 
     * 检测该包名所对应的应用是否是系统应用，该包名不存在或不合法时也为true 
     *  
     * @param pkgName 
     * @param context 
     * @return 
     */  
    public static boolean isSystemApp(String pkgName, Context context) {
    	if (StringUtils.isBlank(pkgName)) {
    		return true;
    	}
    	
        if (!isPackageInstalled(pkgName, context)) {
            return true;  
        }  
  
        ApplicationInfo appInfo = null;  
        try {  
        	appInfo = context.getPackageManager().getApplicationInfo(pkgName,  
            		PackageManager.GET_UNINSTALLED_PACKAGES);  
            // Tests the FLAG_SYSTEM bit of the package flags.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)  {
            	return true;
            }  
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(); 
        }  
  
        return false;  
    }  
    
    /** 
     * 卸载APP
     *  
     * @param pkgName
     * @param context 
     */  
    public static void uninstallApp(String pkgName, Context context) {
    	// No FLAG_ACTIVITY_NEW_TASK is added, so the context must be an Activity for startActivity
    	// to succeed.
    	Uri packageURI = Uri.parse("package:" + pkgName);
    	Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,packageURI);
    	context.startActivity(uninstallIntent);
    }  
  
	/**
	 * 获取app应用名称
	 * 
	 * @param pkgName
	 *            应用包名
	 * @param context
	 *            上下文
	 * @return String
	 */
	public static String getAppLabel(String pkgName, Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(pkgName, 0).loadLabel(
					context.getPackageManager()).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// An unknown package yields an empty string, never null.
		return "";
	}
}
