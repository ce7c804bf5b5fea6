/*
 * Runs a service that puts a draggable back button in a system window above other apps and sends a
 * back key event when it is tapped. onStartCommand reads size, edge margins, backgrounds and flags
 * from the intent, then initView adds the window and bindListeners hooks up touch and click.
 * onTouch drags the window on move and, on release, snaps it toward the nearest screen edge and
 * clamps it inside the margins. A touch that stays within 10 pixels returns false, so the button's
 * own click handling sends the key. Visibility is kept in the show_hover_back_button preference
 * and flipped through changeHoverBackButtonStatus on the static instance.
 */
package com.teldefen.custom_controllibrary.view;

import android.app.Instrumentation;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.teldefen.common.Logger;
import com.teldefen.cleanup_sdcardibrary.R2;
import com.teldefen.custom_controllibrary.view.prefs.AppPreferences;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 悬浮返回键
public class CustomHoverBackButton extends Service implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "CustomHoverBackButton";
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance() returns the running service, or
     * null while there is none.
     */
    private static CustomHoverBackButton sInstance;
    /**
     * Overwritten from integer resources in onCreate, and static, so every instance shares the
     * last values read. Each is subtracted from buttonSize to get tempX and tempY.
     */
    private static int defaultMinusY = 48;
    private static int defaultMinusX = 60;
    /**
     * buttonSize minus defaultMinusX (tempY likewise with defaultMinusY), subtracted in every
     * right or bottom edge position; for example, a 60 px button with defaultMinusY 48 gives tempY
     * 12.
     */
    private int tempX;// 不足长宽
    private int tempY;// 不足长宽
    private int buttonSize;
    private boolean defaultShow = true;//默认显示
    private Button hoverButton;
    /**
     * Margins kept from the left/right and top/bottom edges when the button snaps or is clamped,
     * taken from the H_EDGE_DISTANCE and V_EDGE_DISTANCE extras.
     */
    private int horizontalEdgeDistance;
    private int verticalEdgeDistance;
    private int screenWidth;
    private int screenHeight;
    /**
     * Touch point inside the button at ACTION_DOWN, subtracted in moveTo so the finger stays on
     * the same spot of the button while dragging.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    private float rawX;
    private float rawY;
    /**
     * Raw screen position at ACTION_DOWN that checkMoving measures against.
     */
    private float checkMovingStartX;
    private float checkMovingStartY;
    private boolean launcherDefaultShow = true;//默认显示
    private boolean enableMoving = true;//是否允许移动
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View hoverView;
    private int backgroundDefault, backgroundPressed;//Default与Pressed的资源
    private boolean isMoving;
    /**
     * One background thread for sendBackKey, shut down in onDestroy.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private HoverHandler handler = new HoverHandler(this);
    private float releaseX = 0, releaseY = 0;
    private int x_end = 0, y_end = 0;//停止xy

    public static CustomHoverBackButton getInstance() {
        return sInstance;
    }

    /**
     * 滑动到指定坐标，得出父控件应该偏移坐标。
     */
    private void moveTo(float x, float y) {
        // For example, pressing at 20,15 inside the button and dragging to raw 700,400 puts the
        // window's top-left corner at 680,385.
        layoutParams.x = (int) (x - touchOffsetX);
        layoutParams.y = (int) (y - touchOffsetY);
        windowManager.updateViewLayout(hoverView, layoutParams);
    }

    /**
     * 返回键背景动态修改
     *
     * @param pressed 是否处于按下状态
     */
    private void refreshButtonBackground(boolean pressed) {
        Logger.log(TAG, "refreshButtonBackground" + " is_pressed=" + pressed);
        // A custom resource from the extras is used when it is nonzero; when it is zero or cannot
        // be found, the library's own pressed or normal drawable is used instead.
        if (pressed) {
            if (backgroundPressed != 0) {
                try {
                    hoverButton.setBackgroundResource(backgroundPressed);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    hoverButton.setBackgroundResource(R2.drawable.custom_hover_back_btn_pressed);
                }
            } else {
                hoverButton.setBackgroundResource(R2.drawable.custom_hover_back_btn_pressed);
            }
        } else {
            if (backgroundDefault != 0) {
                try {
                    hoverButton.setBackgroundResource(backgroundDefault);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    hoverButton.setBackgroundResource(R2.drawable.custom_hover_back_btn_normal);
                }
            } else {
                hoverButton.setBackgroundResource(R2.drawable.custom_hover_back_btn_normal);
            }
        }
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        //获取资源文件view
        hoverView = inflater.inflate(R2.layout.custom_hover_back_button, null);
        hoverButton = (Button) hoverView.findViewById(R2.id.custom_hover_back_btn);
        //获取WindowManager服务，WindowManager继承ViewManager，用于管理View
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //设置LayoutParams(全局变量）相关参数
        layoutParams = new WindowManager.LayoutParams();
        // A system window type so the button floats above other apps, and not focusable so key
        // input keeps going to the app below.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //以屏幕左上角为原点，设置x、y初始值
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Starts at the bottom-right resting point, which is the same bound onTouch clamps to. For
        // example, on a 1280x720 screen with margins 118 and 72, tempX 0 and tempY 12, the window
        // starts at 1162,636.
        layoutParams.x = screenWidth - horizontalEdgeDistance - tempX;
        layoutParams.y = screenHeight - verticalEdgeDistance - tempY;

        Logger.log(TAG, "initView" + " horizontal_edge_distance=" + horizontalEdgeDistance + " vertical_edge_distance=" + verticalEdgeDistance + " launcher_default_show=" + launcherDefaultShow);

        //设置悬浮球大小
        layoutParams.height = buttonSize;
        layoutParams.width = buttonSize;
        //设置悬浮球背景透明，图层设置为透明
        layoutParams.format = PixelFormat.RGBA_8888;
        //设置悬浮球背景
        refreshButtonBackground(false);
        //将悬浮球view添加到WindowManager中
        windowManager.addView(hoverView, layoutParams);
        //是否显示从配置文件中获取，配置中没有时使用启动参数的默认值
        defaultShow = AppPreferences.getInstance(this).getBoolean("show_hover_back_button", launcherDefaultShow);
        // Writes the value back so the preference holds an explicit state that isShowing and later
        // toggles read.
        AppPreferences.getInstance(this).putBoolean("show_hover_back_button", defaultShow);
        refreshVisibility();
    }

    /**
     * Takes the button's window off the screen, if one is showing.
     */
    private void removeHoverView() {
        // getParent is non-null only while the view is attached through the window manager, so
        // this does nothing before initView or after an earlier removal.
        if (hoverView != null && hoverView.getParent() != null) {
            windowManager.removeView(hoverView);
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        hoverButton.setOnClickListener(this);
        hoverButton.setOnTouchListener(this);
    }

    /**
     * 发送返回键
     */
    private void sendBackKey() {
        // sendKeyDownUpSync waits for the event to be handled and may not be called on the main
        // thread, so it runs on the executor. Any failure to inject the key is printed and
        // dropped.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 刷新控件等的可见状态
     */
    private void refreshVisibility() {
        Logger.log(TAG, "refresh" + ":default_show=" + defaultShow);
        // Hiding keeps the window attached; the button is made invisible and disabled so it also
        // stops taking clicks.
        if (!defaultShow) {
            hoverButton.setVisibility(View.INVISIBLE);
            hoverButton.setEnabled(false);
        } else {
            hoverButton.setVisibility(View.VISIBLE);
            hoverButton.setEnabled(true);
        }
    }

    /**
     * 视图移动检测
     */
    private boolean checkMoving() {
        if (!enableMoving) {
            return false;
        }
        Logger.log(TAG, "checkMoving" + " x=" + rawX + " y=" + rawY);
        Logger.log(TAG, "checkMoving" + " check_moving_start_x=" + checkMovingStartX + " check_moving_start_y=" + checkMovingStartY);
        // Either axis reaching 10 px counts as a drag: down at 500,300 and up at 506,309 gives 6
        // and 9, so the touch stays a click.
        float disy = Math.abs(rawY - checkMovingStartY);
        float disx = Math.abs(rawX - checkMovingStartX);

        float check = 10;
        Logger.log(TAG, "checkMoving" + " disx:" + disx + "===disy:" + disy + "===check:" + check);
        return disx >= check || disy >= check;
    }

    /**
     * Called on the main thread by CustomControlBindService's handler; it flips and persists the
     * flag so the binder's isShowing reports the new state.
     */
    public void changeHoverBackButtonStatus() {
        Logger.log(TAG, "changeHoverBackButtonStatus");
        defaultShow = !defaultShow;
        AppPreferences.getInstance(this).putBoolean("show_hover_back_button", defaultShow);
        refreshVisibility();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R2.id.custom_hover_back_btn) {
            sendBackKey();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Screen size is read once here, and every start position and clamp below uses these
        // values.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        defaultMinusY = getResources().getInteger(R2.integer.custom_hbb_default_minus_y);
        defaultMinusX = getResources().getInteger(R2.integer.custom_hbb_default_minus_x);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        sInstance = null;
        removeHoverView();
        executor.shutdown();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A restart by the system passes a null intent; the defaults below apply then.
            if (intent == null) {
                intent = new Intent();
            }
            // Each extra has a default, so a plain start or a system restart gives a 60 px button
            // with 118/72 margins, library backgrounds and moving enabled.
            launcherDefaultShow = intent.getBooleanExtra("LAUNCHER_DEFAULT_SHOW", true);//默认显示
            horizontalEdgeDistance = intent.getIntExtra("H_EDGE_DISTANCE", 118);//距离边缘的距离
            verticalEdgeDistance = intent.getIntExtra("V_EDGE_DISTANCE", 72);//距离边缘的距离
            backgroundDefault = intent.getIntExtra("BUTTON_BACKGROUND_DEFAULT", 0);
            backgroundPressed = intent.getIntExtra("BUTTON_BACKGROUND_PRESSED", 0);
            buttonSize = intent.getIntExtra("BUTTON_SIZE", 60);//悬浮球大小
            enableMoving = intent.getBooleanExtra("ENABLE_MOVING", true);//是否允许移动

            // Computed before initView, which uses them for the starting position.
            tempX = buttonSize - defaultMinusX;
            tempY = buttonSize - defaultMinusY;
            // A repeated start replaces the window of the previous one.
            removeHoverView();
            initView();
            bindListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Logger.log(TAG, "onTouch");
        //获取相对于手机屏幕的坐标（x,y）
        rawX = motionEvent.getRawX();
        rawY = motionEvent.getRawY();
        //获取相对于View的坐标，即以此View左上角为原点
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The pressed background is shown on every down and reset on up, whether the touch
                // turns into a drag or a click.
                refreshButtonBackground(true);
                isMoving = false;
                //获取相对于悬浮球的坐标，即以此View左上角为原点，用于计算moveTo()中的偏移位置
                touchOffsetX = motionEvent.getX();
                touchOffsetY = motionEvent.getY();
                //检测是否移动的时候，判断超过10个像素才算移动
                checkMovingStartX = motionEvent.getRawX();
                checkMovingStartY = motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                refreshButtonBackground(false);
                releaseX = motionEvent.getX();
                releaseY = motionEvent.getY();
                // Decides from the start and end raw points whether this release counts as a drag;
                // the snap and clamp below run either way, starting from the window's current
                // top-left corner.
                isMoving = checkMoving();
                x_end = layoutParams.x;
                y_end = layoutParams.y;

                Logger.log(TAG, "onTouch" + " endX=" + x_end + " endY=" + y_end);
                // In the right half (strictly between the middle and the right edge) and the lower
                // half, the code compares the distance to the bottom (screenHeight - y) with the
                // distance to the right (screenWidth - x). It snaps to the closer edge and keeps
                // the other coordinate. For example, on 1280x720 with a release at 1000,600, 120
                // <= 280, so y becomes 720-72-12 = 636 and x stays 1000.
                if (x_end < screenWidth && x_end > screenWidth / 2) {
                    if (y_end <= screenHeight && y_end > screenHeight / 2) {
                        if ((screenHeight - y_end) <= (screenWidth - x_end)) {
                            Logger.log(TAG, "onTouch7");
                            {//判断车机屏幕位置
                                x_end = layoutParams.x;
                                y_end = screenHeight - verticalEdgeDistance - tempY;
                            }
                        } else {
                            Logger.log(TAG, "onTouch8");
                            {//判断车机屏幕位置
                                x_end = screenWidth - horizontalEdgeDistance - tempX;
                                y_end = layoutParams.y;
                            }
                        }
                    } else if (y_end >= screenHeight / 2 || y_end < -verticalEdgeDistance) {
                        Logger.log(TAG, "onTouch66");
                    } else {
                        // Upper half: y is the distance to the top, compared with the distance to
                        // the right edge.
                        if (y_end <= (screenWidth - x_end)) {
                            Logger.log(TAG, "onTouch5");
                            {//判断车机屏幕位置
                                x_end = layoutParams.x;
                                y_end = verticalEdgeDistance;
                            }
                        } else {
                            Logger.log(TAG, "onTouch6");
                            {//判断车机屏幕位置
                                x_end = screenWidth - horizontalEdgeDistance - tempX;
                                y_end = layoutParams.y;
                            }
                        }
                    }
                } else if (x_end < screenWidth / 2 && x_end >= -horizontalEdgeDistance) {
                    if (y_end <= screenHeight && y_end > screenHeight / 2) {
                        if ((screenHeight - y_end) <= x_end) {
                            Logger.log(TAG, "onTouch3");
                            {//判断车机屏幕位置
                                x_end = layoutParams.x;
                                y_end = screenHeight - verticalEdgeDistance - tempY;
                            }
                        } else {
                            Logger.log(TAG, "onTouch4");
                            {//判断车机屏幕位置
                                x_end = horizontalEdgeDistance;
                                y_end = layoutParams.y;
                            }
                        }
                    } else if (y_end < screenHeight / 2 && y_end >= -verticalEdgeDistance) {
                        if (y_end <= x_end) {
                            Logger.log(TAG, "onTouch1");
                            {//判断车机屏幕位置
                                x_end = layoutParams.x;
                                y_end = verticalEdgeDistance;
                            }
                        } else {
                            Logger.log(TAG, "onTouch2");
                            {//判断车机屏幕位置
                                x_end = horizontalEdgeDistance;
                                y_end = layoutParams.y;
                            }
                        }
                    }
                }
                Logger.log(TAG, "onTouch" + " endX=" + x_end + " endY=" + y_end);
                //验证边距是否超出的现象，如果超出，就重置
                if (y_end < verticalEdgeDistance) {
                    y_end = verticalEdgeDistance;
                } else if (verticalEdgeDistance != 0) {
                    if (y_end > (screenHeight - verticalEdgeDistance - tempY)) {
                        y_end = screenHeight - verticalEdgeDistance - tempY;
                    }
                } else {
                    if (hoverButton.getHeight() >= defaultMinusY) {
                        if (y_end > screenHeight) {
                            y_end = screenHeight;
                        }
                    } else {
                        if (y_end > screenHeight - defaultMinusY) {
                            y_end = screenHeight - tempY;
                        }
                    }
                }
                //验证x
                if (x_end < horizontalEdgeDistance) {
                    x_end = horizontalEdgeDistance;
                } else if (horizontalEdgeDistance != 0) {
                    if (x_end > screenWidth - horizontalEdgeDistance - tempX) {
                        x_end = screenWidth - horizontalEdgeDistance - tempX;
                    }
                } else {
                    if (hoverButton.getWidth() >= defaultMinusX) {
                        if (x_end > screenWidth) {
                            x_end = screenWidth;
                        }
                    } else {
                        if (x_end > screenWidth - defaultMinusX) {
                            x_end = screenWidth - tempX;
                        }
                    }
                }
                // Applied after every release, tap or drag, so a tap also settles the window
                // inside the margins.
                layoutParams.x = x_end;
                layoutParams.y = y_end;
                Logger.log(TAG, "onTouch" + " params.x=" + layoutParams.x + " params.y=" + layoutParams.y);
                windowManager.updateViewLayout(hoverView, layoutParams);

                // Cleared here; the next ACTION_DOWN sets them again before any move uses them.
                touchOffsetY = touchOffsetX = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                //判断悬浮球是否处于移动状态，即悬浮球是否需要跟着手指移动
                isMoving = enableMoving;
                if (isMoving) {
                    moveTo(rawX, rawY);
                }
                break;
        }

        if (isMoving) {
            //返回为true，则touch结束，onClick不会被触发
            return true;
        } else {
            //返回为false，则处理完touch事件，onClick将被触发
            return false;
        }
    }

    /**
     * Holds the service weakly so a queued message does not keep it alive; message 0 only logs the
     * screen size, the button's measured size, tempX/tempY and the minus values.
     */
    private static class HoverHandler extends Handler {
        private WeakReference<Context> weakReference;

        public HoverHandler(Context context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message message) {
            CustomHoverBackButton customHoverBackButton = (CustomHoverBackButton) weakReference.get();
            if (customHoverBackButton == null) return;
            switch (message.what) {
                case 0:
                    Logger.log(TAG, "initView" + " width_value=" + customHoverBackButton.screenWidth + " height_value=" + customHoverBackButton.screenHeight);
                    Logger.log(TAG, "initView" + " hoverBackButton.getWidth()=" + customHoverBackButton.hoverButton.getWidth() + " hoverBackButton.getHeight()=" + customHoverBackButton.hoverButton.getHeight());
                    Logger.log(TAG, "initView" + " tempX=" + customHoverBackButton.tempX + " tempY=" + customHoverBackButton.tempY);
                    Logger.log(TAG, "initView" + " DEFAULT_MINUS_X=" + defaultMinusX + " DEFAULT_MINUS_Y=" + defaultMinusY);
                    break;
            }
        }
    }
}
