/*
 * Decides what each push entry shows and what a click on it does. Binding fills a DoActionParam
 * from one of three sources: an installed package held as the entry's tag, the activity's action
 * param for the entry tag, or the local AdItem. The loaded flag chooses which source is tried
 * first. The param's fields serve as slots: action data holds the background URI, action type the
 * icon, action name the word, and extra the package. The activity's entryStorage, pushEntries and
 * pushEntryPackages are shared state.
 */
package com.teldefen.baseactivitylibrary.control;

import com.teldefen.baseactivitylibrary.BU_BaseActivity;
import com.teldefen.baseactivitylibrary.model.AdItem;
import com.teldefen.baseactivitylibrary.model.PushAdState;
import com.teldefen.common.IntentLauncher;
import com.teldefen.common.Logger;
import com.teldefen.common.PackageUtils;
import com.teldefen.common.StringUtils;
import com.teldefen.custom_controllibrary.view.CustomPushEntry;
import com.teldefen.launcherassistant.api.DoActionParam;

public class PushEntryControl {
	/**
	 * Takes the background and icon files, or else their default resource ids, the word and the
	 * install package. Returns null for a null item.
	 */
	private static DoActionParam buildLocalParam(BU_BaseActivity activity, AdItem localEntryInfo) {
		DoActionParam doActionParam = null;
		if (localEntryInfo != null) {
			doActionParam = new DoActionParam();
			Logger.log("BU_BaseActivity", "refreshPushEntry refreshLocalItem localEntryInfo.getBg():"+localEntryInfo.getBackground());
			if(!StringUtils.isBlank(localEntryInfo.getBackground()))
			{
				doActionParam.setActionData("file://"+localEntryInfo.getBackground());
			}else {
				doActionParam.setActionData("res://"+ activity.getPackageName()+"/"+(localEntryInfo.getDefaultBackground()!=0?localEntryInfo.getDefaultBackground():com.teldefen.baseactivitylibrary.LibraryResources.DrawableIds.empty));
			}
			Logger.log("BU_BaseActivity", "refreshPushEntry refreshLocalItem localEntryInfo.getIcon():"+localEntryInfo.getIcon());
			String icon=null;
			if(!StringUtils.isBlank(localEntryInfo.getIcon()))
			{
				icon="file://"+localEntryInfo.getIcon();
			}else {
				icon="res://"+ activity.getPackageName()+"/"+
						(localEntryInfo.getDefaultIcon()!=0?localEntryInfo.getDefaultIcon():com.teldefen.baseactivitylibrary.LibraryResources.DrawableIds.empty);
			}
			// The icon URI goes into the action-type slot, which bindPushEntry reads as the icon
			// source.
			doActionParam.setActionType(icon);
			Logger.log("BU_BaseActivity", "refreshPushEntry refreshLocalItem localEntryInfo.getWord():"+localEntryInfo.getWord());
			if(localEntryInfo.getWord()!=null)
			{
				doActionParam.setActionName(localEntryInfo.getWord());
			}
			doActionParam.setExtra(localEntryInfo.getInstallPkg());
		}
		return doActionParam;
	}

	/**
	 * Starts from the activity's action param for the tag and only fills blanks. A non-zero
	 * defaultRes fills the background, and the empty drawable fills the icon. Returns null when
	 * the activity has no param.
	 */
	private static DoActionParam buildLcstParam(BU_BaseActivity activity, String entryTag, int defaultRes) {
		DoActionParam doActionParam = null;
		Logger.log("BU_BaseActivity", "refreshPushEntry refreshLcstItem tag:"+entryTag);
		doActionParam = activity.getActionParam(entryTag);
		Logger.log("BU_BaseActivity", "refreshPushEntry mDoActionParam:"+doActionParam);
		if (doActionParam != null) {
			Logger.log("BU_BaseActivity", "refreshPushEntry refreshLcstItem mDoActionParam.getActionData():"+doActionParam.getActionData());
			if (StringUtils.isBlank(doActionParam.getActionData())) {
				if (defaultRes != 0) {
					doActionParam.setActionData("res://" + activity.getPackageName() + "/" + defaultRes);
				}
			}
			if (StringUtils.isBlank(doActionParam.getActionType())) {
				doActionParam.setActionType("res://" + activity.getPackageName() + "/" + com.teldefen.baseactivitylibrary.LibraryResources.DrawableIds.empty);
			}
		}
		return doActionParam;
	}

	/**
	 * packageName is the entry's tag. When that package is installed, type and name both get the
	 * "frompkg" marker, so bindPushEntry takes the icon and label from the app itself. Otherwise
	 * the stored entry and its _userpriority key are removed and the tag and package are cleared
	 * before null is returned.
	 */
	private static DoActionParam resolvePackageParam(BU_BaseActivity activity, String packageName, String entryTag, int defaultRes) {
		if (!StringUtils.isBlank(packageName) && PackageUtils.isPackageInstalled(packageName, activity)) {
			DoActionParam temp = new DoActionParam();
			temp.setActionType("frompkg");
			temp.setActionName("frompkg");
			temp.setExtra(packageName);
			if (defaultRes != 0) {
				temp.setActionData("res://" + activity.getPackageName() + "/" + defaultRes);
			}
			return temp;
		} else {
			activity.entryStorage.removeEntry(entryTag);
			activity.entryStorage.removeEntry(entryTag + "_userpriority");
			// entryTag must already be a key in pushEntries here, or get returns null.
			activity.pushEntries.get(entryTag).setTag("");
			activity.pushEntryPackages.put(entryTag, "");
			return null;
		}
	}

	/**
	 * Clearing loaded makes the rebind try the action param before the package tag.
	 */
	public static void removeUserPriority(BU_BaseActivity activity, String entryTag) {
		Logger.log("BU_BaseActivity", "menuPushEntry removeUserPriority tag:"+entryTag);
		activity.entryStorage.removeEntry(entryTag + "_userpriority");
		activity.pushEntries.get(entryTag).setLoaded(false);
		bindPushEntry(activity, entryTag, activity.pushEntries.get(entryTag));
	}

	/**
	 * entry.getState() is passed as the default background resource id. When the package check
	 * fails in the loaded branch, the pushEntries entry for the tag is marked unloaded, so later
	 * binds and clicks take the unloaded path. In the unloaded branch, a failed package check also
	 * wipes the stored entry, as resolvePackageParam does.
	 */
	public static void bindPushEntry(BU_BaseActivity activity, String entryTag, PushAdState entry) {
		if (entry != null && entry.getPushEntry() != null) {
			DoActionParam doActionParam = null;
			if (entry.isLoaded()) {
				doActionParam = resolvePackageParam(activity, entry.getTag(), entryTag, entry.getState());
				if (doActionParam == null) {
					activity.pushEntries.get(entryTag).setLoaded(false);
					doActionParam = buildLcstParam(activity, entryTag, entry.getState());
					if (doActionParam == null) {
						doActionParam = buildLocalParam(activity, entry.getAdItem());
					}
				}
			} else {
				doActionParam = buildLcstParam(activity, entryTag, entry.getState());
				if (doActionParam == null) {
					doActionParam = resolvePackageParam(activity, entry.getTag(), entryTag, entry.getState());
					if (doActionParam == null) {
						doActionParam = buildLocalParam(activity, entry.getAdItem());
					}
				}
			}
			if (doActionParam != null) {
				CustomPushEntry pushEntry = entry.getPushEntry();
				// bitmap
				Logger.log("CustomPushEntry", "setBg mDoActionParam.getActionData()="+doActionParam.getActionData());
				if (!StringUtils.isBlank(doActionParam.getActionData())) {
					pushEntry.loadBgImage(doActionParam.getActionData(), pushEntry.getBgWidth(), pushEntry.getBgHeight());
				}
				if (!StringUtils.isBlank(doActionParam.getActionType())) {
					// Matches the "frompkg" marker, so the icon comes from the installed app named
					// in extra rather than from a URI.
					if (doActionParam.getActionType().endsWith("frompkg")) {
						pushEntry.setIcon(PackageUtils.getAppIcon(doActionParam.getExtra(), activity));
					} else {
						pushEntry.loadIconImage(doActionParam.getActionType(), pushEntry.getIconWidth(), pushEntry.getIconHeight());
					}
				}
				Logger.log("CustomPushEntry", "setBg mDoActionParam.getActionName()="+doActionParam.getActionName());
				if (doActionParam.getActionName() != null) {
					pushEntry.setWord(doActionParam.getActionName().endsWith("frompkg") ? PackageUtils.getAppLabel(doActionParam.getExtra(), activity) : doActionParam.getActionName());
				}
				// Stores extra even when it is null or blank, overwriting the earlier package for
				// this tag.
				activity.pushEntryPackages.put(entryTag, doActionParam.getExtra());
			}
		}
	}

	public static void refreshEntry(PushAdState entry) {
		if (entry != null) {
			if (entry.getPushEntry() != null) {
				entry.getPushEntry().startGifAnimation();
			}
		}
	}

	/**
	 * A loaded entry first tries to start its tag. Failing that, the action param decides: an
	 * installed extra runs performAction, and a missing one goes to the market. With no param, a
	 * loaded entry uses its local item, while an unloaded one tries its tag and then the local
	 * item. handleAppClick runs only when clicked was set.
	 */
	public static void clickPushEntry(BU_BaseActivity context, String entryTag, PushAdState pushEntry) {
		Logger.log("BU_BaseActivity", "PushEntryControl clickPushEntry entry="+pushEntry);
		if(pushEntry == null){
			return;
		}
		boolean clicked = false;
		String clickedAction = "";

		if (pushEntry.isLoaded()) {
			if (IntentLauncher.startIntent(context, pushEntry.getTag(), null, null, null, null)) {
				clicked = true;
				clickedAction = pushEntry.getTag();
			}
		}

		if (!clicked) {
			DoActionParam doActionParam = context.getActionParam(entryTag);
			Logger.log("BU_BaseActivity", "PushEntryControl clickPushEntry tag="+ entryTag+" doActionParam="+doActionParam);
			if (doActionParam != null) {
				String packname = doActionParam.getExtra();
				if(PackageUtils.isPackageInstalled(packname, context)){
					context.performAction(entryTag, doActionParam);
					clicked = true;
					clickedAction = doActionParam.getExtra();
				}else{
					// The second argument is 1 when the activity has launcher info and 0
					// otherwise. postDelayedPush gets the jump outcome either way.
					boolean jumped = IntentLauncher.jumpToMarket(context,context.getLauncherInfo()!=null?1:0, packname, context.currentTag, context.recommendList,context.isNetworkOk());
					if (jumped) {
						LastActionHolder.lastAction = packname;
					}
					context.postDelayedPush(jumped, packname);
				}
			} else if (pushEntry.isLoaded()) {
				if (pushEntry.getAdItem() == null) {
					return;
				}
				// goLocal reports its own launches to handleAppClick, so clicked stays false on
				// this path.
				goLocal(context, pushEntry.getAdItem());
			} else {
				if (IntentLauncher.startIntent(context, pushEntry.getTag(), null, null, null, null)) {
					clicked = true;
					clickedAction = pushEntry.getTag();
				}else {
					goLocal(context, pushEntry.getAdItem());
				}
			}
		}
		if (clicked) {
			context.handleAppClick(clickedAction);
		}
	}

	/**
	 * The install package is checked and launched. The method returns true whenever it is not
	 * blank, whatever the launch or market outcome.
	 */
	private static boolean goLocal(BU_BaseActivity context, AdItem entryInfo) {
		Logger.log("BU_BaseActivity", "PushEntryControl goLocal entryInfo="+entryInfo);
		if (entryInfo != null) {
			String url = entryInfo.getInstallPkg();
			if (!StringUtils.isBlank(url)) {
				boolean installed=PackageUtils.isPackageInstalled(url, context);
				if (installed) {
					// The launch uses pkg, cls, action, data and extras, while installPkg only
					// decides the installed check and what is reported.
					IntentLauncher.startIntent(context, entryInfo.getPkg(), entryInfo.getCls(), entryInfo.getAction(), entryInfo.getData(), entryInfo.getExtras());
					context.handleAppClick(entryInfo.getInstallPkg());
				}else {
					boolean jumped = IntentLauncher.jumpToMarket(context, context.getLauncherInfo()!=null?1:0, url, context.currentTag, context.recommendList,context.isNetworkOk());
					if (jumped) {
						LastActionHolder.lastAction = url;
					}
					context.postDelayedPush(jumped, url);
				}

				return true;
			}
		}
		return false;
	}
}
