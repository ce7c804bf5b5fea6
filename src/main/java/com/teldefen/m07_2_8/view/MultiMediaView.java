/*
 * Builds a floating overlay panel that controls a line switch, a microphone on/off switch,
 * microphone-or-guitar mode and two volumes, and forwards each change as a command through the
 * KeyControl sender. getInstance hands out one shared object. initialize must run before any other
 * method, because it inflates the layout, adds it to the WindowManager, binds this object as
 * click, key and seek-bar listener and sends the starting states. Clicks, key events and the end
 * of a seek-bar drag re-queue a delayed message on hideHandler, which hides the panel after ten
 * seconds without input. Line state and the first-start mark live in system properties, while the
 * last microphone and guitar volumes are kept through PrefsManager.
 */
package com.teldefen.m07_2_8.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allwinner.theatreplayer.launcher.R;
import com.teldefen.common.Logger;
import com.teldefen.m07_2_8.battery.KeyControl;
import com.teldefen.m07_2_8.battery.PrefsManager;
import com.teldefen.m07_2_8.serial.BluetoothCommands;

/**
 * 多媒体悬浮窗
 */
public class MultiMediaView implements View.OnClickListener, View.OnKeyListener, SeekBar.OnSeekBarChangeListener {
    private final String TAG = "MultiMediaView";

    /**
     * Single shared object, created lazily by getInstance.
     */
    private static MultiMediaView instance;
    private Context context;
    private View rootView;
    private RelativeLayout lineOpenCloseLayout;
    private ImageView lineOpenCloseImage;
    private RelativeLayout liveOpenCloseLayout;
    private ImageView liveOpenCloseImage;
    private Button liveVolSubButton;
    private Button liveVolAddButton;
    private SeekBar liveVolSeek;
    private TextView liveVolText;
    /**
     * Current microphone volume, kept in 0..maxVol by adjustLiveVol and overwritten by every
     * setLiveVol call.
     */
    private int  liveVol = 0;
    private Button guitarVolSubButton;
    private Button guitarVolAddButton;
    private SeekBar guitarVolSeek;
    private TextView guitarVolText;
    /**
     * Current guitar volume, kept in 0..maxVol by adjustGuitarVol and overwritten by every
     * setGuitarVol call.
     */
    private int guitarVol = 0;
    private LinearLayout liveVolLayout;
    private LinearLayout guitarVolLayout;
    private ImageView microImage;
    private ImageView guitarImage;
    private TextView microTitle;
    private TextView guitarTitle;
    private LinearLayout microGuitarLayout;
    /**
     * Format string from R.string.the_vol, which setLiveVol and setGuitarVol fill with the volume
     * as its single argument.
     */
    private String volumeFormat;

    /**
     * Upper limit for both volumes. Volumes 0..15 index micVolumeTable and
     * guitarVolumeTable, so each table needs at least 16 entries.
     */
    private int maxVol = 15;
    private KeyControl dataSender;
    private WindowManager windowManager;
    private int screenWidth;
    private int screenHeight;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Ten seconds with no input before hideHandler hides the panel.
     */
    private final int hideDelayMillis = 10*1000;

    /**
     * Message code that hideHandler acts on; removeMessages with this code cancels a pending hide
     * before a new one is queued.
     */
    private final int hideMessageWhat = 0;
    /**
     * The Handler is built with the no-argument constructor, so it runs on the Looper of the
     * thread that creates this object; its only job is to hide rootView.
     */
    private Handler hideHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == hideMessageWhat) {
                rootView.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Mirrors the net.line_open property; only toggleLine sets it, and it picks the switch icon.
     */
    private boolean lineOpen = false;
    /**
     * Microphone on/off flag: setLiveVol(-1) toggles it, and setting a volume above zero or of
     * zero forces it on or off.
     */
    private boolean liveOpen = false;
    /**
     * 0 selects microphone (cmdMicMode), 1 selects guitar (cmdGuitarMode).
     */
    private int micGuitarMode = 0;

    public MultiMediaView() {
    }

    /**
     * Lazily creates the shared object, checking again inside the lock so that two threads racing
     * here build only one.
     */
    public static MultiMediaView getInstance() {
        if (instance == null) {
            synchronized (KeyControl.class) {
                if (instance == null) {
                    Logger.log("MultiMediaView", "setKeyCode onKeyDown getInstance");
                    instance = new MultiMediaView();
                }
            }
        }
        return instance;
    }

    /**
     * Inflates and wires the panel, then sends the initial line, mode and volume commands;
     * dataSender is assigned first because those calls send through it.
     */
    public void initialize(Context context, KeyControl sender) {
        dataSender = sender;

        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.multimedia_view,null);

        // 线控开关
        lineOpenCloseLayout = rootView.findViewById(R.id.line_open_close_layout);
        lineOpenCloseImage = rootView.findViewById(R.id.line_open_close_image);
        // 麦克风开关
        liveOpenCloseLayout = rootView.findViewById(R.id.live_open_close_layout);
        liveOpenCloseImage = rootView.findViewById(R.id.live_open_close_image);
        // 麦克风音量
        liveVolSubButton = rootView.findViewById(R.id.live_vol_sub);
        liveVolAddButton = rootView.findViewById(R.id.live_vol_add);
        liveVolSeek = rootView.findViewById(R.id.live_vol_seek);
        liveVolText = rootView.findViewById(R.id.live_vol);
        // 吉他音量
        guitarVolSubButton = rootView.findViewById(R.id.guitar_vol_sub);
        guitarVolAddButton = rootView.findViewById(R.id.guitar_vol_add);
        guitarVolSeek = rootView.findViewById(R.id.guitar_vol_seek);
        guitarVolText = rootView.findViewById(R.id.guitar_vol);
        // 麦克风图标、吉他图标、麦克风标题、吉他标题及各布局
        guitarImage = rootView.findViewById(R.id.guitar);
        microImage = rootView.findViewById(R.id.micro);
        guitarTitle = rootView.findViewById(R.id.guitar_title);
        microTitle = rootView.findViewById(R.id.micro_title);
        liveVolLayout = rootView.findViewById(R.id.live_vol_layout);
        guitarVolLayout = rootView.findViewById(R.id.guitar_vol_layout);
        microGuitarLayout = rootView.findViewById(R.id.micro_guitar_layout);

        volumeFormat = context.getResources().getString(R.string.the_vol);
        // setupWindow adds rootView to the WindowManager, so rootView must already be inflated
        // here.
        setupWindow(context);
        bindListeners();
        // 开关默认状态
        toggleLine(false);
        // Sends the mode command for the default 0 (microphone) and marks its radio icon.
        selectMicGuitarMode(micGuitarMode);
        // 音量初始化
        String view_start = SystemProperties.get("net.view_start");
        System.out.println("===============net.view_start====== 297 starts="+view_start);
        if (TextUtils.isEmpty(view_start)){
            SystemProperties.set("net.view_start","1");
            setLiveVol(12);
            setGuitarVol(12);
        }else{
            // Later runs toggle the microphone instead of setting a volume: liveOpen starts false,
            // so it turns on and restores the stored microphone volume, or 12.
            setLiveVol(-1);
            // Restores the guitar volume that setGuitarVol saved, defaulting to 12.
            guitarVol = (int) PrefsManager.getInstance(context).get("the_guitar_vol", 12);
            setGuitarVol(guitarVol);
        }
    }

    @SuppressLint("WrongConstant")
    private void setupWindow(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // From API 23 the overlay permission is checked first; without it, the permission settings
        // screen opens and the method returns before the window is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                // The context is the application's, which starts activities only in a new task.
                context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }

        windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // Overlay window centered on screen, with a fixed size from the w_900 and h_830 dimension
        // resources.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.w_900);
        layoutParams.height =  context.getResources().getDimensionPixelSize(R.dimen.h_830);
        layoutParams.format = PixelFormat.RGBA_8888;

        windowManager.addView(rootView,layoutParams);
    }

    /**
     * Layouts and buttons send clicks to onClick, the two volume rows send D-pad keys to onKey,
     * and the seek bars report drags to the progress callbacks.
     */
    private void bindListeners() {
        lineOpenCloseLayout.setOnClickListener(this);
        liveOpenCloseLayout.setOnClickListener(this);
        liveVolSubButton.setOnClickListener(this);
        liveVolAddButton.setOnClickListener(this);
        guitarVolSubButton.setOnClickListener(this);
        guitarVolAddButton.setOnClickListener(this);
        microGuitarLayout.setOnClickListener(this);
        liveVolLayout.setOnKeyListener(this);
        liveVolSeek.setOnSeekBarChangeListener(this);
        guitarVolLayout.setOnKeyListener(this);
        guitarVolSeek.setOnSeekBarChangeListener(this);
    }

    /**
     * 显示或隐藏多媒体悬浮窗
     */
    public void toggleVisibility() {
        // A pending hide is cancelled first, so an old timer cannot hide a panel that was just
        // reopened.
        hideHandler.removeMessages(hideMessageWhat);
        if (rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
            lineOpenCloseLayout.requestLayout();
            // Focus goes to the line switch so that D-pad navigation starts there.
            lineOpenCloseLayout.requestFocusFromTouch();
            // Showing the panel starts the ten-second auto-hide; hiding it through this call
            // leaves no timer queued.
            hideHandler.sendEmptyMessageDelayed(hideMessageWhat, hideDelayMillis);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The hide timer is reset on every key event, down or up. Returning false lets the view
        // keep its normal key handling, such as focus moves.
        hideHandler.removeMessages(hideMessageWhat);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:    // 音量减
                    // LEFT passes vol_sub true (lower) and RIGHT passes false (raise);
                    // adjustVolumeByKey then picks the volume by the focused row.
                    adjustVolumeByKey(v, true);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:   // 音量加
                    adjustVolumeByKey(v, false);
                    break;
            }
        }
        hideHandler.sendEmptyMessageDelayed(hideMessageWhat, hideDelayMillis);
        return false;
    }

    @Override
    public void onClick(View v) {
        hideHandler.removeMessages(hideMessageWhat);
        switch (v.getId()) {
            case R.id.line_open_close_layout:
                toggleLine(true);
                break;
            case R.id.live_open_close_layout:
                toggleLive();
                break;
            case R.id.live_vol_sub:
                adjustLiveVol(false);
                break;
            case R.id.live_vol_add:
                adjustLiveVol(true);
                break;
            case R.id.guitar_vol_sub:
                adjustGuitarVol(false);
                break;
            case R.id.guitar_vol_add:
                adjustGuitarVol(true);
                break;
            case R.id.micro_guitar_layout:
                // Cycles 0 → 1 → 0 and sends the mode command on every click.
                micGuitarMode++;
                if (micGuitarMode>1) {
                    micGuitarMode = 0 ;
                }
                selectMicGuitarMode(micGuitarMode);
                break;
        }
        hideHandler.sendEmptyMessageDelayed(hideMessageWhat, hideDelayMillis);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.live_vol_seek:
                Logger.log(TAG, " ==== live_vol_seek onProgressChanged ==== i:"+progress+" b:"+fromUser);
                // The setProgress call inside setLiveVol and setGuitarVol fires
                // this callback again with false, so this check stops a loop of repeated frames.
                if (fromUser) {
                    setLiveVol(progress);
                }
                break;
            case R.id.guitar_vol_seek:
                Logger.log(TAG, " ==== guitar_vol_seek onProgressChanged ==== i:"+progress+" b:"+fromUser);
                if (fromUser) {
                    setGuitarVol(progress);
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Dragging pauses the auto-hide, and onStopTrackingTouch queues it again.
        hideHandler.removeMessages(hideMessageWhat);
        switch (seekBar.getId()) {
            case R.id.live_vol_seek:
                Logger.log(TAG, " ==== live_vol_seek onStartTrackingTouch ==== ");
                break;
            case R.id.guitar_vol_seek:
                Logger.log(TAG, " ==== guitar_vol_seek onStartTrackingTouch ==== ");
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideHandler.sendEmptyMessageDelayed(hideMessageWhat, hideDelayMillis);
        switch (seekBar.getId()) {
            case R.id.live_vol_seek:
                Logger.log(TAG, " ==== live_vol_seek onStopTrackingTouch ==== ");
                break;
            case R.id.guitar_vol_seek:
                Logger.log(TAG, " ==== guitar_vol_seek onStopTrackingTouch ==== ");
                break;
        }
    }

    /**
     * 线控开关
     * @param clicked 点击线控开关时传入true，initialize()调用时传入false
     */
    private void toggleLine(boolean clicked) {
        // The net.line_open property, not the lineOpen field, decides the new state.
        String open = SystemProperties.get("net.line_open");
        Log.d(TAG,"========================= lineButtonClick starts:("+open+")");
        // At startup, an empty property sends cmdLineSwitch once and marks the line open. "open" or
        // "close" only syncs the flag and sends nothing. Any other value leaves lineOpen as it
        // was.
        if (!clicked) {
            if (TextUtils.isEmpty(open)) {
                dataSender.sendCommand(BluetoothCommands.cmdLineSwitch);
                SystemProperties.set("net.line_open","open");
                lineOpen = true ;
            }else if (open.equals("open")) {
                lineOpen = true ;
            }else if (open.equals("close")) {
                lineOpen = false ;
            }
        }else {
            // On a click the property flips: "open" becomes "close", while "close", any other
            // value or an empty value becomes "open"; cmdLineSwitch is sent in every case.
            if (!TextUtils.isEmpty(open)) {
                if (open.equals("open")) {
                    SystemProperties.set("net.line_open","close");
                    lineOpen = false ;
                }else {
                    SystemProperties.set("net.line_open","open");
                    lineOpen = true ;
                }
            }else {
                SystemProperties.set("net.line_open","open");
                lineOpen = true ;
            }
            dataSender.sendCommand(BluetoothCommands.cmdLineSwitch);
        }
        if (lineOpen) {
            lineOpenCloseImage.setBackgroundResource(R.drawable.live_open);
        }else {
            lineOpenCloseImage.setBackgroundResource(R.drawable.live_close);
        }
    }

    /**
     * 麦克风开关
     */
    private void toggleLive() {
        // Turning the microphone on or off is a setLiveVol(-1) toggle, which also saves or
        // restores the volume.
        setLiveVol(-1);
    }

    /**
     * 麦克风、吉他模式选择
     */
    private void selectMicGuitarMode(int micGuitar) {
        // Values other than 0 and 1 send nothing and leave the icons as they are.
        if (micGuitar == 0) {
            dataSender.sendCommand(BluetoothCommands.cmdMicMode);
            microImage.setBackgroundResource(R.drawable.radio_selected);
            guitarImage.setBackgroundResource(R.drawable.radio_normal);
        }else if (micGuitar == 1){
            dataSender.sendCommand(BluetoothCommands.cmdGuitarMode);
            guitarImage.setBackgroundResource(R.drawable.radio_selected);
            microImage.setBackgroundResource(R.drawable.radio_normal);
        }
    }

    /**
     * 调整音量
     */
    private void adjustVolumeByKey(View v, boolean vol_sub) {
        // Picks the volume from the row that received the key; vol_sub is inverted because the
        // adjust methods take an add flag.
        switch (v.getId()){
            case R.id.live_vol_layout :
                adjustLiveVol(!vol_sub);
                break;
            case R.id.guitar_vol_layout:
                adjustGuitarVol(!vol_sub);
                break;
        }
    }

    /**
     * Steps liveVol by one within 0..maxVol. At a bound the counter is clamped back and nothing is
     * sent; for example, 15 plus one gives 16, which is reset to 15 with no command.
     */
    private void adjustLiveVol(boolean add) {
        if (add) {
            Logger.log(TAG, " ==== live_vol_add ==== the_live_vol:"+liveVol);
            liveVol++;
            if (liveVol>maxVol) {
                liveVol = maxVol;
            }else {
                setLiveVol(liveVol);
            }
        }else {
            Logger.log(TAG, " ==== live_vol_sub ==== the_live_vol:"+liveVol);
            liveVol--;
            if (liveVol<0) {
                liveVol = 0 ;
            }else {
                setLiveVol(liveVol);
            }
        }
    }

    /**
     * Same stepping and clamping as adjustLiveVol, applied to guitarVol and setGuitarVol.
     */
    private void adjustGuitarVol(boolean add) {
        if (add) {
            Logger.log(TAG, " ==== guitar_vol_add ====");
            guitarVol++;
            if (guitarVol>maxVol) {
                guitarVol = maxVol;
            }else {
                setGuitarVol(guitarVol);
            }
        }else {
            Logger.log(TAG, " ==== guitar_vol_sub ==== the_guitar_vol:"+guitarVol);
            guitarVol--;
            if (guitarVol<0) {
                guitarVol = 0 ;
            }else {
                setGuitarVol(guitarVol);
            }
        }
    }

    /**
     * 设置麦克风音量
     * @param vol 音量大小，-1表示切换开关
     */
    public void setLiveVol(int vol) {
        Logger.log(TAG, "==================== setLiveVol vol:"+vol);
        // -1 means toggle. Turning on reads the_live_vol (default -1): a stored value above 0 is
        // used and the stored value is reset to 0, otherwise 12 is used. For example, a stored 7
        // gives volume 7 and stores 0. Turning off stores the current liveVol and sends volume 0.
        if (vol == -1) {
            liveOpen = !liveOpen;
            if (liveOpen) {
                vol = (int) PrefsManager.getInstance(context).get("the_live_vol", -1) ;
                Logger.log(TAG, "==================== setLiveVol live_vol:"+vol);
                if (vol>0) {
                    PrefsManager.getInstance(context).put("the_live_vol",0);
                }else {
                    vol = 12;
                }
            }else {
                PrefsManager.getInstance(context).put("the_live_vol",liveVol);
                vol = 0;
            }
            liveVol = vol;
        }else {
            // A real volume keeps liveOpen in step: any value above 0 turns it on, and 0 turns it
            // off.
            if ((vol>0) && !liveOpen) {
                liveOpen = true;
            }else if ((vol==0) && liveOpen) {
                liveOpen = false ;
            }
        }
        Logger.log(TAG, "==================== setLiveVol write_data vol:"+vol);
        // vol must be a valid table index here; -1 was replaced above. cmdVolume is a
        // static array shared with setGuitarVol, and byte 2 is written just before sending, so
        // calls must not interleave across threads.
        BluetoothCommands.cmdVolume[2] = BluetoothCommands.micVolumeTable[vol];
        dataSender.sendCommand(BluetoothCommands.cmdVolume);
        liveVolSeek.setProgress(vol);
        if (liveOpen) {
            liveOpenCloseImage.setBackgroundResource(R.drawable.live_open);
        }else {
            liveOpenCloseImage.setBackgroundResource(R.drawable.live_close);
        }
        liveVolText.setText(String.format(volumeFormat,vol));
        // liveVol is written last, so a toggle that started from -1 leaves the field at the volume
        // actually sent.
        liveVol = vol;
    }

    /**
     * 设置吉他音量
     * @param vol 音量大小
     */
    public void setGuitarVol(int vol) {
        // There is no -1 toggle here: vol indexes guitarVolumeTable directly, so it must be within
        // 0..maxVol. Each call saves the value as the_guitar_vol, which initialize reads back on
        // later runs.
        BluetoothCommands.cmdVolume[2] = BluetoothCommands.guitarVolumeTable[vol];
        dataSender.sendCommand(BluetoothCommands.cmdVolume);
        guitarVolSeek.setProgress(vol);
        PrefsManager.getInstance(context).put("the_guitar_vol",vol);

        guitarVolText.setText(String.format(volumeFormat,vol));
        guitarVol = vol;
    }
}
