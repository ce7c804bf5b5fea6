/*
 * Decides which installed apps may be shown and keeps a stored, most-recent-first list of used
 * packages. One shared instance is built on the first getInstance call, which parses a rule list
 * from a fixed XML path and opens AppPrefs. isExcluded is the common filter. getLauncherApps
 * applies it to the launcher query, syncRecentApps applies it to resolved recent tasks before
 * merging them into the list stored under "apps", and getRecentPackages applies it when reading
 * that list back. Only syncRecentApps changes the stored list.
 */
package com.teldefen.myapps_recentusedlibrary;

import android.app.ActivityManager;
import android.app.ActivityManager.RecentTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.teldefen.common.IntentLauncher;
import com.teldefen.common.PackageUtils;
import com.teldefen.common.StringUtils;
import com.teldefen.myapps_recentusedlibrary.prefs.AppPrefs;
import com.teldefen.myapps_recentusedlibrary.parser.AppInfoParser;
import com.teldefen.myapps_recentusedlibrary.model.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class AppListManager {
	private Context context;
	
	private static AppListManager instance;
	private AppPrefs prefs;
	
	private String xmlPath = "/system/usr/appInfo.xml";
	/**
	 * Rules parsed from xmlPath in the constructor; when null, isExcluded skips the rule check.
	 */
	private List<AppInfo> appInfos = null;
	
	/**
	 * Fallback background read by MyAppActivity.loadBackground; -1 means none, and backgroundPath
	 * is tried first.
	 */
	public int backgroundResId = -1;
	public String backgroundPath;
	
	private boolean enabled =true;
	public String refreshAction = "";
	
	private AppListManager(Context ctx) {
		this.context = ctx;
		appInfos = AppInfoParser.parse(xmlPath);
		prefs = new AppPrefs(this.context);
	}

	/**
	 * Later calls return the existing instance and ignore their ctx, so context and prefs stay
	 * bound to the first caller's context.
	 */
	public static AppListManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new AppListManager(ctx);
		}
		return instance;
	}
	
	/**
	 * Returns true for a package not installed, the caller's own package or one other fixed
	 * package, one that cannot be launched, or one matched by a rule. A rule with a non-empty
	 * target excludes only a package equal to both source and target; a rule with an empty or null
	 * target excludes its source. For rules (a,b), (c,c) and (d,""): a and b pass, c and d are
	 * excluded.
	 */
	private boolean isExcluded(String packageName, Context ctx){
		
		if(!PackageUtils.isPackageInstalled(packageName, ctx)){
			return true;
		}
		
		if (packageName.equals(ctx.getPackageName()) || packageName.equals("com.teldefen.appdownload")) {
			return true;
		} else{
			if(!IntentLauncher.isAppLaunchable(ctx, packageName)){
				return true;
			}
			
			if(appInfos != null){
				for(int i = 0; i < appInfos.size(); i++){
					
					String src = appInfos.get(i).getSourcePackage();
					String dst = appInfos.get(i).getTargetPackage();
					
					if(dst != null && !"".equals(dst) && dst.length() > 0){
						if(packageName.equals(src) && packageName.equals(dst)){
							return true;
						}
					}else if(packageName.equals(src)){
						return true;
					}
				}
			}
			
		}
		return false;
	}

	private List<ResolveInfo> queryLauncherActivities(Context ctx) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		return ctx.getPackageManager().queryIntentActivities(mainIntent, 0);
		
	}
	
	public void setBackground(int bgResId, String bgPath){
		this.backgroundResId = bgResId;
		this.backgroundPath = bgPath;
	}
	
	/**
	 * Filters in place; i advances only when an entry is kept, so a removal does not skip the next
	 * one. For [a,x,b] with x excluded, b is checked at index 1 after x is removed.
	 */
	public List<ResolveInfo> getLauncherApps(Context ctx) {
		List<ResolveInfo> launcherApps = queryLauncherActivities(ctx);
		if (launcherApps != null && launcherApps.size() > 0) {
			for (int i = 0; i < launcherApps.size();) {
				String packageName = launcherApps.get(i).activityInfo.packageName;
				if (isExcluded(packageName, ctx)) {
					launcherApps.remove(i);
				} else {
					i++;
				}
			}
		}
		return launcherApps;
	}

	/**
	 * Does nothing when enabled is false or no recent tasks come back; otherwise the stored list
	 * is rewritten.
	 */
	public void syncRecentApps(Context ctx) {
		if(!enabled){
			return;
		}
		Log.d("ApplicationInterface", "syncRecentApp  mContext=" + ctx);
		ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<RecentTaskInfo> appTask = activityManager.getRecentTasks(Integer.MAX_VALUE, ActivityManager.RECENT_WITH_EXCLUDED);
		Log.d("ApplicationInterface", "syncRecentApp  appTask=" + appTask);
		// Keeps first-seen order and drops repeats, so a package with several tasks appears once,
		// at its earliest position.
		LinkedHashSet<String> taskPackages = new LinkedHashSet<String>();
		if (appTask != null && appTask.size() > 0) {
			for (int i = 0; i < appTask.size();) {
				RecentTaskInfo running = appTask.get(i);
				Log.d("ApplicationInterface", "syncRecentApp  running=" + running);
				// Maps each task to a package through the activity its base intent resolves to;
				// unresolvable or excluded tasks are dropped without advancing i.
				ResolveInfo resolveInfo = ctx.getPackageManager().resolveActivity(running.baseIntent, 0);
				Log.d("ApplicationInterface", "syncRecentApp  resolveInfo=" + resolveInfo);
				if (resolveInfo == null || resolveInfo.activityInfo == null
						|| isExcluded(resolveInfo.activityInfo.packageName, ctx)) {
					appTask.remove(i);
					continue;
				}
				taskPackages.add(resolveInfo.activityInfo.packageName);
				Log.d("ApplicationInterface", "syncRecentApp  pkg=" + resolveInfo.activityInfo.packageName);
				i++;
			}

			Log.d("ApplicationInterface", "syncRecentApp  mRecenttasksSharedPreferences=" + prefs);
			String apps = prefs.getString("apps");

			Log.d("ApplicationInterface", "syncRecentApp  apps=" + apps);
			// First write: the current packages joined by ';' with no trailing separator, e.g.
			// a;b.
			if (StringUtils.isBlank(apps)) {
				String s = "";
				int num = 0;
				for (String pkg : taskPackages) {
					s += pkg;
					if (num < taskPackages.size() - 1) {
						s += ";";
					}
					num++;
				}
				prefs.putString("apps", s);
			} else {
				String[] ss = apps.split(";");
				Log.d("ApplicationInterface", "syncRecentApp  asList start");
				List<String> sList = Arrays.asList(ss);
				List<String> storedPackages = new ArrayList<String>();
				if(sList != null){
					storedPackages.addAll(sList);
				}
				Log.d("ApplicationInterface", "syncRecentApp  asList end");
				int num = 0;
				// Moves each current package to position num, so current packages fill the front
				// in task order and older ones follow. Stored c;a;d with tasks a,b: a moves to 0
				// giving a,c,d, then b is inserted at 1 giving a,b,c,d. Slots below num hold
				// earlier, distinct set entries, so a found index is never below num.
				for (String pkg : taskPackages) {
					Log.d("ApplicationInterface", "syncRecentApp  pkg =" + pkg);

					int index = -1;
					for (int j = 0; j < storedPackages.size(); j++) {
						String p = storedPackages.get(j);
						if (pkg.equals(p)) {
							index = j;
							break;
						}
					}

					Log.d("ApplicationInterface", "syncRecentApp  index =" + index + " num=" + num);
					Log.d("ApplicationInterface", "syncRecentApp  l1 =" + storedPackages.size());

					if (index != -1) {
						if (index != num) {
							storedPackages.remove(index);
							storedPackages.add(num, pkg);
						}
					} else {
						storedPackages.add(num, pkg);
					}
					Log.d("ApplicationInterface", "syncRecentApp  l2 =" + storedPackages.size());
					num++;
				}

				String s = "";
				// Uninstalled packages are dropped on write; other exclusions apply only on read.
				for (int i = 0; i < storedPackages.size(); i++) {
					String storedPackage = storedPackages.get(i);
					Log.d("ApplicationInterface", "syncRecentApp  pkg_str =" + storedPackage);
					if(PackageUtils.isPackageInstalled(storedPackage, ctx)){
						s += storedPackage;
						if (i != storedPackages.size() - 1) {
							s += ";";
						}
					}
				}

				prefs.putString("apps", s);
			}
		}
		
	}

	/**
	 * Never returns null; a blank stored value gives an empty list. Stored order is kept, minus
	 * entries isExcluded now rejects.
	 */
	public List<String> getRecentPackages(Context ctx) {
		String apps = prefs.getString("apps");
		List<String> recentPackages = null;
		if(StringUtils.isBlank(apps)){
			recentPackages = new ArrayList<String>();
		}else{
			String[] ss = apps.split(";");
			List<String> sList = Arrays.asList(ss);
			recentPackages = new ArrayList<String>();
			if(sList != null){
				recentPackages.addAll(sList);
			}
		}
		
		if(recentPackages != null && recentPackages.size() > 0){
			for(int i =0; i < recentPackages.size();){
				String packageName = recentPackages.get(i);
				if(isExcluded(packageName, ctx)){
					recentPackages.remove(i);
				}else{
					i++;
				}
			}
		}
		
		return recentPackages;
	}
}
