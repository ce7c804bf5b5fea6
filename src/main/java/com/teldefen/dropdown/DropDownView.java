/*
 * Shows a row of up to 16 app slots plus an add slot at index 16, and decides what each slot
 * displays and launches. Entries from the row's config come first (systemCount), followed by apps
 * the user picked (userCount). Picks live in PrefStore under "item_<i>", and "user_priority_<i>"
 * marks a pick that should win over the slot's recommendation. Each slot's content comes from one
 * of three sources: its installed package, the launcher assistant's action for downPkgs[i], or the
 * config's local images. refreshItem renders whichever source is chosen through Fresco or the
 * package manager. Clicks and focus changes set position through selectPosition, which onKey then
 * reads. Adding a pick, or removing one when sendFocus is set, blocks keys until MessageHandler
 * moves focus.
 */
package com.teldefen.dropdown;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldefen.common.IntentLauncher;
import com.teldefen.common.Logger;
import com.teldefen.common.PackageUtils;
import com.teldefen.common.StringUtils;
import com.teldefen.resources.KeyEventHandler;
import com.teldefen.dropdown.R;
import com.teldefen.resources.ToggleListener;
import com.teldefen.config.ConfigReader;
import com.teldefen.store.AppGroup;
import com.teldefen.store.AppItem;
import com.teldefen.store.PrefStore;
import com.teldefen.launcherassistant.api.AppMarketRecommendParam;
import com.teldefen.launcherassistant.api.DesktopConfigService;
import com.teldefen.launcherassistant.api.DoActionParam;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click, focus and key listener for all 17 slot views; the constructor wires these
 * interfaces to every slot.
 */
public class DropDownView extends RelativeLayout implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnKeyListener {
    /**
     * Package behind the content shown in each slot, written by refreshItem. Entries stay "" until
     * a slot is refreshed, and onKey and removePkg read them by slot index.
     */
    public ArrayList<String> pkgNames;
    /**
     * Config entries followed by blank AppItems up to 16, so apps.get(i) works for any slot 0–15.
     * User picks set their package name on these entries.
     */
    public List<AppItem> apps;
    /**
     * Index of the slot last clicked or focused: 0–15 for app slots, 16 for the add slot, -1 when
     * the view matched none.
     */
    public int position;
    /**
     * Package of the last successful market jump; static, so every instance shares it.
     */
    public static String lastPkg = "";

    /**
     * Type of the config entry when refreshItem fell back to local data, otherwise "0". Type "1"
     * lets the renderer use the installed app's icon and label.
     */
    private String itemType;
    /**
     * Cleared while a delayed focus move is pending, and onKey then consumes every key. Static, so
     * all instances share it.
     */
    private static boolean enabled = true;
    /**
     * Per slot, 1 when the config entry's type is "1"; isShowMenu turns this into the menu toggle.
     * Entries past systemCount stay 0.
     */
    private int[] menuFlags;
    /**
     * Sixteen app slots plus the add slot at index 16, in SLOT_IDS order. Static, so every
     * instance shares the array, and each constructor rebinds it to its own views.
     */
    private static RelativeLayout[] slots = new RelativeLayout[17];
    /**
     * Thumb, icon and label views exist for slots 0–15 only; refreshItem writes all three, and the
     * add slot has none.
     */
    private SimpleDraweeView[] thumbViews;
    private SimpleDraweeView[] iconViews;
    private TextView[] labelViews;
    /**
     * Number of config entries at the head of apps. User picks occupy the next userCount indexes,
     * so the visible app slots are 0 to systemCount+userCount-1.
     */
    public static int systemCount = 0;
    /**
     * Reset in the constructor and rebuilt by getLocalData from saved picks; setItemPkg and
     * removePkg keep it in step as picks are added or removed.
     */
    public static int userCount = 0;
    /**
     * Passed through unchanged to every market jump.
     */
    private String settingPkg;
    /**
     * Copy of the list given to setRecommendList, handed to market jumps.
     */
    private ArrayList<AppMarketRecommendParam> recommendList;
    private boolean marketFlag = false;
    /**
     * localLoaded is set by buildLocalParam during one refreshItem call, so rendering knows the
     * local source was used. sendFocus decides whether removePkg posts a focus move.
     */
    private boolean localLoaded, sendFocus;

    /**
     * Launcher assistant key per slot. An empty entry, a missing index or no API means the slot
     * has no recommendation.
     */
    private String[] downPkgs;
    private PrefStore prefs;
    /**
     * Null until setLCST. Without it, recommendations, click reports and the delayed message 0
     * call are skipped, and market jumps get mode 0 instead of 1.
     */
    private DesktopConfigService launcherApi;
    private MessageHandler handler;
    private AppGroup config;
    private Context context;
    private KeyEventHandler keyCallback;
    private ToggleListener menuCallback;
    private String configPath;

    /**
     * downPkgs name the launcher assistant's entry of each slot; configPath is the row's config
     * (see ConfigReader). User slots past the saved picks start hidden.
     */
    public DropDownView(Context context, String[] downPkgs, String configPath) {
        super(context);
        this.context = context;
        this.downPkgs = downPkgs;
        this.configPath = configPath;
        pkgNames = new ArrayList<String>();
        menuFlags = new int[16];
        prefs = new PrefStore(context);
        handler = new MessageHandler(this);
        // Fresco has to be initialized before the inflated layout creates its SimpleDraweeViews.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
        inflate(context, R.layout.dropdownview, this);
        thumbViews = new SimpleDraweeView[16];
        iconViews = new SimpleDraweeView[16];
        labelViews = new TextView[16];
        // Index 16 is the add slot: it gets the listeners but no thumb, icon or label view.
        for (int i = 0; i < slots.length; i++) {
            slots[i] = (RelativeLayout) findViewById(SLOT_IDS[i]);
            slots[i].setOnClickListener(this);
            slots[i].setOnFocusChangeListener(this);
            slots[i].setOnKeyListener(this);
            if (i < 16) {
                thumbViews[i] = (SimpleDraweeView) findViewById(THUMB_IDS[i]);
                iconViews[i] = (SimpleDraweeView) findViewById(ICON_IDS[i]);
                labelViews[i] = (TextView) findViewById(LABEL_IDS[i]);
            }
        }
        // userCount is static and getLocalData counts it up again, so it must be zeroed first.
        userCount = 0;
        getLocalData();
        // Hides the empty slots after the last pick. For example, systemCount 5 and userCount 2
        // leave slots 0–6 visible and hide 7–15.
        for (int i = systemCount + userCount; i < 16; i++) {
            slots[i].setVisibility(View.GONE);
        }
    }

    /**
     * View ids indexed like slots; the 17th entry is the add slot.
     */
    private static final int[] SLOT_IDS = {
            R.id.recy_item_re1, R.id.recy_item_re2, R.id.recy_item_re3, R.id.recy_item_re4,
            R.id.recy_item_re5, R.id.recy_item_re6, R.id.recy_item_re7, R.id.recy_item_re8,
            R.id.recy_item_re9, R.id.recy_item_re10, R.id.recy_item_re11, R.id.recy_item_re12,
            R.id.recy_item_re13, R.id.recy_item_re14, R.id.recy_item_re15, R.id.recy_item_re16,
            R.id.recy_item_add};
    private static final int[] THUMB_IDS = {
            R.id.item_imageview1, R.id.item_imageview2, R.id.item_imageview3, R.id.item_imageview4,
            R.id.item_imageview5, R.id.item_imageview6, R.id.item_imageview7, R.id.item_imageview8,
            R.id.item_imageview9, R.id.item_imageview10, R.id.item_imageview11,
            R.id.item_imageview12, R.id.item_imageview13, R.id.item_imageview14,
            R.id.item_imageview15, R.id.item_imageview16};
    private static final int[] ICON_IDS = {
            R.id.item_groud_image1, R.id.item_groud_image2, R.id.item_groud_image3,
            R.id.item_groud_image4, R.id.item_groud_image5, R.id.item_groud_image6,
            R.id.item_groud_image7, R.id.item_groud_image8, R.id.item_groud_image9,
            R.id.item_groud_image10, R.id.item_groud_image11, R.id.item_groud_image12,
            R.id.item_groud_image13, R.id.item_groud_image14, R.id.item_groud_image15,
            R.id.item_groud_image16};
    private static final int[] LABEL_IDS = {
            R.id.item_textview1, R.id.item_textview2, R.id.item_textview3, R.id.item_textview4,
            R.id.item_textview5, R.id.item_textview6, R.id.item_textview7, R.id.item_textview8,
            R.id.item_textview9, R.id.item_textview10, R.id.item_textview11, R.id.item_textview12,
            R.id.item_textview13, R.id.item_textview14, R.id.item_textview15, R.id.item_textview16};

    /**
     * Handles key-down only, after the enabled check. Menu passes the slot's details to
     * keyCallback. Down returns keyCallback.isReady(), so that key is consumed only when isReady
     * reports true.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // While a focus move is pending, every key, key-up included, is swallowed.
        if (!enabled) {
            return true;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                Log.d("zyzmenu", "appcontent   KEYCODE_MENU");
                String recommend = "";
                // The user_priority flag is read only when the slot currently has a
                // recommendation, so a leftover flag on a slot without one is reported as false.
                DoActionParam paramTemp = getRecommendParam(position);
                if (paramTemp != null) {
                    recommend = prefs.getString("user_priority_"+position);
                }
                Log.d("zyzmenu", "appcontent     onkey()    s=" + recommend);

                // The add slot reports no priority, menu flag 1 and no package.
                if (position == 16) {
                    return keyCallback.onKeyEvent(keyCode, event, position,
                            false, pkgNames, 1, "");
                } else if (position >= 0 && position < 16) {
                    return keyCallback.onKeyEvent(keyCode, event, position,
                            !StringUtils.isBlank(recommend), pkgNames,
                            menuFlags[position], pkgNames.get(position)
                                    .toString());
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return keyCallback.isReady();
            default:
                break;
        }
        return false;
    }

    /**
     * Runs the delayed steps posted by clicks and by adding or removing picks. It holds the view
     * weakly and drops messages once the view is gone.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<DropDownView> viewRef;

        MessageHandler(DropDownView view) {
            viewRef = new WeakReference<DropDownView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            DropDownView v = viewRef.get();
            if (v == null) {
                return;
            }
            switch (msg.what) {
                // what 0 is posted 1 s after a market jump. It reports the package to
                // launcherApi.setIntValue and swallows any exception.
                case 0:
                    String pkg = (String) msg.obj;
                    Logger.log("DropDownInterface", "REQUEST_LCST_APPINFO pkg="
                            + pkg);
                    if (!StringUtils.isBlank(pkg) && v.launcherApi != null) {
                        try {
                            Logger.log("DropDownInterface",
                                    "REQUEST_LCST_APPINFO getAppInfoFromMarket pkg="
                                            + pkg);
                            v.launcherApi.setIntValue(pkg, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // what 1 is posted by setItemPkg 100 ms after a pick is appended. It focuses the
                // new slot and re-enables keys.
                case 1:
                    int pos = (Integer) msg.obj;
                    slots[pos].requestFocus();
                    slots[pos].requestFocusFromTouch();
                    enabled = true;
                    break;
                // what 2 is posted by removePkg with the removed index. Later picks have shifted
                // down, so it focuses the slot before that index, or slot 0 when index 0 was
                // removed.
                case 2:
                    Logger.log("refreshscrollviewForPkgRemove",
                            "refreshDropdownForPkgRemove 3");
                    int pos2 = (Integer) msg.obj;
                    // Only user slots move focus; keys are re-enabled either way.
                    if (pos2 >= systemCount) {
                        if (pos2 == 0) {
                            // With nothing left in the row, the add slot takes focus.
                            if (systemCount + userCount == 0) {
                                slots[16].clearFocus();
                                slots[16].requestFocus();
                                slots[16].requestFocusFromTouch();
                            } else {
                                v.slots[pos2].requestFocus();
                                v.slots[pos2].requestFocusFromTouch();
                            }
                        } else {
                            v.slots[pos2 - 1].requestFocus();
                            v.slots[(pos2 - 1)].requestFocusFromTouch();
                        }
                    }
                    enabled = true;
                    break;
            }
        }
    }

    /**
     * Loads the config from assets, pads apps to 16 entries and resets pkgNames and the menu
     * flags. For example, a config of 6 apps sets systemCount to 6 and appends 10 blank items; a
     * null list gives systemCount 0 and 16 blanks.
     */
    private void getData() {
        config = (new ConfigReader(configPath)).load(this.context.getAssets());
        apps = config.getApps();
        if (apps == null) {
            systemCount = 0;
            apps = new ArrayList<AppItem>();
        } else {
            systemCount = apps.size();
        }
        for (int i = systemCount; i < 16; i++) {
            AppItem appInfo = new AppItem("", "", "", "", "", "", "", "", "", "", "");
            appInfo.setPackageName("");
            apps.add(appInfo);
        }
        // pkgNames gets one "" per entry so that refreshItem can set entries by index.
        pkgNames.clear();
        for (int i = 0; i < apps.size(); i++) {
            pkgNames.add("");
        }

        // Only config entries get flags, and type "1" marks one whose menu can be shown.
        for (int i = 0; i < systemCount; i++) {
            if (!StringUtils.isBlank(apps.get(i).getType()) && "1".equals(apps.get(i).getType())) {
                menuFlags[i] = 1;
            } else {
                menuFlags[i] = 0;
            }
        }
        for (int i = 0; i < apps.size(); i++) {
            Log.d("test_appList", "       appList.gettype("+i+")=   " +apps.get(i).getType());
        }
        for (int i = 0; i < menuFlags.length; i++) {
            Log.d("test_isshowmenu", "    isshowmenu["+i+"]=    " + menuFlags[i]);
        }
    }

    /**
     * Shows every user slot and refreshes each slot. User slots are visited in order, so the last
     * one decides the add slot: it is hidden when a user slot sits at index 15 and visible
     * otherwise. For example, systemCount 10 with userCount 5 ends at 14 and shows it. With no
     * user slots, the add slot is left as it is.
     */
    public void refreshVisibility() {
        for (int i = 0; i < slots.length && i < apps.size(); i++) {
            if (i >= systemCount && i < systemCount + userCount) {
                if (i == 15) {
                    slots[16].setVisibility(View.GONE);
                } else {
                    slots[16].setVisibility(View.VISIBLE);
                }
                slots[i].setVisibility(View.VISIBLE);
            }
            refreshItem(i);
        }
    }

    public void setLCST(DesktopConfigService lcstApi) {
        launcherApi = lcstApi;
    }

    public void setCallback(KeyEventHandler callback) {
        keyCallback = callback;
    }

    public void setShowmenuCallback(ToggleListener menuCallb) {
        menuCallback = menuCallb;
    }

    public void setSettingPkg(String pkg) {
        Logger.log("DropDownInterface", "setSettingPkg  pkg=" + pkg);
        settingPkg = pkg;
    }

    /**
     * Copies the given list; null keeps the previous copy.
     */
    public void setRecommendList(ArrayList<AppMarketRecommendParam> list) {
        if (list != null) {
            if (recommendList == null) {
                recommendList = new ArrayList<AppMarketRecommendParam>();
            }
            recommendList.clear();
            recommendList.addAll(list);
        }
    }

    public void setMarketFlag(boolean flag) {
        marketFlag = flag;
    }

    /**
     * Launch order: first a user pick that starts directly. Next comes the slot's recommendation,
     * applied through updateRecommend when its package is installed and sent to the market
     * otherwise. Last comes the slot's own package or its config launch data.
     */
    @Override
    public void onClick(View view) {
        selectPosition(view);
        // A user-chosen app that starts directly only counts the click
        if (!isUserPriority(position)
                || !IntentLauncher.startIntent(context,
                apps.get(position).getPackageName(), null, null, null, null)) {
            DoActionParam launcherParam = getRecommendParam(position);
            if (launcherParam != null) {
                String pkgName = launcherParam.getExtra();
                boolean installed = PackageUtils.isPackageInstalled(pkgName, context);
                // The recommendation is applied only if downPkgs has a key for this position.
                if (installed && downPkgs != null
                        && downPkgs.length > position) {
                    updateRecommend(downPkgs[position], launcherParam);
                    addClickNum(pkgName);
                } else {
                    boolean jumpSuccess = IntentLauncher.jumpToMarket(context,
                            launcherApi == null ? 0 : 1, pkgName, settingPkg,
                            recommendList, marketFlag);
                    // A newer jump replaces any pending report, and only a successful one
                    // schedules message 0 after 1000 ms.
                    handler.removeMessages(0);
                    if (jumpSuccess) {
                        lastPkg = pkgName;
                        final Message msg = new Message();
                        msg.what = 0;
                        msg.obj = pkgName;
                        handler.sendMessageDelayed(msg, 1000);
                    }
                }
            } else {
                // The add slot, index 16, fails this check while apps holds 16 entries, so a click
                // on it does nothing here.
                if (position < apps.size()) {
                    // The direct start already failed above, so this goes straight to the config
                    // launch data.
                    if (isUserPriority(position)) {
                        launchItem();
                    } else {
                        boolean launchByFrompkg = IntentLauncher.startIntent(
                                context,
                                apps.get(position).getPackageName(), null, null,
                                null, null);
                        if (launchByFrompkg) {
                            addClickNum(apps.get(position).getPackageName());
                        } else {
                            launchItem();
                        }
                    }
                }
            }
        } else {
            addClickNum(apps.get(position).getPackageName());
        }
    }

    /**
     * Uses the config's launch package. If that package is installed, it starts the configured
     * intent and reports the click; if not, it jumps to the market as onClick does. Returns false
     * only when no launch package is set, and onClick ignores the result.
     */
    private boolean launchItem() {
        String pkgLaunch = apps.get(position).getLaunchPackage();
        if (!StringUtils.isBlank(pkgLaunch)) {
            boolean installed = PackageUtils.isPackageInstalled(pkgLaunch, context);
            if (installed) {
                HashMap<String, String> bundleMap = null;
                // Extras are sent only when both key and value are set, as a single entry.
                if (!StringUtils.isBlank(apps.get(position).getExtraKey()) && !StringUtils.isBlank(apps.get(position).getExtraValue())) {
                    bundleMap = new HashMap<>();
                    bundleMap.put(apps.get(position).getExtraKey(), apps.get(position).getExtraValue());
                }
                IntentLauncher.startIntent(context,
                        apps.get(position).getIntentPackage(), apps.get(position).getIntentClass(),
                        apps.get(position).getIntentAction(), apps.get(position).getIntentData(),
                        bundleMap);
                addClickNum(pkgLaunch);
            } else {
                boolean jumpSuccess = IntentLauncher.jumpToMarket(context,
                        launcherApi == null ? 0 : 1, pkgLaunch, settingPkg,
                        recommendList, marketFlag);
                handler.removeMessages(0);
                if (jumpSuccess) {
                    lastPkg = pkgLaunch;
                    final Message msg = new Message();
                    msg.what = 0;
                    msg.obj = pkgLaunch;
                    handler.sendMessageDelayed(msg, 1000);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Asks launcherApi for the action of downPkgs[pos]. Returns null when there is no API, no
     * entry for pos or an empty entry, or when the call throws.
     */
    public DoActionParam getRecommendParam(int pos) {
        if (launcherApi != null && downPkgs != null
                && downPkgs.length > pos) {
            try {
                if ("".equals(downPkgs[pos])) {
                    Log.d("getRecommend", "getRecommend  null");
                    return null;
                }
                DoActionParam param = launcherApi
                        .getAction(downPkgs[pos]);
                Log.d("getRecommend", "getRecommend  !null");
                return param;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Hands the recommendation to launcherApi.doAction under the slot's key; errors are printed
     * and ignored.
     */
    private void updateRecommend(String pkg, DoActionParam param) {
        if (launcherApi != null) {
            try {
                launcherApi.doAction(pkg, param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports the package through launcherApi.removeAction, and does nothing without an API.
     */
    private void addClickNum(String pkg) {
        Logger.log("DropDownInterface", "doAddClickNum  pkg=" + pkg);
        if (launcherApi != null) {
            try {
                launcherApi.removeAction(pkg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only gaining focus updates position and the menu toggle; losing focus leaves position as it
     * is.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Log.d("zyz", "onFocusChange  hasFocus=" + hasFocus);
        if (hasFocus) {
            selectPosition(view);
        }
    }

    /**
     * Refreshes every slot whose downPkgs key appears in pkgs. A key listed twice refreshes its
     * slot twice.
     */
    public void refreshNewApps(ArrayList<String> pkgs) {
        Logger.log("refreshNewLcst", "refreshNewLcst");
        if (pkgs != null && pkgs.size() > 0 && downPkgs != null
                && downPkgs.length > 0) {
            for (int i = 0; i < pkgs.size(); i++) {
                for (int j = 0; j < downPkgs.length; j++) {
                    if (pkgs.get(i).equals(downPkgs[j])) {
                        Logger.log("refreshNewLcst",
                                "refreshNewLcst downTagArray[j]=" + downPkgs[j]);
                        refreshItem(j);
                    }
                }
            }
        }
    }

    /**
     * Stores a user pick and ignores blank or uninstalled packages. Index 16 appends at the first
     * free slot; any other index replaces that slot's pick without changing userCount.
     */
    public void setItemPkg(int i, String pkg) {
        if (StringUtils.isBlank(pkg)) {
            return;
        }
        if (!PackageUtils.isPackageInstalled(pkg, context)) {
            return;
        }
        if (i == 16) {
            // For example, systemCount 4 and userCount 2 put the new pick at index 6 and raise
            // userCount to 3.
            i = systemCount + userCount;
            prefs.saveString("item_" + i, pkg);

            // 判断是否有推荐位
            DoActionParam doActionParam = getRecommendParam(i);
            // The priority flag is set only when the slot has a recommendation; without one,
            // refreshItem shows the package first anyway.
            if (doActionParam != null) {
                prefs.saveString("user_priority_" + i, "true");
            }

            apps.get(i).setPackageName(pkg);
            refreshItem(i);
            slots[i].setVisibility(View.VISIBLE);
            userCount++;
            // SLOT_IDS[15] is recy_item_re16, so pressing right on the last slot of a full row
            // keeps focus on it.
            if (systemCount + userCount == 16) {
                slots[15].setNextFocusRightId(R.id.recy_item_re16);
            }
            final Message msg = new Message();
            msg.what = 1;
            msg.obj = i;

            // Keys stay blocked until message 1 focuses the new slot 100 ms later.
            enabled = false;
            handler.sendMessageDelayed(msg, 100);
        } else {
            prefs.saveString("item_" + i, pkg);

            // 判断是否有推荐位
            DoActionParam appParam = getRecommendParam(i);
            if (appParam != null) {
                prefs.saveString("user_priority_" + i, "true");
            }

            apps.get(i).setPackageName(pkg);
            refreshItem(i);
        }
    }

    /**
     * Handles a removed package. Config slots showing it are only refreshed. A user slot holding
     * it is removed, and later picks shift down one place, both in prefs and in apps. If several
     * user slots hold the package, only the last one is removed.
     */
    public void removePkg(String pkg) {
        Logger.log("refreshscrollviewForPkgRemove",
                "refreshDropdownForPkgRemove b=" + sendFocus);
        Logger.log("refreshscrollviewForPkgRemove",
                "refreshDropdownForPkgRemove  pkg=" + pkg);
        boolean isRemove = false;
        int posTmp = 0;
        for (int i = 0; i < pkgNames.size(); i++) {
            if (pkgNames.get(i).equals(pkg)) {
                if (i < systemCount) {
                    refreshItem(i);
                } else {
                    isRemove = true;
                    posTmp = i;
                }
            }
        }
        if (isRemove) {
            // A removal always frees a slot, so the add slot is shown again.
            slots[16].setVisibility(View.VISIBLE);
            userCount--;

            slots[posTmp].clearFocus();
            if (systemCount + userCount == 0) {
                slots[16].clearFocus();
            }
            // After the decrement, this index is the old last visible slot. For example,
            // systemCount 2 with userCount going from 3 to 2 hides slot 4.
            slots[systemCount + userCount].setVisibility(View.GONE);
            // Each slot from the removed one onward takes the next slot's pick and priority flag,
            // and the last is cleared. In the example above, removing slot 3 moves slot 4 into 3
            // and empties 4.
            for (int i = posTmp; i < (systemCount + userCount + 1); i++) {
                if (i == systemCount + userCount) {
                    prefs.saveString("item_" + i, "");
                    apps.get(i).setPackageName("");
                } else {
                    prefs.saveString("item_" + i,
                            prefs.getString("item_" + (i + 1)));
                    prefs.saveString("user_priority_" + i, prefs.getString("user_priority_" + (i + 1)));
                    apps.get(i).setPackageName(
                            apps.get(i + 1).getPackageName());
                }
                refreshItem(i);
            }
            final Message msg = new Message();
            msg.what = 2;
            msg.obj = posTmp;

            // Keys stay blocked only while message 2 is pending; the other branches re-enable them
            // at once.
            enabled = false;
            if (systemCount + userCount == 0) {
                Logger.log("refreshscrollviewForPkgRemove",
                        "refreshDropdownForPkgRemove 2");
                enabled = true;
            } else if (sendFocus) {
                Logger.log("refreshscrollviewForPkgRemove",
                        "refreshDropdownForPkgRemove 2.5 true");
                handler.sendMessage(msg);
            } else {
                Logger.log("refreshscrollviewForPkgRemove",
                        "refreshDropdownForPkgRemove 2.5 false");
                enabled = true;
            }
        }
    }

    /**
     * Chooses the slot's content source and renders it. A priority slot tries its installed pick,
     * then the recommendation, then the config's local data. Other slots try the recommendation
     * first, then the pick, then local data. buildFrompkgParam also wipes the slot's saved pick
     * when its package is blank or missing.
     */
    public void refreshItem(int i) {
        // These are per-call flags: buildLocalParam sets localLoaded and the local path sets
        // itemType, so both must be reset before a source is chosen.
        localLoaded = false;
        itemType = "0";
        Logger.log("DropDownInterface", "refreshItem  i=" + i);
        if (slots != null) {
            DoActionParam mDoActionParam;
            // 判断是否是自填，是则查找自填的文件，否则查找推荐的数据
            if (isUserPriority(i)) {
                mDoActionParam = buildFrompkgParam(i,
                        apps.get(i).getPackageName());

                if (mDoActionParam == null) { // 安装不成功，查找是否有推荐位
                    mDoActionParam = fetchSlotParam(i);

                    if (mDoActionParam == null) { // 没有推荐位，走本地文件路径
                        itemType = apps.get(i).getType();
                        mDoActionParam = buildLocalParam(i, apps
                                .get(i).getIconPath(), apps.get(i).getThumbPath(), apps
                                .get(i).getTitle());
                    }
                }
            } else {
                mDoActionParam = fetchSlotParam(i);

                if (mDoActionParam == null) { // 没有推荐位
                    mDoActionParam = buildFrompkgParam(i,
                            apps.get(i).getPackageName());

                    if (mDoActionParam == null) { // 安装不成功，走本地文件路径
                        itemType = apps.get(i).getType();
                        mDoActionParam = buildLocalParam(i, apps
                                .get(i).getIconPath(), apps.get(i).getThumbPath(), apps
                                .get(i).getTitle());
                    }
                }
            }

            Logger.log("DropDownInterface", "refreshItem  mDoActionParam="
                    + mDoActionParam);
            if (mDoActionParam != null) {
                String pkgName = mDoActionParam.getExtra();
                // A frompkg source shows the installed app's own icon and label over the default
                // background.
                if (mDoActionParam.getActionType().endsWith("frompkg")) {
                    SoftReference<Drawable> sr = new SoftReference<Drawable>(
                            PackageUtils.getAppIcon(pkgName, context));
                    if (sr != null && sr.get() != null) {
                        thumbViews[i].setImageDrawable(sr.get());
                    }
                    iconViews[i]
                            .setImageResource(R.drawable.appsback);
                    String appLabel = PackageUtils.getAppLabel(pkgName, context);
                    labelViews[i].setText(appLabel);
                } else {
                    boolean installed = PackageUtils.isPackageInstalled(pkgName, context);
                    // For other sources, actionType holds the thumb image URI, decoded at 75x75,
                    // and actionData holds the icon image URI, decoded at 160x160. Passing the old
                    // controller lets Fresco reuse it.
                    if (!StringUtils.isBlank(mDoActionParam.getActionType())) {
                        Uri uri1 = Uri.parse(mDoActionParam.getActionType());
                        Logger.log("DropDownInterface", "refreshItem  uri="
                                + uri1);
                        ImageRequest request = ImageRequestBuilder
                                .newBuilderWithSource(uri1)
                                .setResizeOptions(new ResizeOptions(75, 75))
                                .setAutoRotateEnabled(true)
                                .setLocalThumbnailPreviewsEnabled(true).build();
                        PipelineDraweeControllerBuilder builder = Fresco
                                .newDraweeControllerBuilder();
                        builder.setOldController(thumbViews[i]
                                .getController());
                        PipelineDraweeController controller = (PipelineDraweeController) builder
                                .setImageRequest(request).build();
                        Logger.log("DropDownInterface",
                                "refreshItem  setController");
                        thumbViews[i].setController(controller);
                    } else {
                        // Without a thumb URI, a local config entry of type "1" whose launch
                        // package is installed falls back to the app icon. Anything else shows the
                        // transparent drawable.
                        if (installed && localLoaded && "1".equals(itemType)) {
                            SoftReference<Drawable> sr = new SoftReference<Drawable>(
                                    PackageUtils.getAppIcon(pkgName, context));
                            if (sr != null && sr.get() != null) {
                                thumbViews[i].setImageDrawable(sr.get());
                            }
                        } else {
                            thumbViews[i].setImageResource(R.drawable.transparent);
                        }
                    }

                    if (!StringUtils.isBlank(mDoActionParam.getActionData())) {
                        Uri uri0 = Uri.parse(mDoActionParam.getActionData());
                        Logger.log("DropDownInterface", "refreshItem  uri="
                                + uri0);
                        ImageRequest request = ImageRequestBuilder
                                .newBuilderWithSource(uri0)
                                .setResizeOptions(new ResizeOptions(160, 160))
                                .setAutoRotateEnabled(true)
                                .setLocalThumbnailPreviewsEnabled(true).build();
                        PipelineDraweeControllerBuilder builder = Fresco
                                .newDraweeControllerBuilder();
                        builder.setOldController(iconViews[i]
                                .getController());
                        PipelineDraweeController controller = (PipelineDraweeController) builder
                                .setImageRequest(request).build();
                        Logger.log("DropDownInterface",
                                "refreshItem  setController");
                        iconViews[i].setController(controller);
                    } else {
                        iconViews[i]
                                .setImageResource(R.drawable.appsback);
                    }
                    // The label follows the same rule: an explicit name wins, and otherwise a type
                    // "1" local entry uses the installed app's label.
                    if (!StringUtils.isBlank(mDoActionParam.getActionName())) {
                        labelViews[i].setText(mDoActionParam.getActionName());
                    } else {
                        if (installed && localLoaded && "1".equals(itemType)) {
                            String appLabel = PackageUtils.getAppLabel(pkgName, context);
                            labelViews[i].setText(appLabel);
                        } else {
                            labelViews[i].setText(mDoActionParam.getActionName());
                        }
                    }
                }
                // Records the package behind the shown content, which removePkg matches and onKey
                // passes on.
                pkgNames.set(i, pkgName);
            }
        }
    }

    private DoActionParam buildLocalParam(int i, String icon, String thumb, String title) {
        localLoaded = true;
        DoActionParam mDoActionParam;
        mDoActionParam = new DoActionParam();
        Logger.log("DropDownInterface", "refreshLocalItem  icon=" + icon);
        String photoIcon = "file://" + icon;
        if (!StringUtils.isBlank(icon)) {
            mDoActionParam.setActionType(photoIcon);
        } else {
            mDoActionParam.setActionType("");
        }
        String photoThumb = "file://" + thumb;
        if (!StringUtils.isBlank(thumb)) {
            mDoActionParam.setActionData(photoThumb);
        } else {
            mDoActionParam.setActionData("");
        }
        if (!StringUtils.isBlank(title)) {
            mDoActionParam.setActionName(title);
        } else {
            mDoActionParam.setActionName("");
        }
        String pkg = apps.get(i).getLaunchPackage();
        mDoActionParam.setExtra(pkg);
        return mDoActionParam;
    }

    /**
     * Returns a frompkg source for an installed package. Otherwise it returns null, forgets the
     * slot's saved pick and priority flag, and clears its package name.
     */
    private DoActionParam buildFrompkgParam(int i, String pkg) {
        DoActionParam mDoActionParam = null;
        if (!StringUtils.isBlank(pkg) && PackageUtils.isPackageInstalled(pkg, context)) {
            mDoActionParam = new DoActionParam();
            mDoActionParam.setExtra(pkg);
            mDoActionParam.setActionType("frompkg");
        } else {
            prefs.removeKey("item_" + i);
            prefs.removeKey("user_priority_" + i);
            apps.get(i).setPackageName("");
        }
        return mDoActionParam;
    }

    private DoActionParam fetchSlotParam(int i) {
        return getRecommendParam(i);
    }

    /**
     * True when the slot's priority flag holds any non-blank value; setItemPkg stores "true".
     */
    private boolean isUserPriority(int i) {
        String priority = prefs.getString("user_priority_" + i);
        Logger.log("DropDownInterface", "isUserPpriority pos =" + i
                + " s=" + priority);
        if (!StringUtils.isBlank(priority)) {
            return true;
        }
        return false;
    }

    /**
     * Drops the flag so the recommendation is tried before the pick, then redraws the slot.
     */
    public void clearUserPriority(int i) {
        prefs.removeKey("user_priority_" + i);
        refreshItem(i);
    }

    /**
     * Leaves position at the index whose view id matches, or at -1 when none does, then updates
     * the menu toggle.
     */
    private void selectPosition(View view) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].getId() == view.getId()) {
                position = i;
                Log.d("zyz", "---zyz---  pos=" + position);
                break;
            } else {
                position = -1;
                Log.d("zyz", "---zyz---  pos=" + position);
            }
        }
        isShowMenu();
    }

    /**
     * Reports whether the menu applies to position: never for -1, always for the add slot, and per
     * menuFlags otherwise. Returns the callback's answer.
     */
    public boolean isShowMenu() {
        Log.d("notice_cmta", "---isShowMenu----pos=" + position);
        if (position == -1) {
            return menuCallback.onToggle(false);
        } else if (position == 16) {
            return menuCallback.onToggle(true);
        } else {
            if (menuFlags[position] == 1) {
                return menuCallback.onToggle(true);
            } else {
                return menuCallback.onToggle(false);
            }
        }
    }

    /**
     * Rebuilds apps from the config, then restores saved picks. Each installed "item_<i>" sets
     * that slot's package name, and past the config entries it also raises userCount. A pick saved
     * at a config index replaces that entry's package name without counting. Blank or uninstalled
     * picks lose their key.
     */
    private void getLocalData() {
        if (apps != null) {
            apps.clear();
        }
        getData();
        if (apps == null) {
            apps = new ArrayList<AppItem>();
        }
        if (apps != null) {
            Logger.log("DropDownInterface",
                    "getLocalData  mBottomAppStructList.size()="
                            + apps.size());
            for (int i = 0; i < 16; i++) {
                String pkg = prefs.getString("item_" + i);
                AppItem appInfo = apps.get(i);
                Logger.log("DropDownInterface", "getLocalData i=" + i
                        + " save=" + pkg);
                if (!StringUtils.isBlank(pkg)) {
                    boolean installed = PackageUtils.isPackageInstalled(pkg, context);
                    if (installed) {
                        appInfo.setPackageName(pkg);
                        apps.set(i, appInfo);
                        if (i >= systemCount) {
                            userCount++;
                        }
                    } else {
                        prefs.removeKey("item_" + i);
                    }
                } else {
                    prefs.removeKey("item_" + i);
                }
            }
        }
    }
}
