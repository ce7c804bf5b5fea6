/*
 * Tracks the battery level for a device whose battery data come from a voltage file, a
 * battery-full GPIO and custom broadcasts, and turns them into stored levels, BatteryInfo events,
 * low-battery overlays and a forced power-off. start() begins a 3-second poll on uiHandler that
 * reads the voltage (updateBatteryLevel) and the full flag (pollBatteryState), and registers a
 * receiver whose intents go through handleIntent to handleMcuData or handleBatteryLevel. Every
 * path ends in handleBatteryLevel, which writes "bat" to PrefsManager, posts a BatteryInfo on the
 * EventBus, and may call showTips or scheduleShutdown. The counters bat1Count, bat2Count and
 * shutdownCount are shared between the poll path and the broadcast path.
 */
package com.teldefen.m07_2_8.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allwinner.theatreplayer.launcher.R;
import com.teldefen.common.Logger;
import com.teldefen.m07_2_8.FunctionConfig;
import com.teldefen.m07_2_8.SysApplication;
import com.teldefen.m07_2_8.events.EventBus;
import com.teldefen.m07_2_8.serial.GpioUtils;

public class BatteryInfoControl {
    private static final String TAG = "BatteryInfoControl";
    /** Only senders holding it (the system and the MCU service signed with it) reach the receiver. */
    public static final String MCU_PERMISSION = "com.allwinner.theatreplayer.launcher.permission.MCU";

    /**
     * Created by the first getInstance call and kept for the process; the context given on that
     * call is the one used for every later call.
     */
    private static BatteryInfoControl instance;
    private BroadcastReceiver batteryReceiver;

    private Context context;
    /**
     * Guards registerReceiver so that a second start() does not register the receiver again.
     */
    private boolean receiverRegistered = false;
    /**
     * Counts level-1 reports while not charging; the shutdown tip appears on exactly the tenth
     * one.
     */
    private int bat1Count = 0;
    /**
     * Counts consecutive equal voltage levels in updateBatteryLevel; it is also cleared by
     * handleBatteryLevel when the level is above 5, and by the tip's confirm button.
     */
    private int bat2Count = 0;
    /**
     * Posts countdownTick to uiHandler once a second for as long as the process lives; showTips
     * starts it for level 1.
     */
    private Thread countdownThread = new Thread() {
        @Override
        public void run() {
            while (true) {
                uiHandler.post(countdownTick);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private final String modelS13V = "S13V";
    /**
     * Seconds shown in the level-1 tip; countdownTick decrements it until it reaches 0.
     */
    private int shutdownCountdown = 10;
    private Runnable countdownTick = new Runnable() {

        @Override
        public void run() {
            // The text shows the value before the decrement, so the tip reads 10, 9, down to 0.
            // Once it shows 0, every further tick calls scheduleShutdown again.
            tipText.setText(String.format(context.getResources().getString(R.string.battery_low_to_shutdown_countdown),
                    String.valueOf(shutdownCountdown)));
            if (shutdownCountdown < 1) {
                scheduleShutdown();
            } else
                shutdownCountdown--;
        }
    };

    private final String modelL12V = "L12V";
    private final String modelL7V = "L7V";
    /**
     * Handler() binds to the looper of the constructing thread, as uiHandler below does. The first
     * getInstance call must therefore come from a thread with a looper.
     */
    private Handler shutdownHandler = new Handler();
    /**
     * Level from the previous voltage poll, compared with the new one to count repeats.
     */
    private int lastBatLevel = 0;
    /**
     * Consecutive polls whose voltage maps to -1; while it is below 10 they are reported as level
     * 1 instead of triggering shutdown.
     */
    private int shutdownCount = 0;
    private Handler uiHandler = new Handler();
    /**
     * Reposts itself after each run, so once start() posts it, the poll keeps repeating every 3
     * seconds.
     */
    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            pollBatteryState();
            uiHandler.postDelayed(pollTask, 3000);
        }
    };

    private LinearLayout tipView;
    private TextView tipText;
    /**
     * Raw text and parsed value of the battery-full GPIO from the last poll; the value is -1 when
     * the text is empty or is not all digits.
     */
    private String lastPollResult = "";
    private int lastPollValue = -1;


    private BatteryInfoControl(Context context) {
        this.context = context;
        bat1Count = 0;
        bat2Count = 0;
    }

    /**
     * Uses double-checked locking on the class; the context argument is ignored once the instance
     * exists.
     */
    public static BatteryInfoControl getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryInfoControl.class) {
                if (instance == null) {
                    instance = new BatteryInfoControl(context);
                }
            }
        }

        return instance;
    }

    /**
     * The first poll runs 1 second later, then every 3 seconds via pollTask. Calling start again
     * posts another poll chain, while the receiver stays registered once.
     */
    public void start() {
        uiHandler.postDelayed(pollTask, 1000);
        registerReceiver();
    }

    /**
     * Posts a BatteryInfo built with charging set to false, whatever the stored isCharging
     * preference holds.
     */
    public void notifyBatteryState() {
        BatteryInfo mBatteryInfo = new BatteryInfo(context, false);
        EventBus.getInstance().post(mBatteryInfo);
    }

    private void registerReceiver() {
        IntentFilter statusFilter = new IntentFilter();
        statusFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        statusFilter.addAction("com.lazy.qifamily.mcuforlauncher");
        statusFilter.addAction("com.lazy.qifamily.battery");
        statusFilter.addAction("com.lazy.qifamily.battery_lightning");

        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleIntent(intent);
            }
        };

        if (!receiverRegistered) {
            // With a null scheduler, onReceive, and so handleIntent, runs on the main thread.
            context.registerReceiver(batteryReceiver, statusFilter, MCU_PERMISSION, null);
            receiverRegistered = true;
        }
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        Logger.log(TAG, "handleEvent action:" + action);
        logMessage("handleEvent action:" + action);
        // System battery broadcasts are parsed and logged here but update no state.
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            try {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status
                        == BatteryManager.BATTERY_STATUS_FULL;
                Logger.log(TAG,
                        "handleEvent handleEvent " +
                                "isCharging:" + isCharging + " " +
                                "level:" + level + " " +
                                "scale:" + scale + " " +
                                "voltage:" + voltage);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.equals("com.lazy.qifamily.mcuforlauncher")) {
            // mcuvalue must hold at least twelve characters, or the substring calls in
            // handleMcuData throw.
            String data = intent.getStringExtra("mcuvalue");
            handleMcuData(data);
        } else if (action.equals("com.lazy.qifamily.battery")) {
            // A missing battery extra is read as 80.
            int myBattery = intent.getIntExtra("battery", 80);
            handleBatteryLevel(myBattery);
        }
    }

    /**
     * Field 2 selects the kind of message and field 3 carries its hex value. For example,
     * "0000115A0000" gives fields "00", "00", "11" and "5A", so 0x5A, which is 90, is passed to
     * convertMcuValue.
     */
    private void handleMcuData(String value) {
        Logger.log(TAG, "setMcuUse  data:" + value);
        logMessage("setMcuUse  data:" + value);

        // Split the MCU hex string into six two-character fields
        String[] fields = new String[6];
        // Needs a non-null value of at least 12 characters; a shorter string makes substring throw
        // StringIndexOutOfBoundsException, and nothing here catches it.
        for (int i = 0; i < fields.length; i++) {
            fields[i] = value.substring(i * 2, 2 * (i + 1));
        }

        if (fields[2].equals("11")) {
            // MCU battery readings are skipped while isbatfull is 1, which pollBatteryState stores
            // when the full GPIO reads onValue.
            int isbatfull = (int) PrefsManager.getInstance(context).get("isbatfull", 0);
            Logger.log(TAG, "setMcuUse  isbatfull:" + isbatfull);
            logMessage("setMcuUse  isbatfull:" + isbatfull);
            if (isbatfull == 0) {
                int mcumybat = Integer.parseInt(fields[3], 16);
                Logger.log(TAG, "setMcuUse  mcumybat:" + mcumybat);
                logMessage("setMcuUse  mcumybat:" + mcumybat);
                convertMcuValue(mcumybat);
            }
        } else if (fields[2].equals("13") || fields[2].equals("12")) {
            // Only values below 220 (0xDC) are forwarded to key mapping.
            if (Integer.parseInt(fields[3], 16) < 220) {
                KeyControl.getInstance(context).mapKeyCode(fields[2], Integer.parseInt(fields[3], 16));
            }
        }
    }

    /**
     * A level of 0 comes from an unknown model and is ignored. A level of 99 is stored as it is. A
     * level of -1 is stored as 10 and schedules power-off 2 seconds later. Any other value is
     * stored and, when not charging, 5 opens the charge tip, 1 counts toward the shutdown tip, and
     * anything above 5 clears bat2Count and hides the tip; levels 2 to 4 are only stored and
     * posted.
     */
    private void handleBatteryLevel(int mybat) {
        logMessage("setBetteryMore  mybat:" + mybat);
        if (mybat != 0) {
            boolean isCharging = false;
            // The charging state comes from the stored isCharging preference, read through
            // toString and parseInt, so that preference must hold an integer value.
            int isChargingint = Integer.parseInt((PrefsManager.getInstance(context).get("isCharging", 0)).toString());
            if (mybat == 99) {
                PrefsManager.getInstance(context).put("bat", mybat);
                isCharging = isChargingint != 0;
                BatteryInfo mBatteryInfo = new BatteryInfo(context, isCharging);
                Logger.log(TAG, "setBetteryMore1 192 mybat:" + mybat + " isCharging:" + isChargingint);
                logMessage("setBetteryMore1 mybat:" + mybat + " isCharging:" + isChargingint);
                EventBus.getInstance().post(mBatteryInfo);
            } else {
                // A level of -1 means the reading fell below the lowest band; it is shown as 10
                // while power-off is scheduled.
                if (mybat == -1) {
                    mybat = 10;
                    PrefsManager.getInstance(context).put("bat", mybat);
                    isCharging = isChargingint != 0;
                    BatteryInfo mBatteryInfo = new BatteryInfo(context, isCharging);
                    Logger.log(TAG, "setBetteryMore2 198 mybat:" + mybat + "  isCharging:" + isChargingint);
                    logMessage("setBetteryMore2 mybat:" + mybat + "  isCharging:" + isChargingint);
                    EventBus.getInstance().post(mBatteryInfo);
                    scheduleShutdown();
                } else {
                    PrefsManager.getInstance(context).put("bat", mybat);
                    isCharging = isChargingint != 0;
                    BatteryInfo mBatteryInfo = new BatteryInfo(context, isCharging);
                    Logger.log(TAG, "setBetteryMore3  205 mybat:" + mybat + " isCharging:" + isChargingint);
                    logMessage("setBetteryMore3 mybat:" + mybat + " isCharging:" + isChargingint);
                    EventBus.getInstance().post(mBatteryInfo);
                    if (!isCharging) {
                        if (mybat == 5) {
                            Logger.log(TAG, "mybat == 5 bat2_num:" + bat2Count + " BAT1_MAX_NUM:10");
                            // Shown on every level-5 report; each call hides the previous overlay
                            // and adds a new one.
                            showTips(mybat);
                        } else if (mybat == 1) {
                            bat1Count = bat1Count + 1;
                            Logger.log(TAG, "mybat = 1 bat1_num:" + bat1Count + " BAT1_MAX_NUM:10");
                            // Because this is an equality test, the tip opens on the tenth level-1
                            // report only; later reports pass the count without reopening it.
                            if (bat1Count == 10) {
                                showTips(mybat);
                            }
                        } else if (mybat > 5)
                        {
                            Logger.log(TAG, "mybat  > 5 bat2_num == 0 ");
                            bat2Count = 0;
                            // In sdmrMode the tip stays visible even after the level rises above
                            // 5.
                            if (tipView != null && !FunctionConfig.sdmrMode)
                            {
                                tipView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    // Maps the raw MCU battery reading to a level for the device model
    private void convertMcuValue(int mcumybat) {
        // Starts at 1, so readings between the -1 band and the 5 band stay 1 and count toward the
        // shutdown tip. On the first model this covers 147 to 149, on the second 93 to 98 and on
        // the third 159 to 166.
        int mybat = 1;
        String model = android.os.Build.MODEL;
        Logger.log(TAG, "setBetteryMore1 model:" + model + " mcumybat:" + mcumybat);
        // Example: a reading of 190 on this model falls in 185 to 193 and becomes 80, while 194 or
        // above becomes 99.
        if (model.equals("SDM_LG_Q11")) {
            if (mcumybat < 194 && mcumybat >= 185) {
                mybat = 80;
            } else if (mcumybat < 185 && mcumybat >= 173) {
                mybat = 60;
            } else if (mcumybat < 173 && mcumybat >= 160) {
                mybat = 40;
            } else if (mcumybat < 160 && mcumybat >= 153) {
                mybat = 20;
            } else if (mcumybat < 153 && mcumybat >= 150) {
                mybat = 5;
            } else if (mcumybat < 147) {
                mybat = -1;
            } else if (mcumybat >= 194) {
                mybat = 99;
            }
        } else if (model.equals("SDM_LG_Q11_7V")) {
            if (mcumybat < 121 && mcumybat >= 119) {
                mybat = 80;
            } else if (mcumybat < 119 && mcumybat >= 117) {
                mybat = 60;
            } else if (mcumybat < 117 && mcumybat >= 112) {
                mybat = 40;
            } else if (mcumybat < 112 && mcumybat >= 104) {
                mybat = 20;
            } else if (mcumybat < 104 && mcumybat >= 99) {
                mybat = 5;
            } else if (mcumybat < 93) {
                mybat = -1;
            } else if (mcumybat >= 121) {
                mybat = 99;
            }
        } else if (model.equals("SDM_LG_Q11_13V")) {
            if (mcumybat < 202 && mcumybat >= 195) {
                mybat = 80;
            } else if (mcumybat < 195 && mcumybat >= 187) {
                mybat = 60;
            } else if (mcumybat < 187 && mcumybat >= 182) {
                mybat = 40;
            } else if (mcumybat < 182 && mcumybat >= 174) {
                mybat = 20;
            } else if (mcumybat < 174 && mcumybat >= 167) {
                mybat = 5;
            } else if (mcumybat < 159) {
                mybat = -1;
            } else if (mcumybat >= 202) {
                mybat = 99;
            }
        } else {
            // Any other model gives 0, which handleBatteryLevel ignores.
            mybat = 0;
        }

        handleBatteryLevel(mybat);
    }


    /**
     * Adds a centered 640x432 overlay window with one of two prompts and wires up its buttons.
     * Level 1 shows a shutdown countdown; other levels show a charge prompt with the percentage,
     * such as "5%". The system stream volume is first set to 5.
     */
    public void showTips(int batteryData) {
        Logger.log(TAG, "openTips batteryData:" + batteryData);
        logMessage("openTips batteryData:" + batteryData);
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 5, 0);
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        SysApplication application = SysApplication.getInstance();
        // The shared layout params from SysApplication are changed in place, so these settings
        // stay on that object.
        WindowManager.LayoutParams para = application.getLayoutParams();

        para.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        para.format = PixelFormat.RGBA_8888;
        para.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        para.alpha = 1.0f;
        para.gravity = Gravity.CENTER;
        para.width = 640;
        para.height = 432;
        LayoutInflater mInflater = LayoutInflater.from(context);

        // An earlier tip is hidden before the new view is added, and tipView then refers to the
        // new one.
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
        tipView = (LinearLayout) mInflater.inflate(R.layout.bettery_message, null);
        wm.addView(tipView, para);
        tipText = tipView.findViewById(R.id.tv_info);
        // The button found as btn_about_finish schedules power-off and is kept for level 1; the
        // one found as btn_about_cancel dismisses the tip and is kept for other levels.
        Button dialogBtn_cancel = tipView.findViewById(R.id.btn_about_finish);
        Button dialogBtn_confirm = tipView.findViewById(R.id.btn_about_cancel);
        if (batteryData == 1) {
            dialogBtn_confirm.setVisibility(View.GONE);
            dialogBtn_cancel.requestFocus();
            dialogBtn_cancel.setFocusable(true);

            if (FunctionConfig.function.equals("sdmr02zb")) {
                Intent intent = new Intent();
                intent.setAction("com.bsl.action.0B");
                context.sendBroadcast(intent);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }

            tipText.setText(context.getResources().getString(R.string.battery_low_to_shutdown));
            countdownThread.start();
        } else {
            dialogBtn_cancel.setVisibility(View.GONE);
            dialogBtn_confirm.requestFocus();
            dialogBtn_confirm.setFocusable(true);
            tipText.setText(String.format(context.getResources().getString(R.string.battery_low_to_charging),
                    String.valueOf(batteryData) + "%"));
        }

        dialogBtn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleShutdown();
            }
        });

        dialogBtn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing the tip clears bat2Count, so the voltage debounce restarts from zero.
                bat2Count = 0;
                tipView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each call posts another powerOff 2 seconds later; nothing here cancels one that is already
     * posted.
     */
    private void scheduleShutdown() {
        shutdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                powerOff();
            }
        }, 2000);
    }

    /**
     * Runs the voltage check first, then reads the battery-full GPIO; only exact onValue or
     * lowValue readings change isbatfull.
     */
    private void pollBatteryState() {
        updateBatteryLevel();

        lastPollResult = GpioUtils.readGpioText(GpioUtils.batFullGpioPath);
        lastPollValue = -1;
        // The empty and digits-only checks keep Integer.valueOf from throwing on blank or
        // non-numeric text.
        if (!TextUtils.isEmpty(lastPollResult) && TextUtils.isDigitsOnly(lastPollResult))
            lastPollValue = Integer.valueOf(lastPollResult);

        if (lastPollValue == GpioUtils.onValue)
        {
            logMessage("getPG10 isbatfull:1");
            // A full reading stores level 100 and sets isbatfull, which makes handleMcuData skip
            // MCU battery readings until lowValue is read.
            PrefsManager.getInstance(context).put("bat", 100);
            PrefsManager.getInstance(context).put("isbatfull", 1);
            int isChargingint = Integer.parseInt((PrefsManager.getInstance(context).get("isCharging", 0)).toString());
            boolean isCharging = isChargingint != 0;
            BatteryInfo mBatteryInfo = new BatteryInfo(context, isCharging);
            Logger.log(TAG, "setBetteryMore1 417 mybat:100 isCharging:" + isChargingint);
            logMessage("getPG10 mybat:100 isCharging:" + isChargingint);
            EventBus.getInstance().post(mBatteryInfo);
        } else if (lastPollValue == GpioUtils.lowValue)
        {
            // Clearing isbatfull lets MCU battery readings through again; the stored level is left
            // as it is.
            PrefsManager.getInstance(context).put("isbatfull", 0);
        }
    }

    // Maps the voltage reading to a level; a level is reported only after repeated equal readings
    private void updateBatteryLevel() {
        // The bands depend on the ro.teldefen.bat system property. SystemProperties.get returns an
        // empty string when it is unset, so no band matches and the level stays 20.
        int mcumybat = GpioUtils.readGpioInt(GpioUtils.voltageNowPath);
        int mybat = 20;
        String model = SystemProperties.get("ro.teldefen.bat");
        Logger.log(TAG, "setBettery  model:" + model +
                " mcumybat:" + mcumybat + " "
                + "s13v".equals("S13V") + " " + "s13v".equalsIgnoreCase("S13V"));
        // Example for this model: 750 falls in 736 to 770 and becomes 60, 640 becomes 5, 500
        // becomes -1, 300 or below becomes 2, and 806 or above becomes 99.
        if (model.equalsIgnoreCase(modelS13V)) {
            if (mcumybat < 806 && mcumybat >= 771) {
                mybat = 80;
            } else if (mcumybat < 771 && mcumybat >= 736) {
                mybat = 60;
            } else if (mcumybat < 736 && mcumybat >= 701) {
                mybat = 40;
            } else if (mcumybat < 701 && mcumybat >= 668) {
                mybat = 20;
            } else if (mcumybat < 668 && mcumybat >= 630) {
                mybat = 5;
            } else if (mcumybat > 300 && mcumybat < 630) {
                mybat = -1;
            } else if (mcumybat < 806) {
                mybat = 2;
            } else {
                mybat = 99;
            }
        } else if (model.equalsIgnoreCase(modelL12V)) {
            if (mcumybat < 779 && mcumybat >= 742) {
                mybat = 80;
            } else if (mcumybat < 742 && mcumybat >= 705) {
                mybat = 60;
            } else if (mcumybat < 705 && mcumybat >= 668) {
                mybat = 40;
            } else if (mcumybat < 668 && mcumybat >= 630) {
                mybat = 20;
            } else if (mcumybat < 630 && mcumybat >= 580) {
                mybat = 5;
            } else if (mcumybat > 300 && mcumybat < 580) {
                mybat = -1;
            } else if (mcumybat < 779) {
                mybat = 2;
            } else {
                mybat = 99;
            }
        } else if (model.equalsIgnoreCase(modelL7V)) {
            if (mcumybat < 498 && mcumybat >= 476) {
                mybat = 80;
            } else if (mcumybat < 476 && mcumybat >= 454) {
                mybat = 60;
            } else if (mcumybat < 454 && mcumybat >= 432) {
                mybat = 40;
            } else if (mcumybat < 432 && mcumybat >= 410) {
                mybat = 20;
            } else if (mcumybat < 410 && mcumybat >= 397) {
                mybat = 5;
            } else if (mcumybat > 300 && mcumybat < 397) {
                mybat = -1;
            } else if (mcumybat < 498) {
                mybat = 2;
            } else {
                mybat = 99;
            }
        }
        Logger.log(TAG, "setBetteryMore1 192 mybat:" + mybat + " bat2_num:" + bat2Count
                + " is_shutdown_bat:" + shutdownCount);

        // Ordinary levels are reported only after they repeat. Level 5 needs ten repeats after the
        // first reading, about 33 seconds of 3-second polls; other levels need five, about 18
        // seconds. Any change of level restarts the count.
        if (mybat != -1 && mybat != 1) {
            shutdownCount = 0;
            if (mybat == lastBatLevel) {
                bat2Count++;
                if (mybat == 5) {
                    if (bat2Count == 10) {
                        bat2Count = 0;
                        handleBatteryLevel(mybat);
                    }
                } else {
                    if (bat2Count == 5) {
                        bat2Count = 0;
                        handleBatteryLevel(mybat);
                    }
                }
            } else {
                bat2Count = 0;
            }
        } else if (mybat == -1) {
            // The first nine consecutive -1 polls are reported as 1, which feeds the level-1 tip
            // count. From the tenth on, -1 is reported and power-off is scheduled on each poll.
            shutdownCount++;
            if (shutdownCount < 10) {
                mybat = 1;
            }
            handleBatteryLevel(mybat);
        } else {
            shutdownCount = 0;
            handleBatteryLevel(mybat);
        }

        // Stores the converted level, so during the first nine low polls lastBatLevel is 1, not
        // -1.
        lastBatLevel = mybat;

    }


    /**
     * Writes the speaker-control and standby GPIOs, then runs reboot -p and blocks until it exits;
     * any exception is printed and ignored.
     */
    private void powerOff()
    {
        GpioUtils.writeGpioString(GpioUtils.spkCtlPath, GpioUtils.outToken);
        GpioUtils.writeGpioInt(GpioUtils.standbyGpioPath, GpioUtils.lowValue);
        String cmd[] = {
                "/system/bin/reboot", "-p"
        };

        try {
            Runtime.getRuntime().exec(cmd).waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has an empty body, so messages passed here are discarded; only the Logger.log calls beside
     * each call produce output.
     */
    public void logMessage(String msg) {
    }

}
