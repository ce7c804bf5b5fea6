/*
 * Runs a full-screen storage cleanup with animations and a falling percentage. onCreate reads
 * available and total storage, shows the used share as text and a level image, and sends message 0
 * to the handler. It also starts a 200 ms timer whose ticks post message 5 to count the percentage
 * down. Message 0 starts both frame animations and schedules message 2 five seconds later, and
 * message 2 starts a worker thread that cleans external storage and posts message 1. Message 1
 * stops the animations, reports the space gained and clears the cleaning flag, then message 3
 * finishes the activity three seconds later.
 */
package com.teldefen.cleanup_sdcardibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldefen.common.FileControl;
import com.teldefen.common.StorageStats;
import com.teldefen.common.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class CleanActivity extends Activity {

    private Button cleanButton;
    private ImageView rotateImage, highImage;
    private TextView percentText, memText, softText;
    private AnimationDrawable rotateAnimation, highAnimation;
    private int screenWidth, screenHeight;
    /**
     * Taken once in onCreate, before any cleanup; message 1 subtracts it from a fresh reading to
     * get the space gained.
     */
    private long startSize;  //  可用空间
    private Context context;
    /**
     * Value shown in percentText: it starts at the used percentage truncated to an int and drops
     * by one on each message 5.
     */
    private int progress = 0;
    /**
     * Used fraction of storage, (total - available) / total, from onCreate; it is NaN when total
     * is 0, and the int casts of NaN give a progress of 0.
     */
    private double ratio;
    private FileControl cleaner;
    private Timer timer;
    private TickTask tickTask;
    /**
     * True from the end of onCreate until message 1; while it is set, onKeyDown does not finish
     * the activity on back.
     */
    public boolean cleaning = false;
    /**
     * Created while the activity is constructed on the main thread, so it binds to the main
     * looper; the timer and worker threads post here so every view change runs on the UI thread.
     */
    private CleanHandler handler = new CleanHandler(this);

    /**
     * Runs on the Timer's own thread and only posts message 5, leaving the view update to the
     * handler.
     */
    class TickTask extends TimerTask {

        @Override
        public void run() {
            handler.sendEmptyMessage(5);
        }
    }

    private static class CleanHandler extends Handler {

        /**
         * Weak so that delayed messages (2 after 5 s, 3 after 3 s) do not keep a finished activity
         * reachable; once it has been collected, messages are dropped.
         */
        private WeakReference<Context> contextRef;

        public CleanHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            CleanActivity activity = (CleanActivity) contextRef.get();
            if (null == activity)
                return;
            switch (msg.what) {
                case 0:  // 开始动画
                    activity.cleanButton.setText(activity.context.getString(R2.string.cleanning));
                    activity.cleanButton.setBackgroundResource(R2.drawable.clean_btn_bg_normal);
                    activity.cleanButton.setClickable(false);
                    // These casts rely on onCreate having set both backgrounds to
                    // AnimationDrawables before sending message 0.
                    activity.rotateAnimation = (AnimationDrawable) activity.rotateImage.getBackground();
                    activity.highAnimation = (AnimationDrawable) activity.highImage.getBackground();
                    // Clearing the foreground, including the level image from setProgressImage,
                    // lets the animated background show through.
                    activity.rotateImage.setImageDrawable(null);
                    activity.rotateAnimation.start();
                    activity.highImage.setImageDrawable(null);
                    activity.highAnimation.start();
                    activity.handler.sendEmptyMessageDelayed(2, 5000); // 5秒后开启线程清理
                    break;

                case 1:    // 结束动画
                    activity.stopAnimationAndSetImage(activity.rotateImage, R2.drawable.clean_rotate_over);
                    activity.stopAnimationAndSetImage(activity.highImage, R2.drawable.clean_high_over);
                    long size = StorageStats.getAvailableStorageSize();
                    // formatFileSize takes bytes, so the difference is multiplied by 1024,
                    // treating the StorageStats sizes as kilobytes; a gain of 2048 becomes
                    // 2,097,152 bytes, about 2 MB.
                    String cleanSize = Formatter.formatFileSize(activity, (size - activity.startSize) * 1024);
                    activity.percentText.setVisibility(View.GONE);
                    activity.cleanButton.setText(activity.context.getString(R2.string.clean_end));
                    // Stops the 200 ms countdown; the timer itself is cancelled only in onDestroy.
                    activity.tickTask.cancel();
                    // Only a positive gain reports the freed size and the cleaner's deleted-file
                    // count; zero or a drop in available space shows the end text alone.
                    if (size - activity.startSize > 0) {
                        activity.cleanButton.setBackgroundResource(R2.drawable.clean_btn_sel);
                        activity.memText.setText(activity.context.getString(R2.string.clean_space) + cleanSize);
                        activity.softText.setText(activity.context.getString(R2.string.clean_file) + activity.cleaner.deletedCount + activity.context.getString(R2.string.clean_file1));
                    } else {
                        activity.softText.setText(activity.context.getString(R2.string.clean_end1));
                        activity.cleanButton.setBackgroundResource(R2.drawable.clean_btn_sel);
                    }
                    activity.cleaning = false;
                    activity.handler.sendEmptyMessageDelayed(3, 3000); // 3秒后退出
                    break;

                case 2:  //  开启线程
                    // Cleanup runs off the main thread, and the thread posts message 1 when
                    // clearExternalStorage returns.
                    new CleanThread(activity).start();
                    break;

                case 3:    // 退出
                    activity.finish();
                    break;

                case 4: {
                    // Resets progress to the used percentage, then calls clearExternalStorage that
                    // many times on this thread, queuing one extra tick 1 s later per pass; a
                    // ratio of 0.3 gives 30 passes and 30 ticks.
                    int count = (int) (activity.ratio * 100);
                    activity.progress = count;
                    for (; count > 0; count--) {
                        activity.cleaner.clearExternalStorage();
                        activity.handler.sendEmptyMessageDelayed(5, 1000);
                    }
                    break;
                }
                case 5:      // 清理百分比
                    // Example: ratio 0.42 gives progress 42, the first tick shows 41% and the 41st
                    // shows 1%. From the 42nd tick on, progress is 0 or below and the text stays
                    // at 1%.
                    activity.progress -= 1;
                    if (activity.progress > 0)
                        activity.percentText.setText(activity.progress + "%");
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Holds the activity weakly; if the activity is still reachable, it cleans external storage
     * and then posts message 1 to end the screen.
     */
    private static class CleanThread extends Thread {

        WeakReference<CleanActivity> activityRef;

        public CleanThread(CleanActivity activity) {
            activityRef = new WeakReference<CleanActivity>(activity);
        }

        @Override
        public void run() {
            super.run();
            if(activityRef==null)
            	return;
            if (activityRef.get() != null) {
                activityRef.get().cleaner.clearExternalStorage();
                activityRef.get().handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * context and cleaner are read by the handler cases, so this runs in onCreate before anything
     * is posted.
     */
    private void init() {
        context = this;
        cleaner = new FileControl();
    }

    /**
     * Picks one of the 5%-wide images h3 to h21 for the used-space ratio; h18 also takes 76% to
     * 80%. Neighbouring bands share their integer edge and the earlier branch wins, so 5.5% gives
     * h3. At 0%, or at 101% and above, no branch matches and the id stays 0.
     */
    private void setProgressImage(double ratio) {
        double percent = ratio * 100;
        int imgResID = 0;
        if (percent > 0 && percent < 6) {
            imgResID = R2.drawable.h3;
        } else if (percent > 5 && percent < 11) {
            imgResID = R2.drawable.h4;
        } else if (percent > 10 && percent < 16) {
            imgResID = R2.drawable.h5;
        } else if (percent > 15 && percent < 21) {
            imgResID = R2.drawable.h6;
        } else if (percent > 20 && percent < 26) {
            imgResID = R2.drawable.h7;
        } else if (percent > 25 && percent < 31) {
            imgResID = R2.drawable.h8;
        } else if (percent > 30 && percent < 36) {
            imgResID = R2.drawable.h9;
        } else if (percent > 35 && percent < 41) {
            imgResID = R2.drawable.h10;
        } else if (percent > 40 && percent < 46) {
            imgResID = R2.drawable.h11;
        } else if (percent > 45 && percent < 51) {
            imgResID = R2.drawable.h12;
        } else if (percent > 50 && percent < 56) {
            imgResID = R2.drawable.h13;
        } else if (percent > 55 && percent < 61) {
            imgResID = R2.drawable.h14;
        } else if (percent > 60 && percent < 66) {
            imgResID = R2.drawable.h15;
        } else if (percent > 65 && percent < 71) {
            imgResID = R2.drawable.h16;
        } else if (percent > 70 && percent < 76) {
            imgResID = R2.drawable.h17;
        } else if (percent > 75 && percent < 86) {
            imgResID = R2.drawable.h18;
        } else if (percent > 85 && percent < 91) {
            imgResID = R2.drawable.h19;
        } else if (percent > 90 && percent < 96) {
            imgResID = R2.drawable.h20;
        } else if (percent > 95 && percent < 101) {
            imgResID = R2.drawable.h21;
        }
        highImage.setImageResource(imgResID);
    }

    // 停止动画并设置图片
    private void stopAnimationAndSetImage(ImageView imageView, int resId) {
        // Assumes onCreate set an AnimationDrawable background; stopping it freezes the frames,
        // and the still image is then drawn in the foreground over it.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.stop();
        imageView.setImageResource(resId);
    }

    /**
     * Must follow setContentView; percentText is made visible here, and message 1 later hides it.
     */
    private void bindViews() {
        cleanButton = (Button) findViewById(R2.id.clean_btn);
        rotateImage = (ImageView) findViewById(R2.id.clean_rotate_anim);
        highImage = (ImageView) findViewById(R2.id.clean_high_anim);
        percentText = (TextView) findViewById(R2.id.clean_percent);
        memText = (TextView) findViewById(R2.id.clean_mem);
        softText = (TextView) findViewById(R2.id.clean_soft);
        percentText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        setContentView(R2.layout.activity_clean);
        init();
        bindViews();
        // Example: a total of 32000 and 12000 available give 20000 used, a ratio of 0.625, the h15
        // image and a starting progress of 62.
        startSize = StorageStats.getAvailableStorageSize();
        long total = StorageStats.getTotalStorageSize();
        String percent = StringUtils.formatPercent(total - startSize, total);
        ratio = (total - startSize) * 1.0 / (total * 1.0);
        setProgressImage(ratio);
        percentText.setText(percent);

        // The backgrounds are set before message 0 is sent, because case 0 casts them to
        // AnimationDrawable and starts them.
        rotateImage.setBackgroundResource(R2.drawable.clean_anmi2);
        highImage.setBackgroundResource(R2.drawable.clean_high_anmi);
        progress = (int) (ratio * 100);
        handler.sendEmptyMessage(0);
        // The timer is a daemon, so its thread does not keep the process alive; the first tick
        // comes 200 ms after scheduling and then every 200 ms.
        this.timer = new Timer(true);
        this.tickTask = new TickTask();
        this.timer.schedule(tickTask, 200, 200);
        this.cleaning = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // While cleaning, returns false with neither finish() nor the default key handling.
            if (this.cleaning)
                return false;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so no more message 5 ticks are posted.
        timer.cancel();
    }
}
