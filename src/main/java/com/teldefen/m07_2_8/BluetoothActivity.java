/*
 * Runs a full-screen Bluetooth playback screen that drives an external Bluetooth module through
 * command bytes written by SysApplication. Outside xinben mode it also drives GPIO lines and an
 * audio loopback. onCreate powers the module up and starts a self-repeating status poll, and
 * clicks and D-pad keys each become a single command write. mHandlerBT applies connection and
 * play-state reports to the title, icon, button and poster view. Leaving always goes through
 * exitHandler message 0, and the flags isFinish and quit decide whether onPause schedules that
 * exit and whether onResume may cancel it.
 */
package com.teldefen.m07_2_8;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allwinner.theatreplayer.launcher.R;
import com.teldefen.m07_2_8.battery.PrefsManager;
import com.teldefen.weatherlibrary.adapter.ScreenAdapter;
import com.teldefen.m07_2_8.serial.AudioLoopback;
import com.teldefen.m07_2_8.serial.BluetoothCommands;
import com.teldefen.m07_2_8.serial.GpioUtils;
import com.teldefen.m07_2_8.view.MyCycleView;
import com.teldefen.m07_2_8.view.ToastHelper;

public class BluetoothActivity extends AppCompatActivity {

    /**
     * Both layouts are bound; only in xinben mode does onCreate hide this one and show
     * bluetooth_layout_xinben.
     */
    @BindView(R.id.bluetooth_layout)
    RelativeLayout bluetooth_layout;
    @BindView(R.id.bluetooth_layout_xinben)
    RelativeLayout bluetooth_layout_xinben;
    @BindView(R.id.btn_play_pause)
    Button btn_play_pause;
    @BindView(R.id.music_posters)
    MyCycleView music_posters;

    /**
     * Not bound by ButterKnife: onCreate looks these up by different ids depending on xinben mode,
     * and mHandlerBT and checkBtisOpen write to whichever pair was chosen.
     */
    TextView titleTv;
    ImageView mybtIcon;

    private Context mContext;

    /**
     * Held from the first onResume until onDestroy; while it is non-null, acquireWakeLock creates
     * no second lock.
     */
    private PowerManager.WakeLock mWakelock = null;
    private String linkStateText = "";
    /**
     * Stays -1 when the last GPIO read was empty or not all digits.
     */
    private int linkState = -1;
    /**
     * Set by the back key or the home button; it stops onPause from scheduling another exit and
     * stops onResume from cancelling the exit already scheduled.
     */
    private boolean isFinish = false;
    /**
     * Carries only the delayed double resend from onResume; onDestroy clears everything queued on
     * it.
     */
    private Handler mHandler = new Handler();
    private Handler pollHandler = new Handler();
    // Polls the Bluetooth connection state every 3 seconds
    private Runnable btRunnable = new Runnable() {
        @Override
        public void run() {
            checkBtisOpen();
            // Rescheduling after each check keeps the poll running every 3 s until onDestroy
            // removes it; the first run comes 5 s after onCreate.
            pollHandler.postDelayed(this, 3000L);
        }
    };
    /**
     * Message 0 is the only exit path: BtnFinish sends it after 2 s, quitNow sends it at once, and
     * onResume cancels it unless back or home set isFinish.
     */
    private Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (FunctionConfig.xinbenMode) {
                    SysApplication.getInstance().writeBytes(BluetoothCommands.cmdAux1);
                } else {
                    SysApplication.getInstance().writeBytes(BluetoothCommands.cmdBluetoothLeave);
                }
                Log.e("BluetoothActivity", "======= LG_MICDET GPIO_VALUE_HIGH ");
                // Undoes the startup settings: module power goes low and speaker control goes to
                // highToken where onCreate set onValue and lowToken, inside the same mic-detect
                // on/off pair used at startup.
                if (!FunctionConfig.xinbenMode) {
                    GpioUtils.writeGpioInt(GpioUtils.micDetGpioPath, GpioUtils.onValue);
                    ToastHelper.cancelToast();
                    GpioUtils.writeGpioString(GpioUtils.spkCtlPath, GpioUtils.outToken);
                    GpioUtils.writeGpioInt(GpioUtils.bthPowerGpioPath, GpioUtils.lowValue);
                    GpioUtils.writeGpioString(GpioUtils.spkCtlPath, GpioUtils.highToken);
                    PrefsManager.getInstance(BluetoothActivity.this).put("bt_on", "0");
                    // audioLoopback is only created outside xinben mode, the only branch
                    // that reaches this call.
                    audioLoopback.stop();
                    Log.e("BluetoothActivity", "======= LG_MICDET GPIO_VALUE_HIGH_2 ");
                    GpioUtils.writeGpioInt(GpioUtils.micDetGpioPath, GpioUtils.offValue);
                }
                SysApplication.getInstance().clearActivity();
                finish();
            }
        }
    };
    public String blueName = "";
    public boolean hasBlueName = false;
    /**
     * Public; what 1 and 2 set the connected or disconnected title, colour and icon for the
     * current mode, while 3 and 4 report that the module is playing or paused.
     */
    public Handler mHandlerBT = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    titleTv.setText("蓝牙已连接");
                    titleTv.setTextColor(getResources().getColor(R.color.qq_green));
                    if (FunctionConfig.xinbenMode) {
                        mybtIcon.setBackgroundResource(R.drawable.bt_con_xinben);
                    } else {
                        mybtIcon.setBackgroundResource(R.drawable.bt_con);
                    }
                }
                break;
                case 2: {
                    titleTv.setText("蓝牙未连接");
                    titleTv.setTextColor(Color.GRAY);
                    if (FunctionConfig.xinbenMode) {
                        mybtIcon.setBackgroundResource(R.drawable.bt_nc_xinben);
                    } else {
                        mybtIcon.setBackgroundResource(R.drawable.bt_nc);
                    }
                }
                break;
                // Because of the isPlaying check, a report that matches what clickPlayPause
                // already set shows no second toast; any report clears playing.
                case 3:
                    Log.d("BluetoothActivity", "leewp   bluebooth_is_play isPlay:" + isPlaying);
                    if (!isPlaying) {
                        ToastHelper.showToast(mContext, getResources().getString(R.string.my_bluetooth_play));
                        btn_play_pause.setBackgroundResource(R.drawable.icon_pause_state);
                        isPlaying = true;
                    }
                    if (!music_posters.running) {
                        music_posters.start();
                    }
                    playing = false;
                    break;
                case 4:
                    Log.d("BluetoothActivity", "leewp   bluebooth_is_pause isPlay:" + isPlaying);
                    if (isPlaying) {
                        ToastHelper.showToast(mContext, getResources().getString(R.string.my_bluetooth_pause));
                        btn_play_pause.setBackgroundResource(R.drawable.icon_play_state);
                        isPlaying = false;
                    }
                    if (music_posters.running) {
                        music_posters.stop();
                    }
                    playing = false;
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * playing is true from a play/pause click until the next what 3 or 4 report; isPlaying is the
     * state the button currently shows.
     */
    public boolean playing = false;
    public boolean isPlaying = false;
    private int screenWidth, screenHeight;

    private AudioLoopback audioLoopback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bluetooth);
        ButterKnife.bind(this);
        mContext = this;

        if (!FunctionConfig.xinbenMode) {
            titleTv = findViewById(com.teldefen.switchmodule.R.id.title);
            mybtIcon = findViewById(R.id.mybtIcon);
        } else {
            bluetooth_layout.setVisibility(View.GONE);
            bluetooth_layout_xinben.setVisibility(View.VISIBLE);
            titleTv = findViewById(R.id.title_xinben);
            mybtIcon = findViewById(R.id.mybtIcon_xinben);
        }
        SysApplication.getInstance().setActivity(this);

        if (!FunctionConfig.xinbenMode) {
            GpioUtils.writeGpioInt(GpioUtils.micDetGpioPath, GpioUtils.onValue);
            GpioUtils.writeGpioString(GpioUtils.spkCtlPath, GpioUtils.outToken);
        }

        // The first status poll runs 5 s after this, after the startup writes below.
        pollHandler.postDelayed(btRunnable, 5000L);
        if (FunctionConfig.xinbenMode) {
            SysApplication.getInstance().writeBytes(BluetoothCommands.cmdBlueOn);
        } else {
            // Outside xinben mode the startup order is loopback, module power on, enter command,
            // speaker control low, mic detect off; exitHandler undoes these.
            audioLoopback = new AudioLoopback(this);
            audioLoopback.start();
            GpioUtils.writeGpioInt(GpioUtils.bthPowerGpioPath, GpioUtils.onValue);
            SysApplication.getInstance().writeBytes(BluetoothCommands.cmdBluetoothEnter);
            GpioUtils.writeGpioString(GpioUtils.spkCtlPath, GpioUtils.lowToken);
            GpioUtils.writeGpioInt(GpioUtils.micDetGpioPath, GpioUtils.offValue);
        }
    }

    /**
     * Called by every getString and getColor in this class. Exactly 1280x800 uses the stock
     * resources. Any other size, including an unmeasured one, is rescaled by
     * ScreenAdapter.adaptWidth with 768.
     */
    @Override
    public Resources getResources() {
        try {
            // Measures only once; if measuring throws, width stays 0, this call gets the rescaled
            // resources, and the next call measures again.
            if (screenWidth == 0) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
                Log.e("BluetoothActivity", "w=" + screenWidth + " h=" + screenHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (screenWidth == 1280 && screenHeight == 800) {
            return super.getResources();
        } else {
            return ScreenAdapter.adaptWidth(this, super.getResources(), 768f);
        }
    }

    /**
     * Runs on every resume. It drops an exit that a pause scheduled (not one that back or home
     * asked for). Outside xinben mode it resends cmdBluetoothEnter twice after 2 s.
     */
    @Override
    protected void onResume() {
        super.onResume();
        acquireWakeLock();
        if (!isFinish) {
            exitHandler.removeMessages(0);
        }
        if (!FunctionConfig.xinbenMode) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendTwice(BluetoothCommands.cmdBluetoothEnter);
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pollHandler.removeCallbacks(btRunnable);
        mHandler.removeCallbacksAndMessages(null);
        releaseWakeLock();
        PrefsManager.getInstance(BluetoothActivity.this).put("bt_on", "0");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("BluetoothActivity", "================ 5555 onpause =================");
        // quitNow sets quit after its exit is already sent, and back or home set isFinish after
        // theirs is scheduled; any other pause schedules an exit that onResume can still cancel
        // within 2 s.
        if (!isFinish && !quit) {
            BtnFinish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the blocked keys below return true and are consumed; every other path returns
        // false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                isFinish = true;
                BtnFinish();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // In xinben mode, OK, up and down send nothing.
                if (FunctionConfig.xinbenMode) return false;
                SysApplication.getInstance().writeBytes(BluetoothCommands.cmdKeyOk);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (FunctionConfig.xinbenMode) return false;
                SysApplication.getInstance().writeBytes(BluetoothCommands.cmdKeyUp);
                return false;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (FunctionConfig.xinbenMode) return false;
                SysApplication.getInstance().writeBytes(BluetoothCommands.cmdKeyDown);
                return false;
            // Keys that are blocked while in Bluetooth mode
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_F1:
            case KeyEvent.KEYCODE_F3:
            case KeyEvent.KEYCODE_F5:
            case KeyEvent.KEYCODE_F6:
            case KeyEvent.KEYCODE_F7:
                ToastHelper.showNewToast(BluetoothActivity.this, getResources().getString(R.string.my_bluetooth_notice));
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * The hasMessages check stops repeated calls from stacking exits, so the 2 s delay counts from
     * the first call.
     */
    private void BtnFinish() {
        ToastHelper.showNewToast(BluetoothActivity.this, getResources().getString(R.string.my_bluetooth_quit));
        if (!exitHandler.hasMessages(0)) {
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    private boolean quit = false;

    /**
     * Any pending delayed exit is replaced by an immediate message 0, and quit stops the onPause
     * that follows from scheduling another.
     */
    public void quitNow() {
        quit = true;
        ToastHelper.showNewToast(BluetoothActivity.this, getResources().getString(R.string.my_bluetooth_quit));
        if (exitHandler.hasMessages(0)) {
            exitHandler.removeMessages(0);
        }
        exitHandler.sendEmptyMessage(0);
    }

    private void sendTwice(byte[] command) {
        for (int i = 0; i < 2; i++) {
            SysApplication.getInstance().writeBytes(command);
        }
    }

    /**
     * Keeps the screen fully on from the first resume until onDestroy calls releaseWakeLock; later
     * resumes reuse the lock already held.
     */
    private void acquireWakeLock() {
        if (mWakelock == null) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            mWakelock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "PostLocationService");
            if (mWakelock != null) {
                mWakelock.acquire();
            }
        }
    }

    private void releaseWakeLock() {
        if (mWakelock != null) {
            mWakelock.release();
            mWakelock = null;
        }
    }

    /**
     * In xinben mode it only sends cmdLink and cmdPlayOff and updates no view itself. Otherwise it
     * reads the connection GPIO and sets the regular title and icon, leaving them unchanged when
     * linkState matches neither onValue nor lowValue.
     */
    public void checkBtisOpen() {
        if (FunctionConfig.xinbenMode) {
            SysApplication.getInstance().writeBytes(BluetoothCommands.cmdLink);
            SysApplication.getInstance().writeBytes(BluetoothCommands.cmdPlayOff);
        } else {
            linkStateText = GpioUtils.readGpioText(GpioUtils.bthConGpioPath);
            linkState = -1;
            if (!TextUtils.isEmpty(linkStateText) && TextUtils.isDigitsOnly(linkStateText)) {
                linkState = Integer.valueOf(linkStateText);
            }
            if (linkState == GpioUtils.onValue) {
                titleTv.setText("蓝牙已连接");
                titleTv.setTextColor(getResources().getColor(R.color.qq_green));
                mybtIcon.setBackgroundResource(R.drawable.bt_con);
            } else if (linkState == GpioUtils.lowValue) {
                titleTv.setText("蓝牙未连接");
                titleTv.setTextColor(Color.GRAY);
                mybtIcon.setBackgroundResource(R.drawable.bt_nc);
            }
        }
    }

    @OnClick(R.id.btn_volume_up)
    void clickVolumeUp() {
        SysApplication.getInstance().writeBytes(BluetoothCommands.cmdVolumeUp);
    }

    @OnClick(R.id.btn_volume_down)
    void clickVolumeDown() {
        SysApplication.getInstance().writeBytes(BluetoothCommands.cmdVolumeDown);
    }

    @OnClick(R.id.btn_home)
    void clickHome() {
        // isFinish goes true before the home intent, so the onPause that follows schedules no
        // second exit; BtnFinish still schedules the exit 2 s later.
        isFinish = true;
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
        SysApplication.getInstance().writeBytes(BluetoothCommands.cmdAux1);
        BtnFinish();
    }

    @OnClick(R.id.btn_last)
    void clickLast() {
        SysApplication.getInstance().writeBytes(BluetoothCommands.cmdPrev);
    }

    @OnClick(R.id.btn_next)
    void clickNext() {
        SysApplication.getInstance().writeBytes(BluetoothCommands.cmdNext);
    }

    @OnClick(R.id.btn_play_pause)
    void clickPlayPause() {
        playing = true;
        if (isPlaying) {
            Log.d("BluetoothActivity", "leewp   my_bluetooth_pause");
            ToastHelper.showToast(mContext, getResources().getString(R.string.my_bluetooth_pause));
            btn_play_pause.setBackgroundResource(R.drawable.icon_play_state);
            isPlaying = false;
        } else {
            Log.d("BluetoothActivity", "leewp   my_bluetooth_play");
            ToastHelper.showToast(mContext, getResources().getString(R.string.my_bluetooth_play));
            btn_play_pause.setBackgroundResource(R.drawable.icon_pause_state);
            isPlaying = true;
        }
        Log.d("BluetoothActivity", "leewp   bluebooth_set_play_pause");
        SysApplication.getInstance().writeBytes(BluetoothCommands.cmdPlayOn);
    }
}
