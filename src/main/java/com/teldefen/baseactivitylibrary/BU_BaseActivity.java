/*
 * Runs a base launcher Activity that ties a set of helper modules (weather, clock, network, mount,
 * recent apps, app list chooser, app market, launcher config, service binder, cleanup, boot ads,
 * upgrade) to the screen and to broadcasts. onCreate measures the screen, creates or
 * re-initialises every module, registers three receivers and loads the app list into the chooser;
 * onDestroy cancels pending work and undoes each step. Subclasses feed views and settings through
 * protected setters, broadcasts feed fresh data, and most deferred work goes through mainHandler
 * messages that are removed before being re-sent, so bursts of triggers collapse into one pending
 * run. pushEntries and pushEntryPackages hold per-entry push state shared by the refresh, click,
 * package-removal and needRefreshUi paths, while two key callbacks open the chooser and route the
 * result back to a module.
 */
package com.teldefen.baseactivitylibrary;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldefen.common.Logger;
import com.teldefen.common.PackageUtils;
import com.teldefen.common.StringUtils;
import com.teldefen.baseactivitylibrary.control.AppRestarter;
import com.teldefen.baseactivitylibrary.control.BitmapControl;
import com.teldefen.baseactivitylibrary.control.EntryStorage;
import com.teldefen.baseactivitylibrary.control.LastActionHolder;
import com.teldefen.baseactivitylibrary.control.PushEntryControl;
import com.teldefen.baseactivitylibrary.control.ScrollTextviewEntryControl;
import com.teldefen.baseactivitylibrary.controller.ActionModule;
import com.teldefen.baseactivitylibrary.controller.AdsModule;
import com.teldefen.baseactivitylibrary.controller.AppListModule;
import com.teldefen.baseactivitylibrary.controller.AppMarketModule;
import com.teldefen.baseactivitylibrary.controller.MountModule;
import com.teldefen.baseactivitylibrary.controller.CleanupModule;
import com.teldefen.baseactivitylibrary.controller.UpgradeModule;
import com.teldefen.baseactivitylibrary.controller.NetworkModule;
import com.teldefen.baseactivitylibrary.controller.LauncherConfigModule;
import com.teldefen.baseactivitylibrary.controller.LcstModule;
import com.teldefen.baseactivitylibrary.controller.RecentAppsModule;
import com.teldefen.baseactivitylibrary.controller.TimeModule;
import com.teldefen.baseactivitylibrary.controller.WeatherModule;
import com.teldefen.baseactivitylibrary.model.AdViewHolder;
import com.teldefen.baseactivitylibrary.model.PushAdState;
import com.teldefen.callback.ChooserListener;
import com.teldefen.config.DropDownManager;
import com.teldefen.config.KeyHandler;
import com.teldefen.custom_controllibrary.view.CustomHoverBackButton;
import com.teldefen.custom_controllibrary.view.ImageStackLayout;
import com.teldefen.dropdown.DropDownView;
import com.teldefen.launcherassistant.api.AdsDataParam;
import com.teldefen.launcherassistant.api.AppMarketRecommendParam;
import com.teldefen.launcherassistant.api.DesktopConfigService;
import com.teldefen.launcherassistant.api.DoActionParam;
import com.teldefen.resources.KeyEventHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses are expected to call the protected bind and set methods after super.onCreate, because
 * those methods forward to modules that initContext creates there and do nothing while a module is
 * still null.
 */
public class BU_BaseActivity extends Activity {
    /**
     * Read only by scrollCallback.isReady, which reports ready only when this is true and the
     * scrolling text currently has no data.
     */
    private boolean needProcessingDownKey;
    /**
     * Set together with backgroundStyle and backgroundKey by setBackgroundView; the style and key
     * are handed to BitmapControl.loadBackground and to the recent-apps module.
     */
    private ViewGroup backgroundView;
    private int backgroundStyle;
    private String backgroundKey;
    /**
     * Each receiver is paired with a registered flag, so the register and unregister helpers can
     * run more than once without registering twice or unregistering a receiver that was never
     * registered.
     */
    private BroadcastReceiver launcherReceiver;
    private BroadcastReceiver packageReceiver;
    private boolean launcherReceiverRegistered;
    private boolean packageReceiverRegistered;
    private MountModule mountModule;
    /**
     * Single path to the launcher assistant service: binding, data refresh, action queries and
     * click and download counts all go through it, and each caller returns a neutral value when it
     * is null.
     */
    private LcstModule serviceBinder;
    /**
     * These configuration values are stored by configureLauncher and passed unchanged to
     * bindLcstService on every bind attempt; before configureLauncher runs they keep their Java
     * defaults.
     */
    private String launcherCode;
    private String launcherPkg;
    private int versionCode;
    private String versionName;
    private int jailbreak;
    private int rankType;
    /**
     * When true, needRefreshUi returns true at once, so an empty first tag list always triggers a
     * full delayed UI refresh.
     */
    private boolean alwaysRefreshUi;
    /**
     * Passed to ScrollTextviewEntryControl.refreshScrollTextview each time persistState runs.
     */
    private int scrollTextMargin;


    /**
     * Together with scrollListener, consulted by the ISSCROLLTEXT_HASDATA message; if the holder
     * or its view is null the check is skipped and scrollTextHasData keeps its old value.
     */
    public AdViewHolder scrollTextHolder;

    public FlagCheck scrollListener;

    /**
     * Recomputed on each ISSCROLLTEXT_HASDATA message: true only when the holder's text is
     * non-null and not blank.
     */
    private boolean scrollTextHasData = false;
    private ImageStackLayout recentAppsView;

    private WeatherModule weatherHelper;
    private TimeModule clockPresenter;
    private NetworkModule networkHelper;

    public EntryStorage entryStorage;

    /**
     * Created during construction, so the no-argument Handler constructor ties it to the looper of
     * the constructing thread, the main thread for an Activity; all delayed work in this class
     * runs there.
     */
    public ActivityHandler mainHandler = new ActivityHandler(this);
    /**
     * Seconds between weather refreshes, set by bindWeatherViews; zero selects a single refresh
     * instead of a repeating timer.
     */
    private long weatherInterval;

    /**
     * Replaced as a whole by the POST_APPMARKET_RECOMMEND broadcast and forwarded to both the app
     * market and launcher config modules.
     */
    public ArrayList<AppMarketRecommendParam> recommendList;

    /**
     * Keyed by entry key in insertion order; the stored PushAdState objects are the caller's own
     * instances from setPushEntries, which this class mutates through setTag and setLoaded.
     */
    public LinkedHashMap<String, PushAdState> pushEntries = new LinkedHashMap<String, PushAdState>();
    /**
     * Uses the same keys as pushEntries; releaseEntriesForPackage compares its values with a
     * removed package name, and setPushEntries fills every value with an empty string.
     */
    public LinkedHashMap<String, String> pushEntryPackages = new LinkedHashMap<String, String>();

    private RecentAppsModule appLoader;
    private ActionModule clockHelper;
    private AppMarketModule appMarketModule;
    private LauncherConfigModule launcherConfigModule;

    private CleanupModule cleanupModule;
    private AdsModule bootAdsController;
    private UpgradeModule upgradeModule;

    private AppListModule appListModule;
    protected Context context;
    /**
     * Forwarded to both the app market and launcher config modules by setPackageName; starts
     * empty.
     */
    public String currentTag = "";
    protected int screenWidth;
    protected int screenHeight;


    /**
     * Static and holding only a weak reference, so queued delayed messages do not keep a destroyed
     * activity reachable; once the activity is collected, every message is dropped.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<BU_BaseActivity> activityRef;

        public ActivityHandler(BU_BaseActivity activity) {
            activityRef = new WeakReference<BU_BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final BU_BaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case REQUEST_WEATHER:
                    // Disposing the previous subscription first means a repeated REQUEST_WEATHER
                    // replaces the running timer instead of adding a second one that refreshes in
                    // parallel.
                    activity.disposeWeatherTimer();

                    boolean is_net = activity.isNetworkOk();
                    Logger.log("weatherlib", "REQUEST_WEATHER is_net:" + is_net);
                    // Offline requests do nothing here; handleNetBroadcast re-posts
                    // REQUEST_WEATHER when the network comes back.
                    if (activity.weatherHelper != null && is_net) {
                        // With an interval of zero the Observable emits 0 once and never
                        // completes, giving exactly one refresh; otherwise interval(0, n, SECONDS)
                        // fires at once and then every n seconds, for example at 0, 1800 and 3600
                        // seconds when n is 1800.
                        if (activity.weatherInterval == 0) {
                            activity.weatherSubscription = Observable
                                    .create(new ObservableOnSubscribe<Long>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<Long> e) throws Exception {
                                            e.onNext(0L);
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long mLong) throws Exception {
                                            activity.weatherHelper.refresh();
                                            // SHOW_WEATHER is pushed back to ten seconds after the
                                            // latest refresh, so the province is read and saved
                                            // only once the latest refresh has had ten seconds to
                                            // run.
                                            activity.mainHandler.removeMessages(SHOW_WEATHER);
                                            activity.mainHandler.sendEmptyMessageDelayed(SHOW_WEATHER, 10000);
                                        }
                                    });
                        } else {
                            activity.weatherSubscription = Observable
                                    .interval(0, activity.weatherInterval, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long mLong) throws Exception {
                                            activity.weatherHelper.refresh();
                                            activity.mainHandler.removeMessages(SHOW_WEATHER);
                                            activity.mainHandler.sendEmptyMessageDelayed(SHOW_WEATHER, 10000);
                                        }
                                    });
                        }
                    }
                    break;
                case CHECK_UPGRADE:
                    // The upgrade check is skipped while offline; the network-change path posts
                    // CHECK_UPGRADE again when connectivity returns.
                    if (activity.isNetworkOk()) {
                        activity.checkUpgrade();
                    }
                    break;
                case BIND_SERVICE:
                    activity.bindLauncherService();
                    break;
                case SEND_RECOMMENDINFO:
                    // Polls every 500 ms until this app's own package is on top; once it is, data
                    // is refreshed and pending ad reports are sent, but if it is on top while
                    // offline the polling simply stops.
                    if (PackageUtils.isAppOnTop(activity.context, activity.context.getPackageName())) {
                        if (activity.isNetworkOk()) {
                            activity.refreshLauncherData();
                            // The service interface is fetched after refreshLauncherData, and
                            // sendPendingReports receives null when no binder exists.
                            activity.applyAdsParam(activity.getLauncherInfo());
                        }
                    } else {
                        activity.mainHandler.sendEmptyMessageDelayed(SEND_RECOMMENDINFO, 500);
                    }
                    break;
                case PUSH_STARTAC:
                    // The package is placed in msg.obj by postDelayedPush; blank or null values
                    // are ignored.
                    String pkg = (String) msg.obj;
                    if (!StringUtils.isBlank(pkg)) {
                        activity.requestAppInfo(pkg);
                    }
                    break;
                case FIRST_GET_INFO_MSG:
                    activity.refreshUiFromLcst();
                    break;
                case SHOW_WEATHER:
                    // Passes the province from the weather module to the boot ads module; an empty
                    // string is passed when the weather module is absent.
                    activity.saveCurrentArea(activity.getProvince());
                    break;
                case ISSCROLLTEXT_HASDATA:
                    if (activity.scrollTextHolder == null) {
                        return;
                    }
                    if (activity.scrollTextHolder.getView() == null) {
                        return;
                    }
                    if (activity.scrollListener != null) {
                        // Text is treated as present only when getText() is non-null and its
                        // string is not blank; the result is stored and then reported to the
                        // listener.
                        activity.scrollTextHasData = activity.scrollTextHolder.getView().getText() == null ? false
                                : (StringUtils.isBlank(activity.scrollTextHolder.getView().getText().toString()) ? false : true);

                        activity.scrollListener.check(activity.scrollTextHasData);

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Message codes for ActivityHandler; they only need to be distinct within this handler, and
     * the public ones are also posted by this class's public scheduling methods.
     */
    public static final int REQUEST_WEATHER = 0;
    public static final int CHECK_UPGRADE = 1;
    public static final int BIND_SERVICE = 2;
    public static final int SEND_RECOMMENDINFO = 3;
    public static final int PUSH_STARTAC = 4;
    public static final int FIRST_GET_INFO_MSG = 5;
    public static final int SHOW_WEATHER = 6;
    public static final int ISSCROLLTEXT_HASDATA = 7;

    private boolean netReceiverRegistered = false;
    private BroadcastReceiver netReceiver;
    /**
     * Starts true and gates the recent-apps sync and image reload in onResume.
     */
    private boolean autoRefresh = true;

    private void stopMountModule() {
        if (mountModule != null) {
            mountModule.stopListening();
        }
    }

    private void ensureUpgradeModule() {
        if (upgradeModule == null) {
            upgradeModule = new UpgradeModule();
        }
    }

    private void checkUpgrade() {
        if (upgradeModule != null) {
            upgradeModule.upgrade();
        }
    }

    /**
     * Listens for the custom mount, network-change and click actions; the anonymous receiver
     * ignores its own context argument and forwards the activity context to handleNetBroadcast.
     */
    private void registerNetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BSL_MOUNTCHANGE_ACTION");
        filter.addAction("BSL_NETCHANGE_ACTION");
        filter.addAction("myapp_click_action");

        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleNetBroadcast(BU_BaseActivity.this.context, intent);
            }
        };

        // The flag prevents a second registration; unregisterNetReceiver clears it so the receiver
        // can be registered again later.
        if (!netReceiverRegistered) {
            context.registerReceiver(netReceiver, filter);
            netReceiverRegistered = true;
        }
    }

    private void unregisterNetReceiver() {
        if (netReceiverRegistered) {
            context.unregisterReceiver(netReceiver);
            netReceiverRegistered = false;
        }
    }

    /**
     * Loads the wallpaper bitmap for the stored style and key through BitmapControl; when the soft
     * reference or its bitmap is null the current background is left untouched.
     */
    private void applyBackgroundDrawable() {
        if (backgroundView != null) {
            SoftReference<Bitmap> reference = BitmapControl.loadBackground(context, backgroundStyle, backgroundKey);
            if (reference != null && reference.get() != null) {
                BitmapDrawable wallpaper = new BitmapDrawable(reference.get());
                backgroundView.setBackgroundDrawable(wallpaper);
            }
        }
    }

    /**
     * Reuses an existing module but calls init on every call, so calling it again re-initialises
     * with this activity.
     */
    private void initAppLoader() {
        if (appLoader == null) {
            appLoader = new RecentAppsModule();
        }
        appLoader.init(this);
    }

    private void applyAppListBackground() {
        if (appLoader != null) {
            appLoader.setBackground(backgroundStyle, backgroundKey);
        }
    }

    private void syncRecentApps() {
        if (appLoader != null) {
            appLoader.syncRecentApps();
        }
    }

    /**
     * Calls PushEntryControl.refreshEntry on every entry with a non-null key and state; an empty
     * map does nothing. Reached only through releaseRecommendAll.
     */
    private void releasePushEntries() {

        if (pushEntries != null && pushEntries.size() > 0) {
            for (Map.Entry<String, PushAdState> pushEntryMap : pushEntries.entrySet()) {
                if (pushEntryMap != null && pushEntryMap.getKey() != null
                        && pushEntryMap.getValue() != null) {
                    PushAdState mScrollTextview = pushEntryMap.getValue();
                    PushEntryControl.refreshEntry(mScrollTextview);

                }
            }
        }
    }

    /**
     * Needs both the view and the recent-apps module; the image list comes from getAppTags, which
     * reads the module's recent package names.
     */
    private void refreshRecentAppsView() {
        if (recentAppsView != null && appLoader != null) {
            recentAppsView.loadImages(getAppTags());
        }
    }

    /**
     * Refreshes the scrolling text entry with the stored margin; called after a full refresh and
     * whenever a tag update includes the scrolling text's own tag.
     */
    private void persistState() {
        ScrollTextviewEntryControl.refreshScrollTextview(this, scrollTextMargin);
    }

    /**
     * Depends on screenWidth and screenHeight, which onCreate measures before initContext runs;
     * called earlier, it would receive zeros.
     */
    private void initAppListModule() {
        if (appListModule == null) {
            appListModule = new AppListModule();
        }
        appListModule.init(context, screenWidth, screenHeight);
    }

    private void dismissAppChooser() {
        if (appListModule != null) {
            appListModule.dismissDialog();
        }
    }

    private void ensureAppMarketModule() {
        if (appMarketModule == null) {
            appMarketModule = new AppMarketModule();
        }
    }

    /**
     * Pushes currentTag to the app market module; setPackageName calls this right after changing
     * the tag.
     */
    private void sendAppInfo() {
        if (appMarketModule != null) {
            appMarketModule.setSettingPkg(currentTag);
        }
    }

    private void releaseAppMarketModule() {
        if (appMarketModule != null) {
            appMarketModule.release();
        }
    }

    /**
     * Forwards the latest recommendList, which may still be null if no recommendation broadcast
     * has arrived.
     */
    private void applyRecommendList() {
        if (appMarketModule != null) {
            appMarketModule.setRecommendList(recommendList);
        }
    }

    private void refreshAppMarketItems() {
        if (appMarketModule != null) {
            appMarketModule.refreshItems();
        }
    }

    private void ensureServiceBinder() {
        if (serviceBinder == null) {
            serviceBinder = new LcstModule(this);
        }
    }

    /**
     * Binds with a fixed service package name plus the configuration from configureLauncher;
     * scheduleBind posts this through BIND_SERVICE and does the retry counting.
     */
    private void bindLauncherService() {
        if (serviceBinder != null) {
            serviceBinder.bindLcstService("com.teldefen.launcherassistant", launcherCode, launcherPkg, versionCode, versionName, jailbreak, rankType);
        }
    }

    /**
     * Passing null to refreshPushEntries rebinds every push entry rather than only tagged ones,
     * then the scrolling text, app market items and recommendation visibility are refreshed in
     * that order.
     */
    private void refreshUiFromLcst() {
        Logger.log("refreshui", "refreshUIFromLcstData");
        refreshPushEntries(null);
        persistState();
        refreshAppMarketItems();
        refreshRecommend();
    }

    private void refreshLauncherData() {
        if (serviceBinder != null) {
            serviceBinder.refreshData();
        }
    }

    /**
     * The "package" data scheme is required, because package added and removed broadcasts carry a
     * package: URI and would not match a filter without it.
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                String tag = null;
                String uriString = null;
                uriString = intent.getDataString();
                // Takes everything after the first colon of the data string, for example
                // "package:com.example.app" gives index 7 and tag "com.example.app"; with no
                // colon, index is -1 and the whole string is used.
                int index = uriString.indexOf(":");
                tag = uriString.substring(index + 1);

                // A removed package is dropped from the app market module, from any push entry
                // whose stored package matches, and from the launcher config recommendations.
                if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                    removeAppPushEntry(tag);
                    releaseEntriesForPackage(tag);
                    removeRecommendFor(tag);
                } else if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                    // An install is counted as a download only when it matches one of the three
                    // last-package holders, checked in this order, and at most one count is sent
                    // per broadcast.
                    if (tag.equals(LastActionHolder.lastAction)) {
                        notifyPackageAdded(LastActionHolder.lastAction);
                    } else if (tag.equals(DropDownManager.lastPkg)) {
                        notifyPackageAdded(DropDownManager.lastPkg);
                    } else if (tag.equals(DropDownView.lastPkg)) {
                        notifyPackageAdded(DropDownView.lastPkg);
                    }

                    // All three holders are cleared after every install broadcast, so a later
                    // reinstall of the same package is not counted again unless a holder is set
                    // anew.
                    LastActionHolder.lastAction = "";
                    DropDownManager.lastPkg = "";
                    DropDownView.lastPkg = "";
                }

                // Both branches end by reloading the recent app list into the chooser module, so
                // it reflects the change.
                setAppList(getAppList());
            }
        };

        if (!packageReceiverRegistered) {
            registerReceiver(packageReceiver, filter);
            packageReceiverRegistered = true;
        }
    }

    private void unregisterPackageReceiver() {
        if (packageReceiverRegistered) {
            unregisterReceiver(packageReceiver);
            packageReceiverRegistered = false;
        }
    }


    private void initClockHelper() {
        if (clockHelper == null) {
            clockHelper = new ActionModule();
        }
        clockHelper.init(context);
    }

    /**
     * Used by keyListener when the chooser is dismissed; the index is the focused position passed
     * to the key callback.
     */
    private void restoreRecommend(int options) {
        if (appMarketModule != null) {
            appMarketModule.clearUserPriority(options);
        }
    }

    private void replaceRecommend(int options, String pkg) {
        if (appMarketModule != null) {
            appMarketModule.setItemPackage(options, pkg);
        }
    }

    /**
     * Dispatches the assistant and refresh broadcasts by action string; each data-carrying branch
     * returns early when the extras or the expected list are missing, leaving current state
     * unchanged.
     */
    private void handleLauncherBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log("BU_BaseActivity", "handleRefreshBroadcast action="
                + action);

        if (action.equals(RefreshConstants.refreshAction)) {
            applyBackgroundDrawable();
        }
        else if(action.equals("com.teldefen.patchsuccess")){
            // On a patch-success broadcast the stored entries are cleared and the app is restarted
            // through AppRestarter with this activity's EntryStorage.
            AppRestarter.clearEntriesAndRestart(context, entryStorage);
        }
        else if (action.equals("com.teldefen.launcherassistant.POST_APPMARKET_RECOMMEND")) {
            if (intent.getExtras() == null
                    || intent.getExtras().getParcelableArrayList("com.teldefen.launcherassistant.RECOMMENDINFO") == null)
                return;

            recommendList = intent.getExtras().getParcelableArrayList(
                    "com.teldefen.launcherassistant.RECOMMENDINFO");
            // The same list goes first to the app market module and then to the launcher config
            // module.
            applyRecommendList();
            sendRecommendInfo();
        } else if (action.equals("com.teldefen.launcherassistant.HAS_UPDATE")) {
            if (intent.getExtras() == null
                    || intent.getExtras().getStringArrayList(
                    "com.teldefen.launcherassistant.TAGLIST") == null)
                return;
            ArrayList<String> list_tag = intent.getExtras()
                    .getStringArrayList("com.teldefen.launcherassistant.TAGLIST");

            if (list_tag == null)
                return;

            // Tags are passed to the app market and launcher config modules before the matching
            // push entries are rebound with them.
            updatePushTags(list_tag);
            updateRecommendTags(list_tag);
            refreshPushEntries(list_tag);

            // The scrolling text is refreshed only when its tag appears in the list; for tag "a"
            // and list [b, a] the loop matches at i = 1, while a blank tag never matches.
            boolean is_scrolltextview_in = false;
            String scrollTextviewTag = ScrollTextviewEntryControl.getScrollTextviewTag(this);

            if (!StringUtils.isBlank(scrollTextviewTag)) {
                for (int i = 0; i < list_tag.size(); i++) {
                    if (list_tag.get(i).equals(scrollTextviewTag)) {
                        is_scrolltextview_in = true;
                        break;
                    }
                }
            }

            if (!is_scrolltextview_in)
                return;
            persistState();

        } else if (action.equals("com.teldefen.launcherassistant.FIRST_GET_INFO")) {
            if (intent.getExtras() == null || intent.getExtras().getStringArrayList(
                    "com.teldefen.launcherassistant.FIRST_TAGLIST") == null)
                return;

            ArrayList<String> first_list_tag = intent.getExtras()
                    .getStringArrayList("com.teldefen.launcherassistant.FIRST_TAGLIST");

            Logger.log("BU_BaseActivity", "handleRefreshBroadcast list=" + first_list_tag);

            // A null or empty first list means there are no per-tag updates; the activity instead
            // schedules a full refresh when needRefreshUi says one is needed.
            if (first_list_tag == null || first_list_tag.size() <= 0) {

                boolean need_refresh_ui = needRefreshUi();
                Logger.log("refreshui", "activity.needRefreshUi()=" + need_refresh_ui);
                Logger.log("refreshui", "FIRST_GET_INFO_MSG");
                if (need_refresh_ui) {
                    refreshUiDelayed();
                }

                return;
            }

            // Same sequence as HAS_UPDATE, applied to the first tag list.
            updatePushTags(first_list_tag);
            updateRecommendTags(first_list_tag);
            refreshPushEntries(first_list_tag);

            boolean is_scrolltextview_in_first = false;
            String scrollTextviewTag = ScrollTextviewEntryControl.getScrollTextviewTag(this);
            if (!StringUtils.isBlank(scrollTextviewTag)) {
                for (int i = 0; i < first_list_tag.size(); i++) {
                    if (first_list_tag.get(i).equals(scrollTextviewTag)) {
                        is_scrolltextview_in_first = true;
                        break;
                    }
                }
            }

            if (!is_scrolltextview_in_first)
                return;
            persistState();
        } else if (action.equals("com.teldefen.launcherassistant.LOCAL_LACK_OF_SPACE")) {

            handleLowSpace();
        } else if (action.equals("com.teldefen.launcherassistant.POST_BOOTADS")) {
            // The presence check reads the extra as a string list, while the value used is read
            // untyped and cast to ArrayList<AdsDataParam>; a null result returns without loading
            // ads.
            if (intent.getExtras() == null || intent.getExtras().getStringArrayList(
                    "com.teldefen.launcherassistant.BOOTADS_INFO") == null)
                return;
            ArrayList<AdsDataParam> bootads_info = (ArrayList<AdsDataParam>)
                    intent.getExtras().get("com.teldefen.launcherassistant.BOOTADS_INFO");
            if (bootads_info == null) {
                return;
            }
            applyAdsList(bootads_info);
        } else if (action.equals("com.teldefen.launcherassistant.POST_APPMARKET")) {
            return;
        }
    }

    /**
     * With a list, each tag binds the first push entry whose key equals it, so keys absent from
     * the list are untouched; for list [x, y] and entries {x, z} only x is bound. With null, every
     * entry is bound, and an empty list binds nothing.
     */
    private void refreshPushEntries(ArrayList<String> list_tag) {
        Logger.log("BU_BaseActivity", "refreshPushEntry  list:" + list_tag);
        if (list_tag != null) {
            if (pushEntries != null && pushEntries.size() > 0) {
                for (int i = 0; i < list_tag.size(); i++) {
                    for (Map.Entry<String, PushAdState> pushEntryMap : pushEntries.entrySet()) {
                        if (pushEntryMap != null && pushEntryMap.getKey() != null
                                && pushEntryMap.getValue() != null) {
                            String tag = pushEntryMap.getKey();
                            if (list_tag.get(i).equals(tag)) {
                                PushEntryControl.bindPushEntry(this, tag, pushEntryMap.getValue());
                                // Keys in a LinkedHashMap are unique, so stopping after the first
                                // match loses nothing; a tag repeated in the list binds the same
                                // entry again.
                                break;
                            } else {
                                continue;
                            }
                        }
                    }
                }
            }

        } else {
            if (pushEntries != null && pushEntries.size() > 0) {
                for (Map.Entry<String, PushAdState> pushEntryMap : pushEntries.entrySet()) {
                    if (pushEntryMap != null && pushEntryMap.getKey() != null
                            && pushEntryMap.getValue() != null) {
                        PushEntryControl.bindPushEntry(this,
                                pushEntryMap.getKey(),
                                pushEntryMap.getValue());
                    }
                }
            }

        }
    }


    /**
     * Forwards the list of activities to the chooser module; nothing happens before
     * initAppListModule has created it.
     */
    private void setAppList(List<ResolveInfo> app_list) {
        if (appListModule != null) {
            appListModule.setActivities(app_list);
        }
    }


    /**
     * Opens the chooser through the app list module; the listener receives a dismiss or a selected
     * package, and the key callbacks map those to restore or replace calls.
     */
    private void showMenuDialog(final boolean is_user_priority, final String tag,
                                final ArrayList<String> pkg_list, final ChooserListener listener) {
        if (appListModule != null) {
            appListModule.show(is_user_priority, tag, pkg_list, listener);
        }
    }

    private void initCleanupModule() {
        if (cleanupModule == null) {
            cleanupModule = new CleanupModule();
        }
        cleanupModule.init(context, screenWidth, screenHeight);
    }

    /**
     * Triggered by the low-space broadcast; runs the cleanup module's clean step when the module
     * exists.
     */
    private void handleLowSpace() {
        if (cleanupModule != null) {
            cleanupModule.clean();
        }
    }

    private void initBootAds() {
        if (bootAdsController == null) {
            bootAdsController = new AdsModule();
        }
        bootAdsController.init(this);
    }

    private void ensureLauncherConfigModule() {
        if (launcherConfigModule == null) {
            launcherConfigModule = new LauncherConfigModule();
        }
    }

    /**
     * Refreshes recommendation visibility in the launcher config module, as the last step of
     * refreshUiFromLcst.
     */
    private void refreshRecommend() {
        if (launcherConfigModule != null) {
            launcherConfigModule.refreshVisibility();
        }
    }

    private void sendPushAppInfo() {
        if (launcherConfigModule != null) {
            launcherConfigModule.setSettingPackage(currentTag);
        }
    }

    private void sendRecommendInfo() {
        if (launcherConfigModule != null) {
            launcherConfigModule.setRecommendList(recommendList);
        }
    }

    private void restoreRecommendAt(int options) {
        if (launcherConfigModule != null) {
            launcherConfigModule.clearUserPriority(options);
        }
    }

    private void replaceRecommendAt(int options, String pkg) {
        if (launcherConfigModule != null) {
            launcherConfigModule.setItemAt(options, pkg);
        }
    }

    /**
     * Mount changes are ignored; a network change pushes the new state to the clock, app market,
     * launcher config and weather, and click broadcasts are counted through the service binder.
     */
    private void handleNetBroadcast(Context context, Intent intent) {
        String action = intent.getAction();

        if ("BSL_MOUNTCHANGE_ACTION".equals(action)) {
            return;
        } else if ("BSL_NETCHANGE_ACTION".equals(action)) {
            boolean is_net_ok = isNetworkOk();
            setClockEnabled(is_net_ok);
            setNetworkState(is_net_ok);
            applyRecommendFlag(is_net_ok);
            applyWeatherState(is_net_ok);
            Logger.log("BU_BaseActivity",
                    "BSL_NETCHANGE_ACTION is_net_ok:" + is_net_ok);
            // When back online, the launcher check runs after 500 ms, weather after 1 s and the
            // upgrade check after 2 s, each replacing any pending copy; going offline only stops
            // the weather timer.
            if (is_net_ok) {
                scheduleLauncherCheck();
                mainHandler.removeMessages(REQUEST_WEATHER);
                mainHandler.sendEmptyMessageDelayed(REQUEST_WEATHER, 1000);
                mainHandler.removeMessages(CHECK_UPGRADE);
                mainHandler.sendEmptyMessageDelayed(CHECK_UPGRADE, 2000);
            } else {
                disposeWeatherTimer();
            }

        } else if ("myapp_click_action".equals(action)) {
            // Only a non-blank package in the click extra is counted through handleAppClick.
            if (intent.getExtras() != null && intent.getExtras().getString("myapp_click_key") != null) {
                String pkg = intent.getExtras().getString("myapp_click_key");
                Logger.log("BU_BaseActivity", "LcstModule APP_CLICK_ACTION pkg:" + pkg);
                if (!StringUtils.isBlank(pkg)) {
                    handleAppClick(pkg);
                }
            }
        }
    }

    private void updatePushTags(ArrayList<String> list_tag) {
        if (appMarketModule != null) {
            appMarketModule.refreshNewLcst(list_tag);
        }
    }

    private void setNetworkState(boolean is_net_ok) {
        if (appMarketModule != null) {
            appMarketModule.setShowRecommend(is_net_ok);
        }
    }

    /**
     * Hands the boot ad list to the ads module, which is created in initBootAds.
     */
    private void applyAdsList(ArrayList<AdsDataParam> list_tag) {
        if (bootAdsController != null) {
            bootAdsController.loadAds(list_tag);
        }
    }

    private void applyAdsParam(DesktopConfigService callback) {
        if (bootAdsController != null) {
            bootAdsController.sendPendingReports(callback);
        }
    }

    private void applyRecommendFlag(boolean is_net_ok) {
        if (launcherConfigModule != null) {
            launcherConfigModule.setMarketFlag(is_net_ok);
        }
    }

    private void updateRecommendTags(ArrayList<String> list_tag) {
        if (launcherConfigModule != null) {
            launcherConfigModule.refreshNewApps(list_tag);
        }
    }

    private void applyWeatherState(boolean is_net_ok) {
        if (weatherHelper != null) {
            weatherHelper.setNetworkStatus(is_net_ok);
        }
    }


    /**
     * For every push entry whose stored package equals the removed package, the user priority for
     * that entry key is removed; entries with null key or value are skipped.
     */
    private void releaseEntriesForPackage(String tag) {
        if (pushEntryPackages != null && pushEntryPackages.size() > 0) {
            for (Map.Entry<String, String> pushEntryMap : pushEntryPackages.entrySet()) {
                if (pushEntryMap != null && pushEntryMap.getKey() != null && pushEntryMap.getValue() != null) {
                    String tag_item = pushEntryMap.getKey();
                    String pkg = pushEntryMap.getValue();
                    if (pkg.equals(tag)) {
                        PushEntryControl.removeUserPriority(this, tag_item);
                    }
                }
            }
        }
    }

    private void removeAppPushEntry(String tag) {
        if (appMarketModule != null) {
            appMarketModule.onPkgRemoved(tag);
        }
    }


    private void saveCurrentArea(String area) {
        if (bootAdsController != null) {
            bootAdsController.saveCurrentArea(area);
        }
    }

    private void removeRecommendFor(String tag) {
        if (launcherConfigModule != null) {
            launcherConfigModule.removePkg(tag);
        }
    }


    /**
     * The context must be set before the modules start, since several init calls read it, and
     * entryStorage must exist before setPushEntries, which silently skips stored tags when it is
     * null.
     */
    private void initContext() {
        context = this;
        entryStorage = new EntryStorage(context);

        initControllers();
    }

    /**
     * Methods named init re-initialise an existing module on each call, while the ensure methods
     * only create a missing one; upgradeModule is configured later through startLoader.
     */
    private void initControllers() {
        initWeatherHelper();
        initClockPresenter();
        initNetworkHelper();
        initMountModule();
        initAppLoader();
        ensureUpgradeModule();
        initAppListModule();
        ensureAppMarketModule();
        ensureLauncherConfigModule();
        ensureServiceBinder();
        initClockHelper();
        initCleanupModule();
        initBootAds();
    }

    /**
     * Registers the network, launcher and package receivers; unregisterReceivers undoes them
     * through the same flags.
     */
    private void registerReceivers() {
        registerNetReceiver();
        registerLauncherReceiver();
        registerPackageReceiver();
    }

    /**
     * Stops the clock, network and mount modules, releases the app market module and closes any
     * open chooser dialog; onDestroy calls it before unregistering receivers.
     */
    private void stopServices() {
        stopClock();
        stopNetworkHelper();
        stopMountModule();
        releaseAppMarketModule();
        dismissAppChooser();
    }

    private void unregisterReceivers() {
        unregisterNetReceiver();
        unregisterLauncherReceiver();
        unregisterPackageReceiver();
    }

    /**
     * Registered with RefreshConstants.broadcastPermission, so only senders holding that
     * permission reach handleLauncherBroadcast.
     */
    private void registerLauncherReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(RefreshConstants.refreshAction);
        filter.addAction("com.teldefen.patchsuccess");
        filter.addAction("com.teldefen.launcherassistant.HAS_UPDATE");
        filter.addAction("com.teldefen.launcherassistant.POST_APPMARKET_RECOMMEND");
        filter.addAction("com.teldefen.launcherassistant.POST_APPMARKET");
        filter.addAction("com.teldefen.launcherassistant.FIRST_GET_INFO");
        filter.addAction("com.teldefen.launcherassistant.LOCAL_LACK_OF_SPACE");
        filter.addAction("com.teldefen.launcherassistant.POST_BOOTADS");
        launcherReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleLauncherBroadcast(
                        BU_BaseActivity.this.context, intent);
            }
        };
        if (!launcherReceiverRegistered) {
            registerReceiver(launcherReceiver, filter, RefreshConstants.broadcastPermission, null);
            launcherReceiverRegistered = true;
        }
    }

    private void unregisterLauncherReceiver() {
        if (launcherReceiverRegistered) {
            unregisterReceiver(launcherReceiver);
            launcherReceiverRegistered = false;
        }
    }

    private void initWeatherHelper() {
        if (weatherHelper == null) {
            weatherHelper = new WeatherModule();
        }
        weatherHelper.setContext(this);
    }

    private void initClockPresenter() {
        if (clockPresenter == null) {
            clockPresenter = new TimeModule();
        }
        clockPresenter.init(this);
    }

    private void startClock() {
        if (clockPresenter != null) {
            clockPresenter.startTimer();
        }
    }


    private void stopClock() {
        if (clockPresenter != null) {
            clockPresenter.stopTimer();
        }
    }

    private void initNetworkHelper() {
        if (networkHelper == null) {
            networkHelper = new NetworkModule();
        }
        networkHelper.init(this);
    }

    private void stopNetworkHelper() {
        if (networkHelper != null) {
            networkHelper.stop();
        }
    }

    private void initMountModule() {
        if (mountModule == null) {
            mountModule = new MountModule();
        }
        mountModule.init(this);
    }

    /**
     * Setting the field to null after disposal lets the next REQUEST_WEATHER start a fresh timer;
     * called from the handler, the offline path and onDestroy.
     */
    public void disposeWeatherTimer() {
        if (weatherSubscription != null) {
            if (!weatherSubscription.isDisposed())
                weatherSubscription.dispose();
            weatherSubscription = null;
        }
    }

    private Disposable weatherSubscription;

    /**
     * Stores the view and settings first, because both the app-list background and the view
     * background read the stored style and key.
     */
    protected void setBackgroundView(ViewGroup backgroundView,
                                     int background_style, String uriString) {
        this.backgroundView = backgroundView;
        this.backgroundStyle = background_style;
        this.backgroundKey = uriString;
        applyAppListBackground();
        applyBackgroundDrawable();
    }


    /**
     * The network module starts only after its icons and drawable arrays are set, so it never
     * starts without views.
     */
    protected void bindIconViews(ImageView icon1, ImageView icon2,
                                 int[] drawable, int[] mJuhuaDrawable, int[] arrayToInt) {
        if (networkHelper != null) {
            networkHelper.setIcons(icon1, icon2,
                    drawable, mJuhuaDrawable, arrayToInt);
            networkHelper.start();
        }

    }


    /**
     * The interval must be stored before REQUEST_WEATHER is handled 500 ms later, because the
     * handler reads it to choose between one refresh and a repeating timer.
     */
    protected void bindWeatherViews(TextView weather, TextView noweather,
                                    ImageView currentWeather, TextView city, TextView nocity, int[] weatherDrawable, long weatherInterval) {
        this.weatherInterval = weatherInterval;
        if (weatherHelper != null) {
            weatherHelper.bindWeatherViews(weather, noweather, currentWeather,
                    city, nocity, weatherDrawable);
        }
        mainHandler.removeMessages(REQUEST_WEATHER);
        mainHandler.sendEmptyMessageDelayed(REQUEST_WEATHER, 500);
    }


    /**
     * The format and clock style are applied before the hour and minute views are bound.
     */
    protected void bindClockViews(TextView mHour1, TextView mHour2,
                                  TextView mMinute1, TextView mMinute2,
                                  SimpleDateFormat mSimpleDateFormat, int clock_style) {
        if (clockPresenter != null) {
            clockPresenter.setupFormat(mSimpleDateFormat, clock_style);
            clockPresenter.bindViews(mHour1, mHour2, mMinute1, mMinute2);
        }
    }

    /**
     * Gives the app market module the assistant service interface; ignored while the module is
     * null.
     */
    public void setPushInfo(DesktopConfigService cb) {
        if (appMarketModule != null) {
            appMarketModule.setLauncherApi(cb);
        }
    }

    protected void setPackageName(String tag) {
        currentTag = tag;
        sendAppInfo();
        sendPushAppInfo();
    }

    /**
     * Stores all binding settings first, then schedules the bind, which reads them when
     * BIND_SERVICE is handled 500 ms later.
     */
    protected void configureLauncher(String launcherCode, String launcherPkg, int versionCode, String versionName, int jailbreak,
                                     int rankType, boolean alwaysRefreshUi) {
        this.launcherCode = launcherCode;
        this.launcherPkg = launcherPkg;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.jailbreak = jailbreak;
        this.rankType = rankType;
        this.alwaysRefreshUi = alwaysRefreshUi;

        scheduleBind();
    }

    /**
     * Initialises the upgrade module with the screen size, the given key and whether this is the
     * main page; without this call the module's upgrade step runs on an uninitialised module.
     */
    protected void startLoader(String key, boolean main_page) {
        if (upgradeModule != null) {
            upgradeModule.init(context, screenWidth, screenHeight, key, main_page);
        }
    }


    /**
     * A null map leaves both maps unchanged; otherwise both are cleared and rebuilt from entries
     * with non-null key and value, keeping the caller's order.
     */
    protected void setPushEntries(
            LinkedHashMap<String, PushAdState> mapPushEntry) {
        if (mapPushEntry != null) {
            pushEntries.clear();
            pushEntryPackages.clear();
            for (Map.Entry<String, PushAdState> pushEntryMap : mapPushEntry.entrySet()) {
                if (pushEntryMap != null && pushEntryMap.getKey() != null && pushEntryMap.getValue() != null) {
                    String key_push_entry = pushEntryMap.getKey();
                    PushAdState mPushEntry = pushEntryMap.getValue();
                    String tag = "";

                    if (entryStorage != null) {

                        // A stored tag is kept only if that package is installed; otherwise the
                        // entry's tag is cleared and the stored value removed, so for key "e1"
                        // storing an uninstalled package the tag becomes "" and "e1" is deleted.
                        String mEntry = entryStorage.getEntry(key_push_entry);
                        if (!StringUtils.isBlank(mEntry)) {
                            tag = mEntry;
                            if (PackageUtils.isPackageInstalled(tag, context)) {
                                mPushEntry.setTag(tag);
                            } else {
                                mPushEntry.setTag("");
                                entryStorage.removeEntry(key_push_entry);
                            }
                        }

                        // The loaded flag reflects whether a non-blank value exists under the key
                        // with "_userpriority" appended.
                        String mEntry1 = entryStorage.getEntry(key_push_entry + "_userpriority");
                        mPushEntry.setLoaded(!StringUtils.isBlank(mEntry1));
                    }

                    pushEntries.put(key_push_entry, mPushEntry);
                    pushEntryPackages.put(key_push_entry, "");
                }
            }
        }
    }


    protected void setClockEnabled(boolean state) {
        if (clockPresenter != null) {
            clockPresenter.setNetTime(state);
        }
    }

    /**
     * Optional settings are added to the intent only when meaningful, so negative margins and
     * non-positive resource ids or size send no value at all; the intent starts a service, not an
     * activity.
     */
    protected void showHoverButton(boolean defaultshowbackbutton,
                                   int backbutton_marginleft, int backbutton_margintop,
                                   int background_default_res_id, int background_pressed_res_id,
                                   int button_size, boolean real_time) {
        Intent intent = new Intent(this,
                CustomHoverBackButton.class);
        intent.putExtra("LAUNCHER_DEFAULT_SHOW", defaultshowbackbutton);
        if (backbutton_marginleft >= 0) {
            intent.putExtra("H_EDGE_DISTANCE", backbutton_marginleft);
        }
        if (backbutton_margintop >= 0) {
            intent.putExtra("V_EDGE_DISTANCE", backbutton_margintop);
        }
        if (background_default_res_id > 0) {
            intent.putExtra("BUTTON_BACKGROUND_DEFAULT",
                    background_default_res_id);
        }
        if (background_pressed_res_id > 0) {
            intent.putExtra("BUTTON_BACKGROUND_PRESSED",
                    background_pressed_res_id);
        }

        if (button_size > 0) {
            intent.putExtra("BUTTON_SIZE", button_size);
        }

        intent.putExtra("ENABLE_MOVING", real_time);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startService(intent);
    }

    /**
     * Any pending push request is cancelled first; when offline nothing new is posted, otherwise
     * the package is requested one second later through PUSH_STARTAC.
     */
    public void postDelayedPush(boolean is_net_ok, String pkg) {
        mainHandler.removeMessages(BU_BaseActivity.PUSH_STARTAC);
        if (is_net_ok) {
            Message msg_push = new Message();
            msg_push.what = BU_BaseActivity.PUSH_STARTAC;
            msg_push.obj = pkg;
            mainHandler.sendMessageDelayed(msg_push, 1000);
        }
    }

    /**
     * Returns false when there is no service binder, otherwise whatever doAction reports.
     */
    public boolean performAction(String pkg,
                                 DoActionParam mDoActionParam) {
        if (serviceBinder != null) {
            return serviceBinder.doAction(pkg, mDoActionParam);
        }
        return false;
    }

    /**
     * Returns an empty string when the weather module is absent, which SHOW_WEATHER then saves as
     * the area.
     */
    protected String getProvince() {
        if (weatherHelper != null) {
            return weatherHelper.getProvince();
        } else {
            return "";
        }
    }


    /**
     * Passes the service interface to the launcher config module; ignored while the module is
     * null.
     */
    public void setRecommendInfo(DesktopConfigService callback) {
        if (launcherConfigModule != null) {
            launcherConfigModule.setCallback(callback);
        }
    }


    /**
     * Clicks on a key with no push entry are ignored; otherwise PushEntryControl handles the click
     * with that entry's state.
     */
    protected void clickPushEntry(String tag) {
        Logger.log("BU_BaseActivity", "clickPushEntry tag:" + tag + " pushEntryMap=" + pushEntries);
        if (pushEntries != null) {
            PushAdState mPushEntry = pushEntries.get(tag);
            Logger.log("BU_BaseActivity", "clickPushEntry mPushEntry:" + mPushEntry);
            if (mPushEntry != null) {
                PushEntryControl.clickPushEntry(this, tag, mPushEntry);
            }
        }
    }


    /**
     * Returns null without a binder; needRefreshUi treats a non-null result for any push key as a
     * reason to refresh.
     */
    public DoActionParam getActionParam(String pkg) {
        if (serviceBinder != null) {
            return serviceBinder.queryAction(pkg);
        }
        return null;
    }

    /**
     * Reports offline whenever the network module is absent, which suppresses weather, upgrade and
     * launcher data requests.
     */
    public boolean isNetworkOk() {
        if (networkHelper != null) {
            return networkHelper.isNetworkConnected();
        }
        return false;
    }


    /**
     * Falls back to a new empty list, so callers never receive null.
     */
    protected List<ResolveInfo> getAppList() {
        if (appLoader != null) {
            return appLoader.getRecentApps();
        } else {
            return new ArrayList<ResolveInfo>();
        }
    }

    /**
     * Requests data for one package with a fixed second argument of zero; reached through the
     * delayed PUSH_STARTAC message.
     */
    public void requestAppInfo(String pkg) {
        if (serviceBinder != null) {
            serviceBinder.requestLcstData(pkg, 0);
        }
    }


    /**
     * Falls back to a new empty list, so the recent-apps view receives an empty list rather than
     * null.
     */
    protected List<String> getAppTags() {
        if (appLoader != null) {
            return appLoader.getRecentPackages();
        } else {
            return new ArrayList<String>();
        }

    }


    public void handleAppClick(String pkg) {
        if (serviceBinder != null) {
            serviceBinder.addClickNum(pkg);
        }
    }

    /**
     * Always cancels a pending check; a new one is posted 200 ms later only if a listener is set,
     * so without a listener no check runs.
     */
    public void scheduleTextCheck() {
        mainHandler.removeMessages(ISSCROLLTEXT_HASDATA);

        if (scrollListener != null) {
            mainHandler.sendEmptyMessageDelayed(ISSCROLLTEXT_HASDATA, 200);
        }
    }

    /**
     * Counts a download for the package; the package receiver calls it only for installs that
     * match a last-package holder.
     */
    public void notifyPackageAdded(String pkg) {
        if (serviceBinder != null) {
            serviceBinder.addDownNum(pkg);
        }
    }

    /**
     * Dismisses the app market popup and then releases push entries; both are skipped while the
     * app market module is null.
     */
    protected void releaseRecommendAll() {
        if (appMarketModule != null) {
            appMarketModule.dismissIfShowing();
            releasePushEntries();
        }
    }

    /**
     * Passes the text to the action module and then executes it, in that order.
     */
    protected void updateClockText(String text) {
        if (clockHelper != null) {
            clockHelper.run(text);
            clockHelper.execute();
        }
    }

    /**
     * Retries binding every 500 ms while bindFailures is at most retryLimit; with both at 3 it
     * still retries, at 4 it stops binding and falls back to a delayed UI refresh from current
     * data.
     */
    public void scheduleBind() {
        if (serviceBinder != null) {
            if (serviceBinder.bindFailures <= serviceBinder.retryLimit) {
                mainHandler.removeMessages(BIND_SERVICE);
                mainHandler.sendEmptyMessageDelayed(BIND_SERVICE, 500);
            } else {
                Logger.log("refreshui", "bindServiceHandler");
                refreshUiDelayed();
            }
        }
    }

    /**
     * Posts the foreground-and-network check in 500 ms, replacing a pending one; nothing is posted
     * without a service binder.
     */
    public void scheduleLauncherCheck() {
        if (serviceBinder != null) {
            mainHandler.removeMessages(SEND_RECOMMENDINFO);
            mainHandler.sendEmptyMessageDelayed(SEND_RECOMMENDINFO, 500);
        }
    }

    /**
     * Repeated calls within 500 ms collapse into one refreshUiFromLcst run, since the pending
     * message is removed first.
     */
    public void refreshUiDelayed() {
        mainHandler.removeMessages(FIRST_GET_INFO_MSG);
        mainHandler.sendEmptyMessageDelayed(FIRST_GET_INFO_MSG, 500);
    }

    /**
     * Returns true when forced by alwaysRefreshUi or when the service binder has an action for any
     * push entry key; with no entries or no binder it returns false.
     */
    public boolean needRefreshUi() {
        if (alwaysRefreshUi == true)
            return true;

        if (pushEntries != null && pushEntries.size() > 0) {
            for (Map.Entry<String, PushAdState> pushEntryMap : pushEntries
                    .entrySet()) {
                if (pushEntryMap != null && pushEntryMap.getKey() != null
                        && pushEntryMap.getValue() != null) {
                    DoActionParam mAction = getActionParam(pushEntryMap
                            .getKey());
                    if (mAction != null)
                        return true;
                }
            }
        }

        return false;
    }

    public DesktopConfigService getLauncherInfo() {

        if (serviceBinder != null) {
            return serviceBinder.getLcstService();
        }
        return null;
    }

    /**
     * The screen must be measured before initContext, because the app list, cleanup and upgrade
     * modules take its size.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();                               //新建DisplayMetrics对象
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        Logger.log("BU_BaseActivity", "onCreate start");
        initContext();
        registerReceivers();
        // Loads the current app list into the chooser once at startup; later loads come from the
        // package receiver.
        setAppList(getAppList());
        Logger.log("BU_BaseActivity", "onCreate end");
    }

    /**
     * Removing all handler messages first stops delayed cases from running against modules that
     * are about to be stopped; the weather timer is disposed separately because it is not a
     * handler message.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("BU_BaseActivity", "onDestroy start");
        mainHandler.removeCallbacksAndMessages(null);
        disposeWeatherTimer();
        stopServices();
        unregisterReceivers();
        if (serviceBinder != null) {
            serviceBinder.unbindLcstService();
        }
        Logger.log("BU_BaseActivity", "onDestroy end");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log("BU_BaseActivity", "onPause start");

        Logger.log("BU_BaseActivity", "onPause end");
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.log("BU_BaseActivity", "onResume start");
        // Clearing the three last-package holders means an install broadcast counts as a download
        // only if a holder was set again after this resume.
        LastActionHolder.lastAction = "";
        DropDownManager.lastPkg = "";
        DropDownView.lastPkg = "";

        startClock();

        // Recent apps are synced before the view reloads its images, so the view shows the fresh
        // list.
        if (autoRefresh) {
            syncRecentApps();
            refreshRecentAppsView();

        }

        // An upgrade check is scheduled one second after every resume, replacing any pending
        // check; it runs only when online.
        mainHandler.removeMessages(CHECK_UPGRADE);
        mainHandler.sendEmptyMessageDelayed(CHECK_UPGRADE, 1000);
        Logger.log("BU_BaseActivity", "onResume end");

    }

    /**
     * Opens the chooser on a MENU press at or beyond menuThreshold, releases recommendations on UP
     * at positions below 8 and on BACK, and always returns false so the key is not consumed here.
     */
    KeyHandler keyListener = new KeyHandler() {
        @Override
        public boolean handleKey(int key_code, KeyEvent event, final int index,
                                 final boolean is_user_priority, final ArrayList<String> pkg_list) {

            if (key_code == KeyEvent.KEYCODE_MENU) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (index >= menuThreshold) {
                        final String tag;
                        // The tag is the package at the focused index when the list is long
                        // enough, else empty: index 9 with 12 packages gives pkg_list.get(9), with
                        // 9 packages it gives "".
                        if (pkg_list.size() > index) {
                            tag = pkg_list.get(index);
                        } else {
                            tag = "";
                        }
                        showMenuDialog(is_user_priority, tag, pkg_list, new ChooserListener() {
                            @Override
                            public void onDismiss() {
                                Logger.log("BU_BaseActivity", "showMenuDialog doRecommend");
                                // Dismissing without a choice restores the recommendation at this
                                // index, while a selection replaces it with the chosen package;
                                // both go to the app market module.
                                restoreRecommend(index);
                            }

                            @Override
                            public void onItemSelected(String pkg) {
                                Logger.log("BU_BaseActivity", "showMenuDialog doAddReplace  pkg=" + pkg);
                                replaceRecommend(index, pkg);

                            }

                        });
                    }
                }
            } else if (key_code == KeyEvent.KEYCODE_DPAD_UP) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (index < 8) {
                        releaseRecommendAll();
                    }
                }
            } else if (key_code == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    releaseRecommendAll();
                    return false;
                }
            }
            return false;
        }
    };

    /**
     * First index at which MENU opens the chooser in keyListener; the UP check uses a separate
     * literal 8.
     */
    private int menuThreshold = 8;

    /**
     * Here MENU opens the chooser only when menuFlag is 1, and any other flag consumes the key by
     * returning true; results go to the launcher config module at the given options position.
     */
    KeyEventHandler scrollCallback = new KeyEventHandler() {
        @Override
        public boolean onKeyEvent(int key_code, KeyEvent event, final int options,
                                  final boolean is_user_priority, final ArrayList<String> pkg_list, int menuFlag, final String pkg) {

            if (key_code == KeyEvent.KEYCODE_MENU) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    Logger.log("BU_BaseActivity", "postKey ints=" + menuFlag);
                    if (menuFlag != 1) {
                        Logger.log("BU_BaseActivity", "postKey ints111=" + menuFlag);
                        return true;
                    } else {
                        showMenuDialog(is_user_priority, pkg, pkg_list, new ChooserListener() {
                            @Override
                            public void onDismiss() {
                                Logger.log("BU_BaseActivity", "showMenuDialog doRecommend");
                                restoreRecommendAt(options);
                            }

                            // This parameter shadows the outer pkg, so the replacement uses the
                            // package chosen in the dialog rather than the one passed to the key
                            // callback.
                            @Override
                            public void onItemSelected(String pkg) {
                                Logger.log("BU_BaseActivity", "showMenuDialog doAddReplace  pkg=" + pkg);
                                replaceRecommendAt(options, pkg);

                            }
                        });
                    }
                }
            }
            return false;
        }

        // Ready only while down-key processing is enabled and the last scrolling-text check found
        // no text.
        @Override
        public boolean isReady() {
            Logger.log("BU_BaseActivity", "mSrcollViewCallback postKey_Down needProcessingDownkey:" + needProcessingDownKey + " isScrollTextviewHaseData:" + scrollTextHasData);
            return needProcessingDownKey && !scrollTextHasData;
        }
    };
}
