/*
 * Loads the drop-down slot list and keeps one shared DropDownDialog in step with it. The
 * constructor builds the dialog and calls refreshItems. refreshItems reads the XML slot config,
 * pads the list to at least 16 entries, restores user-saved packages from PrefsStore and copies
 * the result into the dialog. Most public methods only forward to that dialog, while
 * setItemPackage and clearUserPriority also write the item_N and user_priority_N prefs the dialog
 * reads when it redraws a slot. After release the dialog is null and the forwarding methods do
 * nothing.
 */
package com.teldefen.config;

import android.content.Context;

import com.teldefen.common.Logger;
import com.teldefen.common.PackageUtils;
import com.teldefen.common.StringUtils;
import com.teldefen.dropdown.config.ConfigReader;
import com.teldefen.dropdown.storage.BottomAppItem;
import com.teldefen.dropdown.storage.PrefsStore;
import com.teldefen.dropdown.ui.DropDownDialog;
import com.teldefen.launcherassistant.api.AppMarketRecommendParam;
import com.teldefen.launcherassistant.api.DesktopConfigService;

import java.io.File;
import java.util.ArrayList;

public class DropDownManager {
    private static final String TAG = "DropDownInterface";
    /**
     * Written by DropDownDialog.jumpToMarket with the package of the last successful market jump;
     * starts as an empty string.
     */
    public static String lastPkg = "";
    /**
     * Static, so each new manager's constructor replaces the dialog that every instance forwards
     * to.
     */
    private static DropDownDialog dialog;
    private Context context;
    private PrefsStore store;
    private ArrayList<BottomAppItem> items;
    private int slotCount;/// 前slotCount个槽位显示配置文件的图标，其他的是用户自己安装的.
    private String configFileName;

    /**
     * tags name the launcher assistant's entry of each slot; keyHandler gets the dialog's keys.
     */
    public DropDownManager(Context context, String configFileName, int slotCount, String[] tags,
                           KeyHandler keyHandler) {
        this.context = context;
        this.configFileName = configFileName;
        this.slotCount = slotCount;
        store = new PrefsStore(context);
        dialog = new DropDownDialog(context, tags, keyHandler);
        // The dialog has no views until its onCreate runs on first show, so this only fills its
        // items and pkgList; the icons are drawn when initViews calls refreshAll.
        refreshItems();
    }

    public void show() {
        dialog.show();
    }

    private void loadConfigFile() {
        if (StringUtils.isBlank(configFileName) || !configFileName.endsWith(".xml")) {//文件名无效时使用默认的配置文件名
            configFileName = "BslLauncherBottom.xml";
        }
        // A copy under /data/config takes precedence over the one in /system/usr; when neither
        // exists, items is left as it was, either cleared or null.
        File configFile = new File("/data/config/" + configFileName);
        if (configFile == null || !configFile.exists()) {//先从data目录加载配置文件
            configFile = new File("/system/usr/" + configFileName);
            if (configFile == null || !configFile.exists()) {//data目录没有再从system目录读取配置文件
                return;
            }
        }
        items = ConfigReader.parse(context, configFile);
    }

    //从/data/config或/system/usr目录下读取配置文件，包含图标链接和点击意图信息
    private void loadLocalItems() {
        // The cleared list is only reused if no config file loads; the dialog holds its own copy,
        // so clearing here does not empty what it shows.
        if (items != null) {
            items.clear();
        }
        loadConfigFile();

        if (items == null) {//无论是否成功加载到配置文件，都要为 items 指向一个有效的ArrayList对象
            items = new ArrayList<BottomAppItem>();
        }

        if (items != null) {//无论是否成功加载到配置文件，都要检查 items 的个数，补齐不够的项目
            Logger.log(TAG, "getLocalData  mBottomAppStructList.size()=" + items.size());

            // Example: a config with 3 entries and slotCount 4 gets one blank entry here, then the
            // loop below adds slots 4 to 15 for a list of 16.
            if (items.size() < slotCount) {
                for (int i = items.size(); i < slotCount; i++) {// i是配置文件中的序号，必须从item的尾巴开始
                    BottomAppItem entrance = new BottomAppItem();
                    entrance.setInstallPkg("");
                    entrance.setPkg("");
                    items.add(entrance);
                }
            }
            Logger.log(TAG, "getLocalData mBottomAppStructList.size()11=" + items.size());
            // 16 matches the dialog's sixteen icon views. Only slots from slotCount up read or
            // clear item_N, so a saved package for a configured slot is neither restored nor
            // removed here, and a config longer than 16 keeps its extra entries unchanged.
            for (int i = slotCount; i < 16; i++) {//按顺序检查，如果保存的包未安装，则清除保存的信息
                String saveKey = store.getPref("item_" + i);
                BottomAppItem entrance;
                if (items.size() <= i) {
                    entrance = new BottomAppItem();
                } else {
                    entrance = items.get(i);
                }

                Logger.log(TAG, "getLocalData i=" + i + " save=" + saveKey);
                if (!StringUtils.isBlank(saveKey) &&
                        PackageUtils.isPackageInstalled(saveKey, context)) {
                    // Only installed packages are restored; the item keeps its config fields, so
                    // the dialog can fall back to them if the saved package later goes away.
                    entrance.setSavedPkg(saveKey);
                    if (items.size() > i) {
                        items.set(i, entrance);
                    } else {
                        items.add(entrance);
                    }
                } else {
                    Logger.log(TAG, "getLocalData i=" + i + " mBottomAppStructList.size()=" + items.size());
                    if (items.size() <= i) {
                        BottomAppItem iconInfo = new BottomAppItem();//需要检查items的个数
                        iconInfo.setInstallPkg("");
                        iconInfo.setPkg("");
                        items.add(iconInfo);
                    }
                    Logger.log(TAG, "getLocalData i=" + i + " mBottomAppStructList.get(i).getIcon()="
                            + items.get(i).getIcon());
                    // Clearing item_N here keeps a blank or uninstalled package from being
                    // restored on the next load.
                    store.removePref("item_" + i);
                }
            }
        }
    }

    /**
     * With the priority flag gone, refreshItem tries the launcher entry before the saved package
     * for this slot.
     */
    public void clearUserPriority(int pos){
      store.removePref("user_priority_" + pos);
      if(dialog!=null) dialog.refreshItem(pos);
    }

    public void setItemPackage(int position, String pkg){
        // Blank or uninstalled packages are ignored and nothing is stored.
        if (!StringUtils.isBlank(pkg) &&
                PackageUtils.isPackageInstalled(pkg,context)) {
            store.putPref("item_" + position, pkg);
            if(dialog!=null) {
                // The priority flag is only set when the launcher assistant has an entry for the
                // slot, because it only decides between that entry and the saved package;
                // onKeyDown reads it under the same condition.
                if(dialog.getLauncherParam(position)!=null) {
                    store.putPref("user_priority_" + position, "true");
                }
                // This writes into the dialog's own item list; the manager's list learns the
                // package from item_N on the next refreshItems.
                dialog.items.get(position).setSavedPkg(pkg);
                dialog.refreshItem(position);
            }
        }
    }

    public void setLauncherApi(DesktopConfigService api){
        if(dialog!=null) dialog.setLauncherApi(api);
    }

    public void setSettingPkg(String pkg)
    {
        if(dialog!=null) dialog.setSettingPkg(pkg);
    }

    public void setRecommendList(ArrayList<AppMarketRecommendParam> list){
        if(dialog!=null) dialog.setRecommendList(list);
    }

    public void setShowRecommend(boolean showRecommend){
     if(dialog!=null) dialog.setShowRecommend(showRecommend);
    }

    /**
     * Returns true only when it closed a visible dialog.
     */
    public boolean dismissIfShowing(){
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
            return true;
        }
        return false;
    }

    public void release(){
        if(dialog!=null){
             if(dialog.isShowing()){
                 dialog.dismiss();
            }
            // Drops the delayed market report so it cannot reach the launcher API after release.
            dialog.cancelPending();
            dialog =null;
        }
    }

    public void onPkgRemoved(String pkg){
        if(dialog!=null) dialog.onPkgRemoved(pkg);
    }

    public void refreshNewLcst(ArrayList<String> paramArrayList)
    {
        if(dialog!=null) dialog.refreshNewLcst(paramArrayList);
    }

    public void refreshItems(){
        loadLocalItems();
        if(dialog!=null){
            dialog.setItems(items);
            dialog.refreshAll();
        }
    }
}
