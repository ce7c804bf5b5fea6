/*
 * Runs a full-screen, two-page launcher home screen. onCreate measures the display, picks one of
 * two layouts by aspect ratio, binds views, builds a ViewPager that holds a home page and an apps
 * page, sets up an animated focus frame, and starts several services. ConfigLoadTask parses the
 * launcher config on a worker thread and then, on the main thread, fills the page entries, the
 * update URL, the background and the button targets before it schedules MainHandler message 2 and
 * the two battery polling runnables. chargingStateRunnable reads a GPIO pin, stores the charging
 * state in preferences and posts a BatteryInfo to the event bus; subscribeBattery and
 * batteryLevelRunnable consume that state to drive the power icon. nextPage and previousPage
 * disable keys, and MainHandler message 1 turns them back on 300 ms later.
 */
package com.teldefen.m07_2_8;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Placeholder;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bsl.clearmemorylibrary.ClearMemoryService;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allwinner.theatreplayer.launcher.R;
import com.teldefen.baseactivitylibrary.BU_BaseActivity;
import com.teldefen.baseactivitylibrary.model.AdItem;
import com.teldefen.baseactivitylibrary.model.PushAdState;
import com.teldefen.common.IntentLauncher;
import com.teldefen.common.Logger;
import com.teldefen.common.PackageUtils;
import com.teldefen.common.StringUtils;
import com.teldefen.custom_controllibrary.view.CustomPushEntry;
import com.teldefen.weatherlibrary.adapter.ScreenAdapter;
import com.teldefen.m07_2_8.adapter.ViewPagerAdapter;
import com.teldefen.m07_2_8.battery.BatteryInfoControl;
import com.teldefen.m07_2_8.battery.CertManager;
import com.teldefen.m07_2_8.battery.EntryAnimationControl;
import com.teldefen.m07_2_8.battery.PrefsManager;
import com.teldefen.m07_2_8.battery.ScreenSizeHelper;
import com.teldefen.m07_2_8.config.ConfigParser;
import com.teldefen.m07_2_8.config.LauncherConfig;
import com.teldefen.m07_2_8.events.EventBus;
import com.teldefen.m07_2_8.battery.BatteryInfo;
import com.teldefen.m07_2_8.serial.GpioUtils;
import com.teldefen.m07_2_8.service.BatteryService;
import com.teldefen.m07_2_8.service.MoreService;
import com.teldefen.m07_2_8.view.HomepageContent;
import com.teldefen.m07_2_8.view.PowerIconView;
import com.teldefen.m07_2_8.view.SecondPageLayout;
import com.teldefen.switchmodule.effects.EffectNoDrawBridge;
import com.teldefen.switchmodule.effects.OpenEffectBridge;
import com.teldefen.switchmodule.views.MainUpView;
import com.teldefen.weatherlibrary.WeatherActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Members used here but not declared in this file, such as context, bindClockViews,
 * setPushEntries, configureLauncher, startLoader and showHoverButton, come from BU_BaseActivity.
 */
public class MainActivity extends BU_BaseActivity {

    @BindView(R.id.bg_cl)
    ConstraintLayout bg_cl;
    @BindView(R.id.mainUpView)
    MainUpView mainUpView;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.iv_spot1)
    ImageView iv_spot1;
    @BindView(R.id.iv_spot2)
    ImageView iv_spot2;
    @BindView(R.id.power_view)
    PowerIconView mPowerIconView;
    @BindView(R.id.power_charging)
    ImageView mPowerChargingView;
    @BindView(R.id.btn_history)
    Button btn_history;
    @BindView(R.id.btn_setup)
    Button btn_setup;
    @BindView(R.id.btn_app)
    Button btn_app;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.iv_weather)
    ImageView iv_weather;

    @BindView(R.id.iv_4g)
    ImageView iv_4g;
    @BindView(R.id.net_placeholder)
    Placeholder net_placeholder;

    /**
     * Stays within 0..1, matching the two pages in the pager. nextPage and previousPage wrap it,
     * onPageSelected overwrites it, and MainHandler message 2 resyncs it from the pager.
     */
    private int currentPage = 0;
    /**
     * 全局焦点是否轮换重绘 焦点框 每页viewpager增加焦点绘制处理的flag
     */
    public boolean pendingFocusReset = false;
    private ConfigParser configReader;
    /**
     * Stays empty until ConfigLoadTask formats it, so an update check from message 0 that runs
     * before then does nothing.
     */
    private String updateUrl = "";
    private List<View> pages = new ArrayList<>();
    /**
     * Carries three message codes: 0 runs the update check, 1 turns keys back on after a page
     * turn, and 2 finishes setup after the config is applied.
     */
    private MainHandler homeHandler = new MainHandler(this);
    /**
     * Sent as a bare broadcast from onResume through sendBatteryBroadcast.
     */
    private String checkBatteryLightningAction = "com.lazy.qifamily.check_battery_lightning";
    private String checkBatteryTrueAction = "com.lazy.qifamily.check_battery_true";
    private String checkBatteryFalseAction = "com.lazy.qifamily.check_battery_false";

    private HomepageContent homePage; //首页
    private SecondPageLayout appsPage; //第二页
    /**
     * Recorded by the global focus listener so the frame can be redrawn on the same pair of views
     * once a page scroll goes idle; both are cleared when focus leaves the tree.
     */
    private View focusedView;
    private View previousFocusView;
    /**
     * Set from the config's backtip value and passed to showHoverButton.
     */
    private boolean topBarVisible = false;  //顶部提示条显示标志

    /**
     * Zero means not yet measured: measureScreen only reads the display while this is 0, and
     * getResources can trigger that reading before onCreate does.
     */
    private int displayWidth;
    private int displayHeight;
    private OpenEffectBridge effectBridge;

    private boolean emptyFocusFrame = true;// 初始焦点框是否是空drawable的flag

    /**
     * These stay null until ConfigLoadTask copies them from the config items under the keys
     * boot_start, history_button, myapp_button and setup_button, so a button clicked before then
     * does nothing.
     */
    private AdItem bootStartEntry;
    private AdItem historyEntry;
    private AdItem myAppEntry;
    private AdItem setupEntry;
    /**
     * Disposed in onDestroy so the bus stops calling into views that have been torn down.
     */
    private Disposable batterySubscription;
    /**
     * Set in onPause and cleared at the end of onResume, so onResume can tell a return from pause
     * apart from the first start.
     */
    private boolean resumedFromPause = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // Android requires requestWindowFeature to run before setContentView; called after content
        // is added, it throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Fills displayWidth and displayHeight, which the aspect check, page sizes and frame size
        // all depend on; if getResources already measured them, the zero guard turns this into a
        // no-op.
        measureScreen();
        // FunctionConfig.isR6 must be set before setContentView and before the first adapted
        // getResources() call. It selects both the r6 layout and the 800-wide base used in
        // getResources().
        FunctionConfig.isR6 = ScreenSizeHelper.getInstance().isAspectBelowThreshold(displayWidth, displayHeight);
        Log.d("PPSS", " ======= ===== Configure.isR6:" + FunctionConfig.isR6
                + " width_value" + displayWidth + " height_value:" + displayHeight);
        // The two layouts must both define every id bound with @BindView, because ButterKnife
        // binds the same fields whichever layout is chosen.
        if (FunctionConfig.isR6) {
            setContentView(R.layout.activity_main_r6);
        } else {
            setContentView(R.layout.activity_main_r7);
        }
        // Views must be bound before the init calls below, which all touch bound fields.
        // initMoveBridge() must run before initListeners(), because the focus listeners use
        // effectBridge.
        ButterKnife.bind(this);
        initLauncher();
        initStatusBar();
        initPages();
        initMoveBridge();
        initListeners();
        // Subscribes before ConfigLoadTask schedules chargingStateRunnable, which is what posts
        // the BatteryInfo events this consumer handles.
        subscribeBattery();
        startNetworkHelper();
        // Runs after initLauncher(), because the background load uses configReader.
        new ConfigLoadTask(this).execute();
        Intent intent = new Intent(this, ClearMemoryService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);

        // startService on a service that is already running only delivers a new start command, so
        // repeated onCreate calls do not create duplicate service instances.
        startService(new Intent(this, MoreService.class));
        startService(new Intent(this, BatteryService.class));

    }

    /**
     * Initialises CertManager, sets the clock text from a string resource, creates the config
     * parser that loadConfig later uses off the main thread, and starts a serial port service in
     * another package through an explicit component.
     */
    private void initLauncher() {
        CertManager.getInstance().init(this);
        updateClockText(context.getString(R.string.println));
        //config reader
        configReader = new ConfigParser(this);
        startServiceForComponent(getApplicationContext(), "com.teldefen.serialport", "com.teldefen.serialport.SerialPortService");

    }

    /**
     * 获取屏幕宽度和高度
     */
    private void measureScreen() {
        // If the display query throws, both sizes stay 0, so a later call to measureScreen or
        // getResources tries again.
        try {
            if (displayWidth == 0) {
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                displayWidth = metric.widthPixels; // 屏幕宽度（像素）
                displayHeight = metric.heightPixels; // 屏幕高度（像素）
                Logger.log("MainActivity", "w=" + displayWidth + " h=" + displayHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every resource lookup in this activity, including getDimension in initMoveBridge, goes
     * through this override, so dimensions come out scaled by ScreenAdapter against a design width
     * of 800 for r6 and 768 otherwise. Until onCreate sets FunctionConfig.isR6, the static's
     * current value decides which base is used.
     */
    @Override
    public Resources getResources() {
        // Metrics are measured here as well, because getResources() can be called before onCreate
        // reaches measureScreen(). The zero-width guard in measureScreen() makes the measuring
        // happen once.
        measureScreen();
        if (FunctionConfig.isR6) {
            return ScreenAdapter.adaptWidth(this, super.getResources(), 800f);
        } else {
            return ScreenAdapter.adaptWidth(this, super.getResources(), 768f);
        }
    }

    /**
     * Builds an implicit broadcast that carries only the action and no extras, so receivers can
     * match on the action alone.
     */
    private void sendBatteryBroadcast(String checkBatteryAction) {
        Logger.log("MainActivity", " battery sendBroadcastReceiver action=" + checkBatteryAction);
        Intent intent = new Intent(checkBatteryAction);
        context.sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing any pending message 0 before posting a new one restarts the 10 s update-check
        // delay on every resume. For example, a pause and resume within 10 s leads to one check,
        // 10 s after the last resume, rather than two.
        homeHandler.removeMessages(0);
        homeHandler.sendEmptyMessageDelayed(0, 10 * 1000);
        // The roll animation is restarted only after a real pause. On first start it begins when
        // message 2 calls updatePageIndicator().
        if (resumedFromPause && currentPage == 0 && homePage != null) {
            EntryAnimationControl.getInstance().scheduleAnimation(homePage.rollEntry);
        }
        // Sent on every resume, the first one included.
        sendBatteryBroadcast(checkBatteryLightningAction);
        resumedFromPause = false;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the activity really paused, so the next onResume restarts the home page's
        // roll animation.
        resumedFromPause = true;
        if (homePage != null) {
            // Stops the roll animation while the activity is hidden; onResume restarts it only
            // when page 0 is showing.
            EntryAnimationControl.getInstance().stopAnimation(homePage.rollEntry);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both handlers stops the delayed messages and the self-reposting battery
        // runnables, which would otherwise keep running against destroyed views.
        homeHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        if (batterySubscription != null && !batterySubscription.isDisposed()) {
            batterySubscription.dispose();
        }
        stopNetworkHelper();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back so the launcher never leaves through it; every other key goes to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 安装时间、网络、wifi、天气监听器
     */
    private void initStatusBar() {
        //init clock views
        TextView timeView = findViewById(R.id.tv_time);
        // Only the time view is supplied; the null slots are clock views that this layout does not
        // show.
        bindClockViews(null, timeView, null, null, null, 1);

        // In network mode the city text is hidden and the 4G icon and its placeholder stay;
        // otherwise the city text stays and both of those are hidden.
        if (FunctionConfig.networkMode) {
            tv_city.setVisibility(View.GONE);
        } else {
            net_placeholder.setVisibility(View.GONE);
            iv_4g.setVisibility(View.GONE);
        }

        ImageView wifiView = findViewById(R.id.iv_wifi);
        // The six-entry array gives two out-of-range images followed by four copies of wifi3; the
        // 4G icon is passed even when it has been set to GONE.
        bindIconViews(wifiView, iv_4g, null, new int[]{R.drawable.wifi_out_of_range,
                R.drawable.wifi_out_of_range,
                R.drawable.wifi3,
                R.drawable.wifi3,
                R.drawable.wifi3,
                R.drawable.wifi3}, null);

        bindWeatherViews(tv_city, null, iv_weather, null, null, null, 0L);
    }
    /**
     * 添加首页 第二页 数据
     */
    private void initPages() {

        // Adding order sets the pager indices: 0 is the home page and 1 is the apps page.
        // nextPage, previousPage, updatePageIndicator and the two-page wrap all assume this order
        // and count.
        homePage = new HomepageContent(this, displayWidth, displayHeight);
        pages.add(homePage);

        appsPage = new SecondPageLayout(this, displayWidth, displayHeight);
        pages.add(appsPage);
        // set adapter
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        viewPager.setCurrentItem(0);
    }

    private void initListeners() {
        // 监听事件
        viewPager.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                Logger.log("MainActivity", "foucs   addOnGlobalFocusChangeListener");
                if (newFocus != null) {
                    // Moves the frame from the old view to the new one at a scale of 1.0, then
                    // raises the frame view so sibling views do not draw over it.
                    mainUpView.setFocusView(newFocus, oldFocus, 1.0f);
                    mainUpView.bringToFront();
                    // The bridge's visible-widget flag is set to false while a view holds focus
                    // and to true when focus leaves the tree; the animator listener in
                    // initMoveBridge also toggles it around a frame move.
                    effectBridge.setVisibleWidget(false);
                    focusedView = newFocus;
                    previousFocusView = oldFocus;
                } else {
                    focusedView = null;
                    previousFocusView = null;
                    mainUpView.setUnFocusView(oldFocus);
                    effectBridge.setVisibleWidget(true);
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with swipes as well as with nextPage and previousPage,
                // so later wraps start from the page actually shown.
                currentPage = position;
                updatePageIndicator();
            }

            /**
             * 滑动viewpager 焦点框消失并设置为pendingFocusReset true
             * @param state 滑动状态
             */
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // A page move shifts the focused view on screen, so the frame is redrawn on
                    // the stored pair once scrolling stops. The focused view is raised so it draws
                    // above its siblings.
                    case ViewPager.SCROLL_STATE_IDLE:
                        pendingFocusReset = true;
                        if (focusedView != null && previousFocusView != null) {
                            mainUpView.setFocusView(focusedView, previousFocusView, 1.0f);
                        }
                        if (focusedView != null) {
                            focusedView.bringToFront();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        pendingFocusReset = true;
                        break;
                    // While the pager settles, the running frame animation is cleared and the
                    // duration set to 0, so the next frame move jumps into place; the animator
                    // listener restores 100 ms when that move ends.
                    case ViewPager.SCROLL_STATE_SETTLING:
                        pendingFocusReset = true;
                        effectBridge.clearAnimator();
                        effectBridge.setTranDurAnimTime(0);
                        break;
                }
            }
        });

        // All three top buttons share focusChangeListener, which hides the frame when one of them
        // gains focus.
        btn_setup.setOnFocusChangeListener(focusChangeListener);
        btn_history.setOnFocusChangeListener(focusChangeListener);
        btn_app.setOnFocusChangeListener(focusChangeListener);

    }

    /**
     * 设置焦点框动画
     */
    private void initMoveBridge() {
        // effectBridge must be set before initListeners runs, because the focus and page listeners
        // call it.
        mainUpView.setEffectBridge(new EffectNoDrawBridge());
        effectBridge = (EffectNoDrawBridge) mainUpView.getEffectBridge();
        // Scales a base size of 30 by the screen height over the design height. For example, a
        // height of 600 gives 600 / 768 * 30 = 23.4375, or 600 / 800 * 30 = 22.5 on r6.
        float frameSize = displayHeight / 768.0f * 30;
        if (FunctionConfig.isR6) {
            frameSize = displayHeight / 800.0f * 30;
        }
        Logger.log("MainActivity", "initMoveBridge  f:" + frameSize);

        // emptyFocusFrame starts as true, so this first call installs the sized frame drawable.
        refreshFocusFrame(true, frameSize);

        // The padding sizes come from dimension resources chosen by frameSize and are read through
        // the adapted getResources, so they follow the same width scaling as the layout.
        float w = getResources().getDimension(ScreenSizeHelper.getInstance().getWidthDimen(frameSize));
        float h = getResources().getDimension(ScreenSizeHelper.getInstance().getHeightDimen(frameSize));
        // With density fixed at 1.0, the padding equals the raw dimension values.
        float density = 1.0f;
        Logger.log("MainActivity", "initMoveBridge  density:" + density + " w:" + w + " h:" + h);
        effectBridge.setDrawUpRectPadding(new RectF(density * w, density * h, density * w, density * h));
        // A duration of 0 makes the first frame move instant; the listener's end branch then
        // raises it to 100 ms for later moves.
        effectBridge.setTranDurAnimTime(0);
        OpenEffectBridge.NewAnimatorListener listener = new OpenEffectBridge.NewAnimatorListener() {
            @Override
            public void onAnimationStart(OpenEffectBridge openEffectBridge, View view, Animator animator) {
                // After a page scroll, pendingFocusReset is true, so the next frame move starts
                // visible with zero duration, then on its end turns visibility off, restores 100
                // ms and clears the flag. This leaves the redraw done after a scroll as a jump
                // instead of a slide.
                if (pendingFocusReset) {
                    effectBridge.setVisibleWidget(true);
                    effectBridge.setTranDurAnimTime(0);
                }
            }

            @Override
            public void onAnimationEnd(OpenEffectBridge openEffectBridge, View view, Animator animator) {
                if (pendingFocusReset) {
                    effectBridge.setVisibleWidget(false);
                    effectBridge.setTranDurAnimTime(100);
                    pendingFocusReset = false;
                }
                // Any move that ran with a duration of 0, such as the first one or one made after
                // settling, brings the duration back to 100 ms, so only that single move is
                // instant.
                if (effectBridge.getTranDurAnimTime() == 0) {
                    effectBridge.setTranDurAnimTime(100);
                }
            }
        };
        effectBridge.setOnAnimatorListener(listener);
    }
    /**
     * 监听电池事件
     */
    private void subscribeBattery() {
        // Receives every BatteryInfo posted on the bus, including those from
        // chargingStateRunnable, and updates the power icon and the charging image from each one.
        batterySubscription = EventBus.getInstance()
                .eventsOfType(BatteryInfo.class)
                .subscribe(new Consumer<BatteryInfo>() {
                    @Override
                    public void accept(BatteryInfo batteryInfo) throws Exception {
                        int level = batteryInfo.getLevel();
                        batteryInfo.getMaxLevel();
                        Logger.log("BatteryInfoControl", "batteryDisposable level=" + level);
                        Logger.log("BatteryInfoControl", "batteryDisposable ischanging=" + batteryInfo.isCharging());
                        if (mPowerIconView != null) {
                            mPowerIconView.setValue(level);
                            int isbatfull = (Integer) PrefsManager.getInstance(context).get("isbatfull", 0);
                            Logger.log("BatteryInfoControl", "batteryDisposable isbatfull:" + isbatfull);
                            // A stored isbatfull of 1 forces the non-charging icon whatever the
                            // level; the key defaults to 0 when it is absent.
                            if (isbatfull == 1) {
                                mPowerIconView.setCharging(false);
                            } else {
                                // A level of 99 or more counts as full. For example, level 99
                                // while charging gives setCharging(false), and level 98 while
                                // charging gives setCharging(true).
                                if (level >= 99) {
                                    mPowerIconView.setCharging(false);
                                } else {
                                    mPowerIconView.setCharging(batteryInfo.isCharging());
                                }

                            }

                        }
                        // Unlike the icon, this image follows isCharging alone, so it stays
                        // visible at a full level. Resetting chargeAnimLevel makes the next
                        // charging cycle in batteryLevelRunnable start again from 20.
                        if (mPowerChargingView != null) {
                            if (batteryInfo.isCharging()) {
                                mPowerChargingView.setVisibility(View.VISIBLE);
                            } else {
                                mPowerChargingView.setVisibility(View.GONE);
                                chargeAnimLevel = 0;
                            }
                        }
                    }
                });
    }

    /**
     * @param tag the entry's tag
     */
    public void clickEntry(String tag) {
        // Hands the tag to the base class's push-entry click handling.
        clickPushEntry(tag);
    }

    /**
     * 首页切换下一页
     */
    public void nextPage() {
        // Message 1 re-enables FunctionConfig.keysEnabled 300 ms after a page turn. Removing the
        // pending one first means a quick second turn restarts the 300 ms window, and an earlier
        // message cannot end it early.
        homeHandler.removeMessages(1);
        // Cleared here; message 1 sets it back to true 300 ms after the turn.
        FunctionConfig.keysEnabled = false;
        // Wraps over the two pages: from page 1, adding 1 gives 2, which resets to 0.
        currentPage += 1;
        if (currentPage >= 2) {
            currentPage = 0;
        }
        viewPager.setCurrentItem(currentPage);
        switch (currentPage) {
            case 0:
                // Moving forward focuses entry 0 of the new page; previousPage focuses entry 5 on
                // the home page and entry 3 on the apps page instead.
                homePage.setFocusId(0);
                homeHandler.sendEmptyMessageDelayed(1, 300);
                break;

            case 1:
                appsPage.setFocusId(0);
                homeHandler.sendEmptyMessageDelayed(1, 300);
                break;
        }
    }

    public void previousPage() {
        homeHandler.removeMessages(1);
        FunctionConfig.keysEnabled = false;
        // Wraps the other way: from page 0, subtracting 1 gives -1, which becomes 1.
        currentPage -= 1;
        if (currentPage < 0) {
            currentPage = 1;
        }
        viewPager.setCurrentItem(currentPage);
        switch (currentPage) {
            case 0:
                homePage.setFocusId(5);
                homeHandler.sendEmptyMessageDelayed(1, 300);
                break;

            case 1:
                appsPage.setFocusId(3);
                homeHandler.sendEmptyMessageDelayed(1, 300);
                break;
        }
    }

    /**
     *
     * @param is_show   是否设置焦点框可见
     * @param frameSize 焦点框尺寸，为0时按屏幕高度计算
     */
    public void refreshFocusFrame(boolean is_show, float frameSize) {
        Logger.log("MainActivity", "refreshFocusFrame is_show:" + is_show + " isEmptyFocusFrame:" + emptyFocusFrame);
        if (is_show) {
            // emptyFocusFrame tracks which drawable is set, so the resource is only swapped on a
            // real change. A frameSize of 0 means compute it from the screen height, as in
            // initMoveBridge().
            if (emptyFocusFrame) {
                if (frameSize == 0) {
                    frameSize = displayHeight / 768.0f * 30;
                    if (FunctionConfig.isR6) {
                        frameSize = displayHeight / 800.0f * 30;
                    }
                }
                // ScreenSizeHelper picks the frame drawable from frameSize, so the same size
                // computed in initMoveBridge selects both this drawable and the padding.
                effectBridge.setUpRectResource(ScreenSizeHelper.getInstance().getFocusDrawable(frameSize));
                emptyFocusFrame = false;
            }
        } else if (!emptyFocusFrame) {
            // Hiding swaps in the empty drawable instead of removing the frame, so a later call
            // with is_show true only has to swap the resource back.
            effectBridge.setUpRectResource(R.drawable.empty);
            emptyFocusFrame = true;
        }
    }

    /**
     * viewPager 切换时更新页面指示点
     */
    private void updatePageIndicator() {
        // Also drives the home page's roll animation: it runs only while page 0 is shown and stops
        // on page 1. Called from onPageSelected and from MainHandler message 2.
        if (currentPage == 0) {
            iv_spot1.setImageResource(R.drawable.spot_selected);
            iv_spot2.setImageResource(R.drawable.spot_normal);
            if (homePage != null) {
                EntryAnimationControl.getInstance().scheduleAnimation(homePage.rollEntry);
            }
        } else {
            iv_spot1.setImageResource(R.drawable.spot_normal);
            iv_spot2.setImageResource(R.drawable.spot_selected);
            if (homePage != null) {
                EntryAnimationControl.getInstance().stopAnimation(homePage.rollEntry);
            }
        }
    }

    /**
     * 读取配置文件
     */
    private LauncherConfig loadConfig() {
        // Runs on ConfigLoadTask's worker thread, so it touches no views.
        LauncherConfig launcherConfig = null;
        // Locations are tried in a fixed order and the first file that exists wins; if none
        // exists, the last location is parsed anyway.
        if (new File("/data/config/M07.xml").exists()) {
            launcherConfig = configReader.parseLauncherConfig("/data/config/M07.xml");
        } else if (new File("/system/usr/M07.xml").exists()) {
            launcherConfig = configReader.parseLauncherConfig("/system/usr/M07.xml");
        } else {
            launcherConfig = configReader.parseLauncherConfig("/mnt/sdcard/M07.xml");
        }
        // A null parse result is replaced with an empty LauncherConfig, so callers always get an
        // object.
        if (launcherConfig == null) {
            launcherConfig = new LauncherConfig();
        }
        return launcherConfig;

    }

    /**
     * Pairs each entry tag with its on-screen entry and its config item, then hands the map to
     * setPushEntries. The LinkedHashMap keeps insertion order: home tags first, then second-page
     * tags.
     */
    private void buildHomeEntries(HashMap<String, AdItem> configDetails) {
        setPackageName("com.android.settings");
        LinkedHashMap<String, PushAdState> dataList = new LinkedHashMap<String, PushAdState>();
        String[] tags = context.getResources().getStringArray(R.array.homepage_tag);
        AdItem adItem = null;
        // Tag i is paired with homePage.pushEntries[i], so pushEntries must have at least as many
        // slots as the homepage_tag array. When the config map is null or empty, adItem stays null
        // and every home entry gets a null item.
        for (int i = 0; i < tags.length; i++) {
            if (configDetails != null && configDetails.size() > 0) {
                adItem = configDetails.get(tags[i]);
                if (adItem != null) {
                    //图片改成默认图片
                    adItem.setDefaultBackground(getDefaultBackground(tags[i]));
                    adItem.setSelected(false);
                    if (StringUtils.isBlank(adItem.getBackground())) {
                        adItem.setBackground("");
                    }
                }
            }
            CustomPushEntry entry = homePage.pushEntries[i];
            PushAdState pushAdState = new PushAdState();
            pushAdState.setPushEntry(entry);
            pushAdState.setAdItem(adItem);
            // A duplicate tag overwrites the earlier value but keeps its first position, because
            // re-inserting a key does not change LinkedHashMap order.
            dataList.put(tags[i], pushAdState);
        }
        String[] tags2 = context.getResources().getStringArray(R.array.secondpage_tag);
        AdItem adItem2 = null;
        for (int i = 0; i < tags2.length; i++) {
            if (configDetails != null && configDetails.size() > 0) {
                adItem2 = configDetails.get(tags2[i]);
                if (adItem2 != null) {
                    //图片改成默认图片
                    adItem2.setDefaultBackground(getDefaultBackground(tags2[i]));
                    adItem2.setSelected(false);
                    if (StringUtils.isBlank(adItem2.getBackground())) {
                        adItem2.setBackground("");
                    }
                }
            } else {
                // Resetting to null stops an item from the previous loop iteration from being
                // attached to this tag.
                adItem2 = null;
            }

            // The apps page may leave slots empty; a null slot's tag is skipped and never appears
            // in the map.
            CustomPushEntry entry = appsPage.entries[i];
            if (entry == null) {
                continue;
            }
            PushAdState pushAdState = new PushAdState();
            pushAdState.setPushEntry(entry);
            pushAdState.setAdItem(adItem2);
            dataList.put(tags2[i], pushAdState);
        }

        setPushEntries(dataList);
    }

    /**
     * Maps an entry tag to its default background. FunctionConfig.alternateSkin picks the "_k"
     * variants, and isR6 picks r6 over r7. Unknown tags return 0.
     */
    public int getDefaultBackground(String key) {
        int res = 0;
        // Tags starting with 1 map to homepage images and tags starting with 2 map to secondpage
        // images. Only 101, 111, 123, 126, 213 and 214 have _k variants, so alternateSkin has no
        // effect on the others.
        switch (key) {
            case "101":
                if (FunctionConfig.alternateSkin) {
                    if (FunctionConfig.isR6) {
                        res = R.drawable.homepage_bg_00_00_r6_k;
                    } else {
                        res = R.drawable.homepage_bg_00_00_r7_k;
                    }
                } else {
                    if (FunctionConfig.isR6) {
                        res = R.drawable.homepage_bg_00_00_r6;
                    } else {
                        res = R.drawable.homepage_bg_00_00_r7;
                    }
                }
                break;
            case "111":
                if (FunctionConfig.alternateSkin) {
                    if (FunctionConfig.isR6) {
                        res = R.drawable.homepage_bg_03_r6_k;
                    } else {
                        res = R.drawable.homepage_bg_03_r7_k;
                    }
                } else {
                    if (FunctionConfig.isR6) {
                        res = R.drawable.homepage_bg_03_r6;
                    } else {
                        res = R.drawable.homepage_bg_03_r7;
                    }
                }
                break;
            case "121":
                if (FunctionConfig.isR6) {
                    res = R.drawable.homepage_bg_01_r6;
                } else {
                    res = R.drawable.homepage_bg_01_r7;
                }
                break;
            case "122":
                if (FunctionConfig.isR6) {
                    res = R.drawable.homepage_bg_02_r6;
                } else {
                    res = R.drawable.homepage_bg_02_r7;
                }
                break;
            case "123":
                if (FunctionConfig.alternateSkin) {
                    if (FunctionConfig.isR6) {
                        res = R.drawable.homepage_bg_04_r6_k;
                    } else {
                        res = R.drawable.homepage_bg_04_r7_k;
                    }
                } else {
                    if (FunctionConfig.isR6) {
                        res = R.drawable.homepage_bg_04_r6;
                    } else {
                        res = R.drawable.homepage_bg_04_r7;
                    }
                }
                break;
            case "124":
                if (FunctionConfig.isR6) {
                    res = R.drawable.homepage_bg_05_r6;
                } else {
                    res = R.drawable.homepage_bg_05_r7;
                }
                break;
            case "125":
                if (FunctionConfig.isR6) {
                    res = R.drawable.homepage_bg_06_r6;
                } else {
                    res = R.drawable.homepage_bg_06_r7;
                }
                break;
            case "126":
                if (FunctionConfig.alternateSkin) {
                    if (FunctionConfig.isR6) {
                        res = R.drawable.homepage_bg_07_r6_k;
                    } else {
                        res = R.drawable.homepage_bg_07_r7_k;
                    }
                } else {
                    if (FunctionConfig.isR6) {
                        res = R.drawable.homepage_bg_07_r6;
                    } else {
                        res = R.drawable.homepage_bg_07_r7;
                    }
                }
                break;
            case "211":
                if (FunctionConfig.isR6) {
                    res = R.drawable.secondpage_bg_00_r6;
                } else {
                    res = R.drawable.secondpage_bg_00_r7;
                }
                break;
            case "212":
                if (FunctionConfig.isR6) {
                    res = R.drawable.secondpage_bg_01_r6;
                } else {
                    res = R.drawable.secondpage_bg_01_r7;
                }
                break;
            case "213":
                if (FunctionConfig.alternateSkin) {
                    if (FunctionConfig.isR6) {
                        res = R.drawable.secondpage_bg_02_r6_k;
                    } else {
                        res = R.drawable.secondpage_bg_02_r7_k;
                    }
                } else {
                    if (FunctionConfig.isR6) {
                        res = R.drawable.secondpage_bg_02_r6;
                    } else {
                        res = R.drawable.secondpage_bg_02_r7;
                    }
                }
                break;
            case "214":
                if (FunctionConfig.alternateSkin) {
                    if (FunctionConfig.isR6) {
                        res = R.drawable.secondpage_bg_03_r6_k;
                    } else {
                        res = R.drawable.secondpage_bg_03_r7_k;
                    }
                } else {
                    if (FunctionConfig.isR6) {
                        res = R.drawable.secondpage_bg_03_r6;
                    } else {
                        res = R.drawable.secondpage_bg_03_r7;
                    }
                }
                break;
            case "221":
                if (FunctionConfig.isR6) {
                    res = R.drawable.secondpage_bg_04_r6;
                } else {
                    res = R.drawable.secondpage_bg_04_r7;
                }
                break;
            case "222":
                if (FunctionConfig.isR6) {
                    res = R.drawable.secondpage_bg_05_r6;
                } else {
                    res = R.drawable.secondpage_bg_05_r7;
                }
                break;
            case "223":
                if (FunctionConfig.isR6) {
                    res = R.drawable.secondpage_bg_06_r6;
                } else {
                    res = R.drawable.secondpage_bg_06_r7;
                }
                break;
            case "224":
                if (FunctionConfig.isR6) {
                    res = R.drawable.secondpage_bg_07_r6;
                } else {
                    res = R.drawable.secondpage_bg_07_r7;
                }
                break;
            default:
                break;

        }
        return res;
    }

    /**
     * setupEntry, historyEntry and myAppEntry are only set when ConfigLoadTask applies the config,
     * and setPushInfo ignores a null item.
     */
    @OnClick(R.id.btn_setup)
    void goSetupBtn(View view) {

        setPushInfo(setupEntry);
    }

    @OnClick(R.id.btn_history)
    void goHistoryBtn(View view) {
        setPushInfo(historyEntry);
    }

    @OnClick(R.id.btn_app)
    void goMyappBtn(View view) {
        setPushInfo(myAppEntry);
    }

    /**
     * An item with an empty install package does nothing even if a package and class are set.
     * Otherwise it either launches pkg/cls with the item's action, data and extras, or opens the
     * market page for the install package when that package is missing.
     */
    private void setPushInfo(AdItem adItem) {
        if (adItem != null) {
            if (!TextUtils.isEmpty(adItem.getInstallPkg())) {
                if (PackageUtils.isPackageInstalled(adItem.getInstallPkg(), this)) {
                    IntentLauncher.startIntent(this, adItem.getPkg(), adItem.getCls(),
                            adItem.getAction(), adItem.getData(), adItem.getExtras());
                } else {
                    IntentLauncher.jumpToMarket(this, 0, adItem.getInstallPkg(), "com.android.settings", null, true);
                }
            }
        }
    }

    /**
     * Hides the frame when a top button gains focus. Losing focus does not bring the frame back
     * here.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                refreshFocusFrame(false, 0);
            }
        }
    };

    @OnClick(R.id.iv_wifi)
    void clickWifiView(View view) {
        // Opens the Wi-Fi picker only when the settings package is installed; otherwise the click
        // is ignored.
        if (PackageUtils.isPackageInstalled("com.android.settings", this)) {
            IntentLauncher.startIntent(this, "com.android.settings", "com.android.settings.wifi.WifiPickerActivity", "", "", null);
        }
    }

    @OnClick(R.id.tv_time)
    void clickTimeView(View view) {
        // Opens the calendar activity only when its package is installed.
        if (PackageUtils.isPackageInstalled("com.allwinner.theatreplayer.calendar", this)) {
            IntentLauncher.startIntent(this, "com.allwinner.theatreplayer.calendar",
                    "com.allwinner.theatreplayer.calendar.CalendarActivity", "", "", null);
        }
    }

    @OnClick({R.id.tv_city, R.id.iv_weather})
    void clickWeather() {
        startActivity(new Intent(this, WeatherActivity.class));
    }

    /**
     * Static and holding only a weak reference, so delayed messages do not keep a finished
     * activity alive; a message that arrives after the activity is collected is dropped.
     */
    private static class MainHandler extends Handler {

        private WeakReference<Context> activityRef;

        public MainHandler(Context context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = (MainActivity) activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // Starts the update download through the base class's startLoader once a
                        // URL has been configured.
                        Logger.log("MainActivity", "CHECK_UPDATE apk  " + activity.updateUrl);
                        if (!StringUtils.isBlank(activity.updateUrl)) {
                            activity.startLoader(activity.updateUrl, false);
                        }
                        break;
                    case 1:
                        FunctionConfig.keysEnabled = true;
                        break;

                    case 2:
                        // Message 2 is sent 1500 ms after the config is applied. It resyncs
                        // currentPage from the pager, focuses home entry 0, updates the indicator
                        // and animation, and makes the three top buttons focusable.
                        if (activity.viewPager != null) {
                            activity.currentPage = activity.viewPager.getCurrentItem();
                            activity.homePage.setFocusId(0);
                            activity.updatePageIndicator();
                        }
                        if (activity.btn_app != null) {
                            activity.btn_app.setFocusable(true);
                        }
                        if (activity.btn_history != null) {
                            activity.btn_history.setFocusable(true);
                        }
                        if (activity.btn_setup != null) {
                            activity.btn_setup.setFocusable(true);
                        }
                        break;


                }
            }
        }
    }

    /**
     * 加载广告页配置信息 配置页面
     */
    static class ConfigLoadTask extends AsyncTask<Void, Void, LauncherConfig> {

        private WeakReference<Context> activityRef;

        public ConfigLoadTask(Context context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        protected LauncherConfig doInBackground(Void... voids) {
            return loadConfigInBackground(voids);
        }

        @Override
        protected void onPostExecute(LauncherConfig launcherConfig) {
            applyConfig(launcherConfig);
        }

        protected LauncherConfig loadConfigInBackground(Void... params) {
            MainActivity activity = (MainActivity) activityRef.get();
            if (activity != null) {
                return activity.loadConfig();
            } else {
                // If the activity is gone, an empty config is returned; applyConfig then finds no
                // activity and does nothing.
                return new LauncherConfig();
            }
        }

        protected void applyConfig(LauncherConfig backgroundConfig) {
            super.onPostExecute(backgroundConfig);
            MainActivity activity = (MainActivity) activityRef.get();
            if (activity != null && backgroundConfig != null) {
                int bgResId = 0;
                String updateDomain = "";
                // A blank update domain in the config falls back to a built-in default domain.
                if (!StringUtils.isBlank(backgroundConfig.getUpdateDomain())) {
                    updateDomain = backgroundConfig.getUpdateDomain();
                } else {
                    updateDomain = "config.update-server.example";
                }
                String urlFormat = activity.context.getResources().getString(R.string.apk_update_url_str);
                // Formats the apk_update_url_str resource with the domain first and
                // FunctionConfig.versionTag second; message 0 later reads this value.
                activity.updateUrl = String.format(urlFormat, updateDomain, FunctionConfig.versionTag);
                // Computed from the same display metrics that onCreate used for
                // FunctionConfig.isR6.
                boolean isR6 = ScreenSizeHelper.getInstance().isAspectBelowThreshold(activity.displayWidth, activity.displayHeight);
                if (isR6) {
                    bgResId = R.drawable.img_bg_r6;
                } else {
                    bgResId = R.drawable.img_bg_r7;
                }
                // Uses the per-layout default background plus the configured background string,
                // with a blank string normalised to empty.
                activity.setBackgroundView(activity.bg_cl, bgResId, StringUtils.isBlank(backgroundConfig.getBackground()) ? "" : backgroundConfig.getBackground());
                boolean isJailBroken;
                // Only the exact string "true" sets the flag; for example, "TRUE" or "1" leaves it
                // false.
                if (!StringUtils.isBlank(backgroundConfig.getJailbreak()) && backgroundConfig.getJailbreak().equals("true")) {
                    isJailBroken = true;
                } else {
                    isJailBroken = false;
                }
                // The two calls differ only in the name prefix, M07_1280_ on r6 and M07_1024_
                // otherwise.
                if (isR6) {
                    activity.configureLauncher("M07_1280_" + FunctionConfig.versionTag, "com.allwinner.theatreplayer.launcher", 7, "2.7", isJailBroken ? 1 : 0, 0, false);
                } else {
                    activity.configureLauncher("M07_1024_" + FunctionConfig.versionTag, "com.allwinner.theatreplayer.launcher", 7, "2.7", isJailBroken ? 1 : 0, 0, false);
                }

                // Called even when the items map is null; buildHomeEntries then attaches null
                // items to every entry.
                activity.buildHomeEntries(backgroundConfig.getItems());
                if (backgroundConfig.getItems() != null) {
                    activity.bootStartEntry = backgroundConfig.getItems().get("boot_start");
                    activity.historyEntry = backgroundConfig.getItems().get("history_button");
                    activity.myAppEntry = backgroundConfig.getItems().get("myapp_button");
                    activity.setupEntry = backgroundConfig.getItems().get("setup_button");
                }
                // Only a backtip value of exactly "1" shows the top bar.
                if (!TextUtils.isEmpty(backgroundConfig.getBacktipShow()) && backgroundConfig.getBacktipShow().equals("1")) {
                    activity.topBarVisible = true;
                } else {
                    activity.topBarVisible = false;
                }
                activity.showHoverButton(activity.topBarVisible, 0, 0, -1, -1, 68, true);

                // Removing message 2 first keeps only one post-config setup pending. The battery
                // runnables start 3 s after the config is applied and then re-post themselves.
                activity.homeHandler.removeMessages(2);
                activity.homeHandler.sendEmptyMessageDelayed(2, 1500);
                activity.uiHandler.postDelayed(activity.batteryLevelRunnable, 3000);
                activity.uiHandler.postDelayed(activity.chargingStateRunnable, 3000);

            }
        }


    }

    /**
     * @param pkg 要启动的服务所在应用包名
     * @param cls 要启动的服务类名
     */
    public static void startServiceForComponent(Context context, String pkg, String cls) {
        Log.e("MicfirControl", "================MicfirControl openService pkg:" + pkg + "  cls:" + cls);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, cls));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startService(intent);
    }

    //-----------------------------------------网络状态监听-------------------------------------------------------------------

    private BroadcastReceiver netChangeReceiver;
    /**
     * Guards against registering twice and against unregistering a receiver that was never
     * registered, which throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;

    private void startNetworkHelper() {
        //注册广播接收器，用于监听网络状态
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BSL_NETCHANGE_ACTION");
        netChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context1, Intent intent) {
                // Passes the activity's context rather than the receiver's context1.
                handleLauncherBroadcast(context, intent);
            }
        };
        if (!receiverRegistered) {
            context.registerReceiver(netChangeReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    /**
     * 注销网络状态监听
     */
    private void stopNetworkHelper() {
        if (receiverRegistered) {
            context.unregisterReceiver(netChangeReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * 处理网络状态变化广播
     */
    private void handleLauncherBroadcast(Context context, Intent intent) {
        intent.getAction();
    }

    //-----------------------------------------Battery-------------------------------------------------------------------

    private int chargeAnimLevel = 0;

    /**
     * Created while the activity is constructed on the main thread, so it posts to the main looper
     * and the runnables can touch views.
     */
    Handler uiHandler = new Handler();

    /**
     * Runs every second once started. It reads isCharging, written by chargingStateRunnable, and
     * the bat level, which defaults to 80 when absent. Because it repeats each second, its value
     * replaces the level set by subscribeBattery within a second.
     */
    private Runnable batteryLevelRunnable = new Runnable() {
        @Override
        public void run() {
            // The preference values are read as Objects and parsed through toString, so they may
            // be stored as any type whose text is an integer.
            int isCharging = Integer.parseInt(PrefsManager.getInstance(context).get("isCharging", 0).toString());
            int bat_level = Integer.parseInt(PrefsManager.getInstance(context).get("bat", 80).toString());
            BatteryInfoControl.getInstance(MainActivity.this).logMessage("mRefreshRunnable1  bat=" + bat_level + " isCharging=" + isCharging);
            if (isCharging != 1) {
                chargeAnimLevel = 0;
                mPowerIconView.setValue(bat_level);
            } else {
                // Below 99 while charging, the icon climbs 20, 40, 60, 80, 100, then back to 20,
                // because 100 is not above 100 but 120 is and resets to 20.
                if (bat_level < 99) {
                    chargeAnimLevel = chargeAnimLevel + 20;
                    if (chargeAnimLevel > 100) {
                        chargeAnimLevel = 20;
                    }
                    mPowerIconView.setValue(chargeAnimLevel);
                } else {
                    chargeAnimLevel = 0;
                    mPowerIconView.setValue(bat_level);
                }
            }
            // Re-posts itself until onDestroy clears uiHandler.
            uiHandler.postDelayed(batteryLevelRunnable, 1000);
        }
    };

    /**
     * 定时读取GPIO状态,更新电池充电状态
     */
    private Runnable chargingStateRunnable = new Runnable() {
        @Override
        public void run() {
            int pinStatus = GpioUtils.readGpioIntSafe(GpioUtils.powerGpioPath);
            // Charging is read as the power GPIO value being equal to GpioUtils.lowValue. The
            // result is stored under "isCharging" for batteryLevelRunnable and posted as a
            // BatteryInfo to the bus consumed in subscribeBattery(). It re-posts itself every 30 s.
            boolean charging = pinStatus == GpioUtils.lowValue;
            Log.e("MainActivity", " ========= Battery pinStatus(" + pinStatus + ") is_show:" + charging);
            PrefsManager.getInstance(context).put("isCharging", charging ? 1 : 0);
            // The event carries the charging flag read here; subscribeBattery also reads the level
            // from it.
            BatteryInfo batteryInfo = new BatteryInfo(context, charging);
            EventBus.getInstance().post(batteryInfo);
            uiHandler.postDelayed(chargingStateRunnable, 30 * 1000);
        }
    };

}
