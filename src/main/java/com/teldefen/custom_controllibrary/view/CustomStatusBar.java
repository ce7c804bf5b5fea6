/*
 * Runs a floating bar window at the bottom of the screen with volume down, back, home,
 * recent-apps, volume up and hide buttons. The window is added fully transparent in onCreate.
 * onStartCommand reads the hide-default flag and auto-hide delay, then either makes the window
 * opaque or clicks the hide button. Hiding slides the main bar out and leaves a bottom strip;
 * dragging the strip moves the window with the finger, and on release the window returns to the
 * bottom and a MSG_SHOW posted to StatusBarHandler slides the main bar back in. Button presses
 * restart a timer that posts MSG_HIDE after autoHideDelay, and a static StatusBarListener, when
 * set, is told of each press.
 */
package com.teldefen.custom_controllibrary.view;

import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemProperties;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.teldefen.common.Logger;
import com.teldefen.custom_controllibrary.R;
import com.teldefen.custom_controllibrary.view.control.SlideAnimations;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CustomStatusBar extends Service implements View.OnClickListener, View.OnTouchListener {

    private static final int MSG_SHOW = 0;

    private static final int MSG_HIDE = 1;

    /**
     * Static, so it is shared by every instance; each use is guarded by a null check.
     */
    private static StatusBarListener callback;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    private View rootView;

    private View mainView;

    private View bottomView;

    private ImageView voiceDownButton;

    private ImageView backButton;

    private ImageView homeButton;

    private ImageView recentButton;

    private ImageView voiceUpButton;

    private ImageView hideButton;

    /**
     * Pixel size of the screen, filled in onCreate or by updateScreenSize; moveWindow uses
     * screenHeight to turn a touch position into a window offset.
     */
    private int screenWidth;

    private int screenHeight;

    private AudioManager audioManager;

    //用于操控音量键的AudioManager流类型的参数
    private int audioStreamType = AudioManager.STREAM_MUSIC;

    /**
     * Runs key injection off the main thread, one event at a time in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Set by the first ACTION_MOVE after ACTION_DOWN; decides whether onTouch consumes the event
     * and whether release shows the main bar.
     */
    private boolean isDragging;

    private float touchRawY;

    private boolean hideDefault = false;

    private StatusBarHandler handler = new StatusBarHandler(this);

    /**
     * Milliseconds before the main bar hides itself after a press; 0 or less disables auto-hide.
     */
    private long autoHideDelay;

    /**
     * The service is only started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Every branch except hide restarts the auto-hide timer. Volume down lowers the stream one
     * step, e.g. 5 becomes 4; at 0 it sets 0 again, which still shows the system volume UI because
     * of FLAG_SHOW_UI.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.custom_statusbar_iv_voicedown) {
            if (callback!=null){
                callback.onVolumeDownClick();
            }
            scheduleAutoHide();
            int currentVolume = audioManager.getStreamVolume(audioStreamType);// 当前的媒体音量
            int newVolume = currentVolume - 1;
            if (newVolume >= 0 ) {
                audioManager.setStreamVolume(audioStreamType, newVolume, AudioManager.FLAG_SHOW_UI);
            } else {
                audioManager.setStreamVolume(audioStreamType, currentVolume, AudioManager.FLAG_SHOW_UI);
            }
        } else if (v.getId() == R.id.custom_statusbar_iv_back) {
            if (callback!=null){
                callback.onBackClick();
            }
            scheduleAutoHide();
            sendKeyEvent(KeyEvent.KEYCODE_BACK);
        } else if (v.getId() == R.id.custom_statusbar_iv_home) {
            if (callback!=null){
                callback.onHomeClick();
            }
            scheduleAutoHide();
            sendKeyEvent(KeyEvent.KEYCODE_HOME);
        } else if (v.getId() == R.id.custom_statusbar_iv_recent) {
            if (callback!=null){
                callback.onRecentClick();
            }
            scheduleAutoHide();
            // 6.0及以上版本的最近任务界面类名不同
            Intent intent = new Intent();
            ComponentName cn = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cn = new ComponentName("com.android.systemui", "com.android.systemui.recents.RecentsActivity");
            } else {
                cn = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
            }
            intent.setComponent(cn);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
            // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (v.getId() == R.id.custom_statusbar_iv_voiceup) {
            if (callback!=null){
                callback.onVolumeUpClick();
            }
            scheduleAutoHide();
            int currentVolume = audioManager.getStreamVolume(audioStreamType);// 当前的媒体音量
            int maxVolume = audioManager.getStreamMaxVolume(audioStreamType);
            int newVolume = currentVolume + 1;
            // Same clamping as volume down at the upper end: with a maximum of 15, a volume of 15
            // stays 15.
            if (newVolume <= maxVolume ) {
                audioManager.setStreamVolume(audioStreamType, newVolume, AudioManager.FLAG_SHOW_UI);
            } else {
                audioManager.setStreamVolume(audioStreamType, currentVolume, AudioManager.FLAG_SHOW_UI);
            }
        } else if (v.getId() == R.id.custom_statusbar_iv_hide) {
            if (callback!=null){
                callback.onHideClick();
            }
            hideMainBar();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getResources runs updateScreenSize first, which fills the sizes from the default display
        // while screenWidth is still 0; these two lines then overwrite them with the metrics of
        // the returned Resources.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        initAudioManager();
        createStatusBarView();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        // Drops pending show and hide messages so none fire after destruction, and takes the bar
        // off the screen.
        handler.removeCallbacksAndMessages(null);
        windowManager.removeView(rootView);
        // shutdown lets an already queued key event finish but rejects new ones.
        executor.shutdown();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as a restart by the system passes, leaves the previous settings. Any
        // failure is swallowed, which skips applyHideDefault.
        try {
            if (intent != null) {
                hideDefault = intent.getBooleanExtra("HIDE_DEFAULT_KEY", false);
                autoHideDelay = intent.getLongExtra("AUTO_HIDE_DELAY_KEY", 0);
            }
            applyHideDefault();
        } catch (Exception e) {
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Does nothing once screenWidth is non-zero. Any exception is swallowed, which leaves the
     * sizes at 0.
     */
    private void updateScreenSize() {
        try {
            if (screenWidth ==0) {
                DisplayMetrics metrics = new DisplayMetrics();
                if (windowManager == null) {
                    windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                }
                windowManager.getDefaultDisplay().getMetrics(metrics);
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
            }
        } catch (Exception e) {

        }
    }

    /**
     * With bottom gravity, y is the distance from the screen's bottom edge, e.g. screenHeight 1920
     * and rawY 1500 give y = 420, so the window's bottom follows the finger.
     */
    private void moveWindow(float y){
        layoutParams.y = (int)(screenHeight - y);
        Logger.log("CustomStatusBar", "move y=" + y);
        Logger.log("CustomStatusBar", "move params.y=" + layoutParams.y);
        windowManager.updateViewLayout(rootView, layoutParams);
    }

    private void sendKeyEvent(final int keyCode) {
        executor.execute(new Runnable() {
            public void run() {
                try {
                    Instrumentation instrumentation = new Instrumentation();
                    instrumentation.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initAudioManager() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    private void createStatusBarView() {
        rootView = LayoutInflater.from(this).inflate(R.layout.custom_statusbar, null);
        mainView = rootView.findViewById(R.id.custom_statusbar_main);
        bottomView = rootView.findViewById(R.id.custom_statusbar_bottom_view);
        voiceDownButton = (ImageView) mainView.findViewById(R.id.custom_statusbar_iv_voicedown);
        backButton = (ImageView) mainView.findViewById(R.id.custom_statusbar_iv_back);
        homeButton = (ImageView) mainView.findViewById(R.id.custom_statusbar_iv_home);
        recentButton = (ImageView) mainView.findViewById(R.id.custom_statusbar_iv_recent);
        voiceUpButton = (ImageView) mainView.findViewById(R.id.custom_statusbar_iv_voiceup);
        hideButton = (ImageView) mainView.findViewById(R.id.custom_statusbar_iv_hide);

        // TYPE_PHONE makes it an overlay above apps, and FLAG_NOT_FOCUSABLE keeps key input going
        // to the window underneath. Alpha 0 keeps it invisible until applyHideDefault or the first
        // hide raises it.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.alpha = 0f;
        windowManager.addView(rootView,layoutParams);
        Logger.log("CustomStatusBar","onTouch x=" + layoutParams.x + " y=" + layoutParams.y);
    }

    private void bindClickListeners(){
        voiceDownButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        recentButton.setOnClickListener(this);
        voiceUpButton.setOnClickListener(this);
        hideButton.setOnClickListener(this);
        // The strip gets both listeners; onTouch returns false for a plain tap, so the tap still
        // reaches click handling.
        bottomView.setOnClickListener(this);
        bottomView.setOnTouchListener(this);
    }

    /**
     * At the start of the slide-in, a pending hide is cancelled and the strip is swapped for the
     * main bar; when the slide-in ends, the auto-hide timer starts.
     */
    private void showMainBar(){
        Animation animation = SlideAnimations.createSlideIn(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                handler.removeMessages(MSG_HIDE);
                bottomView.setVisibility(View.GONE);
                mainView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scheduleAutoHide();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mainView.startAnimation(animation);
    }

    /**
     * Cancels any pending hide first, and does nothing more when the main bar is already GONE, so
     * repeated hide requests do not replay the slide-out.
     */
    private void hideMainBar(){
        handler.removeMessages(MSG_HIDE);
        if (mainView!=null && mainView.getVisibility()==View.GONE){
            return;
        }
        Animation animation = SlideAnimations.createSlideOut(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mainView.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                showSecondaryDialog();
                // Only true on the first hide after a hide-by-default start, when the window is
                // still transparent.
                if (layoutParams.alpha == 0.0f) {
                    layoutParams.alpha = 1.0f;
                    windowManager.updateViewLayout(rootView, layoutParams);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mainView.startAnimation(animation);
    }

    /**
     * The system property acts as a show-once flag: the dialog appears only while the property is
     * empty and sets it to 1 first. applyHideDefault also sets it, so a default hide never shows
     * the dialog.
     */
    private void showSecondaryDialog(){
        if (!TextUtils.isEmpty(SystemProperties.get("net.launcher_mask_dialog"))){
            return;
        }
        SystemProperties.set("net.launcher_mask_dialog", "1");
        final SecondaryDialog secondaryDialog = new SecondaryDialog(this);
        // A Service has no activity window token, so the dialog needs a system-level window type
        // to be shown.
        secondaryDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        secondaryDialog.show();
        ConstraintLayout mainLayout = (ConstraintLayout) secondaryDialog.findViewById(R.id.custom_statusbar_secondary_layout);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondaryDialog.dismiss();
            }
        });
    }

    /**
     * The hide path goes through performClick, so the listener's onHideClick also fires and the
     * window becomes opaque only when the slide-out ends; otherwise the window is made opaque at
     * once.
     */
    private void applyHideDefault() {
        Logger.log("CustomStatusBar","hideDefault hideDefault=" + hideDefault);
        if (hideDefault) {
            if (hideButton != null) {
                Logger.log("CustomStatusBar","hideDefault iv_hide.performClick()");
                SystemProperties.set("net.launcher_mask_dialog", "1");
                hideButton.performClick();
            }
        } else {
            layoutParams.alpha =1.0f;
            windowManager.updateViewLayout(rootView, layoutParams);
        }
    }

    /**
     * Each call restarts the countdown, e.g. with 5000 each press gives another five seconds
     * before MSG_HIDE.
     */
    private void scheduleAutoHide(){
        if (autoHideDelay>0){
            handler.removeMessages(MSG_HIDE);
            handler.sendEmptyMessageDelayed(MSG_HIDE,autoHideDelay);
        }
    }

    /**
     * A bottom-anchored, full-width dialog that a touch outside its window also cancels.
     */
    class SecondaryDialog extends Dialog {
        public SecondaryDialog(Context context) {
            super(context,R.style.custom_statusbar_secondary_view);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.custom_statusbar_secondary);

            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setGravity(Gravity.BOTTOM);
            this.setCanceledOnTouchOutside(true);
            this.setCancelable(true);
        }
    }

    /**
     * Any ACTION_MOVE counts as a drag. Returning true during a drag consumes the release, so no
     * click fires after dragging. On release the window returns to offset 0, the bottom edge, and
     * the main bar is shown 50 ms later.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.log("CustomStatusBar","onTouch");
        touchRawY = event.getRawY() ;
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                isDragging = true;
                moveWindow(touchRawY);
                break;
            case MotionEvent.ACTION_UP:
                layoutParams.x = 0;
                layoutParams.y = 0;
                windowManager.updateViewLayout(rootView, layoutParams);
                if (isDragging){
                    handler.sendEmptyMessageDelayed(MSG_SHOW,50);
                }
                break;
            default:
                break;
        }
        if (isDragging){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Holds the service weakly so delayed messages do not keep it alive; the cast assumes the
     * context is the CustomStatusBar that created it.
     */
    private static class StatusBarHandler extends Handler {

        private WeakReference<Context> contextRef;

        public StatusBarHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomStatusBar statusBar = (CustomStatusBar) contextRef.get();
            if (statusBar != null) {
                switch (msg.what) {
                    case MSG_SHOW:
                        statusBar.showMainBar();
                        break;
                    case MSG_HIDE:
                        statusBar.hideMainBar();
                        break;
                }
            }
        }
    }

    /**
     * 修改density适配屏幕。
     */
    @Override
    public Resources getResources() {
        // Runs on every resource lookup, including the first one in onCreate, but only does work
        // while screenWidth is 0.
        updateScreenSize();
        return ScreenAdapter.adaptWidth(getApplication(), super.getResources(), 600.0f);
    }


}
