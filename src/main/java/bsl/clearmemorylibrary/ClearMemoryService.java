/*
 * Runs as a started background service that, once a minute, kills background app processes whose
 * packages are not on a keep list, and keeps a package config up to date. onCreate sets up the
 * ActivityManager and network monitor. It then loads the stored config on an IO thread and,
 * however that ends, polls the network every 5 seconds until a connected tick fetches a remote
 * config and switches to a 10-minute fetch timer. Configs from both sources reach cachedConfig
 * through configCallback. Each clear pass merges the config's package list with up to 3 recently
 * used packages before killing.
 */
package bsl.clearmemorylibrary;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Process;

import bsl.clearmemorylibrary.service.MemoryConfigFetcher;
import bsl.clearmemorylibrary.storage.LocalDataStore;
import bsl.clearmemorylibrary.model.MemoryConfig;

import com.teldefen.common.Logger;
import com.teldefen.net.NetworkMonitor;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 清理内存的后台服务
 */
public class ClearMemoryService extends Service {
    /**
     * Created and started in initialize; requestServer and startServerTimer read it on every tick.
     */
    private NetworkMonitor networkChecker = null;
    private ActivityManager activityManager;
    /**
     * Last valid config seen. Only configCallback.onSuccess replaces it, and only with a non-null
     * valid config, so a later invalid result keeps the older one. It is passed to each remote
     * fetch and merged into the keep list.
     */
    private MemoryConfig cachedConfig; //临时快照
    private Disposable loadDisposable; //读取本地配置的任务
    /**
     * Holds either the 5-second network poll or the 10-minute fetch timer, one at a time, because
     * starting either one first disposes whatever is stored here.
     */
    private Disposable serverTimer; //远程请求任务（连网后间隔10分钟）
    private Disposable clearTimer; //间隔1分钟的清除任务
    /**
     * Rebuilt at the start of every clear pass by updateRecentPackages, then matched against
     * process names in killBackgroundApps.
     */
    private List<String> recentPackages; //不清理的包名：配置中的包名和最近运行过的包名

    /**
     * The order matters: initialize creates networkChecker, and the polling started at the end of
     * loadLocalConfig reads it.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        //1.初始化
        initialize();

        //2.加载本地配置
        loadLocalConfig();

        //3.启动清理定时器
        startClearTimer();
    }

    /**
     * Binding is not supported; the service only works when started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Disposes all three subscriptions so no timer keeps calling into the destroyed service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseTimers();
    }

    /**
     * Reuses existing instances, but calls start on the network monitor on every call.
     */
    private void initialize() {
        if (activityManager == null) {
            activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        }
        if (networkChecker == null) {
            networkChecker = new NetworkMonitor(this);
        }
        networkChecker.start();
    }

    /**
     * Reads the stored config on an IO thread and hands a valid one to configCallback, which sets
     * cachedConfig on that thread. The single emission, or any error, then arrives on the main
     * thread, and both paths call requestServer, so the network poll starts whether the local read
     * worked or threw. The source never completes, so loadDisposable stays live until cancelled.
     */
    private void loadLocalConfig() {
        cancelLoadTimer();
        loadDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                //读取本地存储的数据
                //(1)首先读取本地缓存的JSON文件
                //(2)读取本地缓存的JSON文件失败--读取内置的assets下JSON文件
                MemoryConfig config = LocalDataStore.getInstance(ClearMemoryService.this).loadConfig();
                // configCallback is a field initializer, so it is set at construction, before
                // onCreate starts this load.
                if (config != null && !config.isInvalid() && configCallback != null) {
                    configCallback.onSuccess(config);
                }
                emitter.onNext(true);
            }
        }).onTerminateDetach().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        Logger.info("ClearMemoryService", "getLocalConfigData success");
                        //发起网络请求
                        requestServer();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.info("ClearMemoryService", "getLocalConfigData error");
                        //发起网络请求
                        requestServer();
                    }
                });
    }

    /**
     * Polls from tick 0 every 5 seconds on the main thread. For example, if the device is offline
     * at 0, 5 and 10 seconds but online at 15, the 15-second tick fetches once and
     * startServerTimer replaces this poll, so the next fetch comes at 10 minutes 15 seconds.
     */
    private void requestServer() {
        // 每5秒检查一次网络，连通后请求一次并启动10分钟的定时请求
        Logger.info("ClearMemoryService", "requestServer");
        cancelServerTimer();
        serverTimer = Flowable.interval(0, 5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        boolean check_net = networkChecker.isNetworkConnected();
                        Logger.info("ClearMemoryService", "requestServer:check_net=" + check_net);
                        if (check_net) {
                            //检查版本更新
                            MemoryConfigFetcher.getInstance().fetchMemoryConfig(ClearMemoryService.this, cachedConfig, configCallback);
                            // Must follow the fetch call: it disposes serverTimer, which is this
                            // very poll, so no further 5-second ticks fire.
                            startServerTimer();
                        }
                    }
                }
        );
    }

    /**
     * The first tick fires 10 minutes after start. A tick that finds no network only skips that
     * fetch; the service does not fall back to 5-second polling, so the next try comes another 10
     * minutes later.
     */
    private void startServerTimer() {
        // 10分钟请求一次
        Logger.info("ClearMemoryService", "requestServerTimer");
        cancelServerTimer();

        serverTimer = Flowable.interval(10, 10, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        boolean check_net = networkChecker.isNetworkConnected();
                        Logger.info("ClearMemoryService", "requestServer:check_net=" + check_net);
                        if (check_net) {
                            //检查版本更新
                            MemoryConfigFetcher.getInstance().fetchMemoryConfig(ClearMemoryService.this, cachedConfig, configCallback);
                        }
                    }
                });
    }

    /**
     * The first clear runs one minute after onCreate and then every minute on the main thread, so
     * the recent-task scan, the process kills and the sync command all run there.
     */
    private void startClearTimer() {
        Logger.info("ClearMemoryService", "startClear");
        cancelClearTimer();
        clearTimer = Flowable.interval(1, 1, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        clearMemory();
                    }
                });
    }

    /**
     * The keep list must be rebuilt before killing so that packages used since the last pass are
     * spared. Available memory is logged before and after in whole megabytes.
     */
    private void clearMemory() {
        Logger.info("ClearMemoryService", "Start clear memory, detected avail memory in system is " + getAvailMemoryMb() + "M");
        //查询最近在运行的程序
        updateRecentPackages();
        //结束后台进程
        killBackgroundApps();
        //同步磁盘
        LocalDataStore.getInstance(this).flushDisk();
        Logger.info("ClearMemoryService", "After clear memory, avail memory in system is " + getAvailMemoryMb() + "M");
    }

    /**
     * Builds the keep list from the config packages plus at most 3 packages taken in order from up
     * to 30 recent tasks. It skips tasks whose base intent resolves to no activity and packages
     * already listed. For example, config [a, b] and recent tasks resolving to a, c, d, e, f give
     * [a, b, c, d, e]: a is already present, then c, d and e reach the count of 3.
     */
    private void updateRecentPackages() {
        //查询列表时降低线程的优先级
        int origPri = Process.getThreadPriority(Process.myTid());
        // The finally block restores the original priority even when the query throws; the list
        // may then be only partly rebuilt.
        try {
            Logger.info("ClearMemoryService", "updateRecentPackage:origPri= " + origPri);
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            if (activityManager == null) {
                activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            }
            //最多取30个最近任务，包括被排除的任务
            List<ActivityManager.RecentTaskInfo> list = activityManager.getRecentTasks(30, ActivityManager.RECENT_WITH_EXCLUDED);
            if (list != null) {
                //只需要查询前3个RecentTaskInfo
                int count = 0;
                if (recentPackages == null) {
                    recentPackages = new ArrayList<>();
                }
                // Clearing first means packages from earlier passes drop out unless they are still
                // recent or configured.
                recentPackages.clear();
                if (recentPackages != null && cachedConfig != null && !cachedConfig.isInvalid()) {
                    recentPackages.addAll(cachedConfig.getData());
                }

                for (ActivityManager.RecentTaskInfo info : list) {
                    //根据taskinfo查找activity开启的程序包名
                    Intent intent = info.baseIntent;
                    ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);
                    if (resolveInfo == null) {
                        continue;
                    }
                    boolean match = false;
                    for (String pkg : recentPackages) {
                        if (resolveInfo.activityInfo.packageName.equals(pkg)) {
                            match = true;
                            break;
                        }
                    }

                    if (match) {
                        continue;
                    }

                    recentPackages.add(resolveInfo.activityInfo.packageName);
                    Logger.info("ClearMemoryService", "updateRecentPackage:RecentTaskInfo = " + resolveInfo.activityInfo.packageName);
                    ++count;

                    if (count == 3) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Process.setThreadPriority(origPri);
            Logger.info("ClearMemoryService", "updateRecentPackage:current priority = " + Process.getThreadPriority(Process.myTid()));
        }
    }

    /**
     * A process is spared when its processName exactly equals a kept package, when it is this
     * app's own main process, or when its importance is below IMPORTANCE_SERVICE. A process named
     * with a suffix, such as pkg:remote, matches no kept package. Every package hosted by a
     * qualifying process is passed to killBackgroundProcesses. Any exception ends the pass
     * silently, and processes after the failing one wait for the next minute.
     */
    private void killBackgroundApps() {
        try {
            if (activityManager == null) {
                activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            }
            List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
            if (appProcessList == null) {
                return;
            }

            //清理不在保留列表中的后台进程
            for (int i = 0; i < appProcessList.size(); i++) {
                ActivityManager.RunningAppProcessInfo appProcessInfo = appProcessList.get(i);
                //包含某个应用所有的pkg，pkgList 得到该进程下运行的包名
                String[] pkgList = appProcessInfo.pkgList;
                //保留列表中的进程不清理
                boolean kept = false;
                for (String pkg : recentPackages) {
                    if (appProcessInfo.processName.equals(pkg)) {
                        kept = true;
                        break;
                    }
                }
                Logger.info("ClearMemoryService", "pid=" + appProcessInfo.pid + "   processName=" + appProcessInfo.processName + "  importance=" + appProcessInfo.importance + " isFound:" + kept);
                // Service and cached processes qualify. Foreground, visible and perceptible
                // processes do not.
                if (!kept && !getPackageName().equals(appProcessInfo.processName) && appProcessInfo.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                    //importance数值越小，重要性越高，只清理>=300的进程
                    for (String pkg : pkgList) {//杀死该进程
                        Logger.warn("ClearMemoryService", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>killBackgroundProcesses:" + pkg);
                        activityManager.killBackgroundProcesses(pkg);
                    }
                }
            }
        } catch (Exception e) {
            //忽略清理过程中的异常
        }
    }

    /**
     * Integer division by 1,048,576 truncates; for example, 1,610,612,736 available bytes give
     * 1536.
     */
    private long getAvailMemoryMb() {
        if (activityManager == null) {
            activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        }
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        return outInfo.availMem / (1024 * 1024);
    }

    private void releaseTimers() {
        cancelLoadTimer();
        cancelClearTimer();
        cancelServerTimer();
    }

    /**
     * Disposes the subscription if it is still live and nulls the field, so calling this again
     * does nothing. Each start method calls its cancel first, keeping at most one subscription per
     * field.
     */
    private void cancelClearTimer() {
        if (clearTimer != null) {
            if (!clearTimer.isDisposed()) {
                clearTimer.dispose();
            }
            clearTimer = null;
        }
    }

    private void cancelLoadTimer() {
        if (loadDisposable != null) {
            if (!loadDisposable.isDisposed()) {
                loadDisposable.dispose();
            }
            loadDisposable = null;
        }
    }

    private void cancelServerTimer() {
        if (serverTimer != null) {
            if (!serverTimer.isDisposed()) {
                serverTimer.dispose();
            }
            serverTimer = null;
        }
    }

    //region MemoryConfigFetcher.Callback接口相关方法
    MemoryConfigFetcher.Callback configCallback = new MemoryConfigFetcher.Callback() {
        // Called on the IO thread from loadLocalConfig and also by MemoryConfigFetcher. A null or
        // invalid config leaves cachedConfig unchanged, so a bad result never erases a good one.
        @Override
        public void onSuccess(MemoryConfig config) {
            Logger.info("ClearMemoryService", "callback notifyUpgrade");
            if (config != null && !config.isInvalid()) {
                cachedConfig = config;
            }
            if (cachedConfig != null && !cachedConfig.isInvalid()) {
                Logger.info("ClearMemoryService", "callback notifyUpgrade:" + cachedConfig.getData().toString());
            }
        }

        // Changes nothing; it only logs the config already held.
        @Override
        public void onEmpty() {
            Logger.info("ClearMemoryService", "callback notifySame");
            if (cachedConfig != null && !cachedConfig.isInvalid()) {
                Logger.info("ClearMemoryService", "callback notifySame:" + cachedConfig.getData().toString());
            }
        }
    };
    //endregion
}
