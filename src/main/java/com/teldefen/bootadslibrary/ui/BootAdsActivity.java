/*
 * Shows a full-screen boot advertisement, gated by a system property, and then hands control to a
 * subclass through onAdFinished. onCreate sets up the window and views, then loadAd reads an
 * AdInfo from BootAdsManager and checks the show count, region and file. If all checks pass, it
 * records the showing and either sets an image as the video view's background or plays a looping
 * video. refreshView starts a countdown on CountDownHandler that ends the ad at zero; playback
 * errors, back keys when allowed, and returning after a successful click also end it, each through
 * finishAd.
 */
package com.teldefen.bootadslibrary.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.teldefen.bootadslibrary.BootAdsManager;
import com.teldefen.bootadslibrary.R;
import com.teldefen.bootadslibrary.bean.AdInfo;
import com.teldefen.bootadslibrary.helper.AreaControl;
import com.teldefen.bootadslibrary.helper.UrlNavigator;
import com.teldefen.common.Logger;
import com.teldefen.common.StringUtils;
import com.teldefen.common.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * Subclasses implement onAdFinished; this class never calls finish() itself, so closing the screen
 * is left to them.
 */
public abstract class BootAdsActivity extends Activity {
    protected Context appContext;
    private AdInfo adInfo = null;// 当前开机广告对象
    /**
     * Seconds left on screen; 5 unless the ad's delay is positive.
     */
    private int countDown = 5;
    /**
     * Set after a click has opened its target, so that onResume ends the ad when the user comes
     * back.
     */
    private boolean clicked = false;
    private VideoView adsView;
    /**
     * Kept so the completion listener can restart the same file.
     */
    private String videoPath = "";// 视频文件全路径
    protected int screenWidth;
    protected int screenHeight;
    private LinearLayout clickLayout;
    private TextView countDownView;// 倒计时view
    /**
     * Holds the activity only weakly, so a pending message does not keep a destroyed activity in
     * memory; onDestroy also removes its messages.
     */
    private CountDownHandler handler = new CountDownHandler(this);

    /**
     * 倒计时和显示内容结束后的处理.
     */
    private static class CountDownHandler extends Handler {
        private WeakReference<Context> activity;

        public CountDownHandler(Context context) {
            activity = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            BootAdsActivity _activity = (BootAdsActivity) activity.get();
            if (_activity == null) {
                return;
            }
            switch (msg.what) {
            case 0:
                // Each message takes one second off and reschedules itself one second later until
                // the count reaches zero, then ends the ad. For example, with countDown 3 the view
                // shows 2, then 1, and the third message calls finishAd.
                _activity.countDown--;
                if (_activity.countDown > 0) {
                    _activity.countDownView.setText(String.valueOf(_activity.countDown));
                    _activity.handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    _activity.finishAd();
                }
                break;
            }
        }
    }

    /**
     * Time of the last prepare, used by the completion listener to tell a very short run from a
     * full playback.
     */
    private long prepareTime = 0;

    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            prepareTime = System.currentTimeMillis();
            Logger.log("BootAdsActivity", "OnPreparedListener preTime:" + prepareTime);
        }
    };

    /**
     * Returning true marks the error as handled, so VideoView reports it no further; the ad ends
     * instead.
     */
    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Logger.log("BootAdsActivity", "OnErrorListener");
            finishAd();
            return true;
        }
    };

    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            long compTime = System.currentTimeMillis();
            long dif = compTime - prepareTime;
            Logger.log("BootAdsActivity", "OnCompletionListener compTime:" + compTime + " dif:" + dif);
            // A completion under a second after prepare treats the video as unplayable and ends
            // the ad, avoiding an endless restart; otherwise the file is loaded again so it loops
            // until the countdown ends. For example, prepared at 10000 ms and completed at 10400
            // ms gives dif 400, so the ad ends.
            if (dif < 1000) {
                finishAd();
            } else {
                // 重新播放
                adsView.setVideoPath(videoPath);
                adsView.start();
            }
        }
    };

    /**
     * @see Activity#onCreate(Bundle)
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去除状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 获取屏幕的宽高
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // 设置渲染的Activity
        setContentView(R.layout.activity_bootads);
        Logger.log("BootAdsActivity", "onCreate");
        // initContext and bindViews must run before loadAd, because loadAd, showImage, playVideo
        // and refreshView use appContext and the bound views.
        initContext();
        bindViews();
        loadAd();
    }

    /**
     * 图片文件的展示处理.
     * 
     * @param fileImage
     *            图片文件
     */
    private void showImage(File fileImage) {
        // A missing or non-regular file, or one BitmapFactory cannot decode, ends the ad instead
        // of leaving an empty screen.
        if (fileImage == null || (!fileImage.exists()) || (!fileImage.isFile())) {
            finishAd();
            return;
        }
        SoftReference<Bitmap> bitmap = new SoftReference<Bitmap>(BitmapFactory.decodeFile(fileImage.getPath()));
        if (bitmap == null || bitmap.get() == null) {
            finishAd();
            return;
        }
        // The image is drawn as the VideoView's background, so the same view serves both image and
        // video ads.
        Drawable drawable = new BitmapDrawable(bitmap.get());
        adsView.setBackgroundDrawable(drawable);
        refreshView();
    }

    /**
     * 承载Context初始化.
     */
    private void initContext() {
        appContext = this;
    }

    /**
     * 视频文件的播放处理.
     * 
     * @param fileVideo
     *            视频文件
     */
    private void playVideo(File fileVideo) {
        if (fileVideo == null || (!fileVideo.exists()) || (!fileVideo.isFile())) {
            finishAd();
            return;
        }
        videoPath = fileVideo.getPath();
        adsView.setVideoPath(videoPath);
        adsView.start();
        adsView.setOnErrorListener(errorListener);
        adsView.setOnPreparedListener(preparedListener);
        adsView.setOnCompletionListener(completionListener);
        refreshView();
    }

    /**
     * 承载要素绑定.
     */
    private void bindViews() {
        adsView = (VideoView) findViewById(R.id.ads_view);
        clickLayout = (LinearLayout) findViewById(R.id.ads_click_layout);
        countDownView = (TextView) findViewById(R.id.count_down);
    }

    /**
     * 广告数据的载入.
     */
    private void loadAd() {
        boolean flag = false;
        // Only a launch while the property is still "false" loads an ad; it sets the property to
        // "true", so any later launch goes straight to finishAd.
        if (SystemProperties.get("net.teldefen.showads", "false").equals("false")) {
            SystemProperties.set("net.teldefen.showads", "true");
            try {
                // Runs the shell sync command to flush file system buffers; a failure is only
                // printed and loading continues.
                Runtime.getRuntime().exec("sync");
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            adInfo = BootAdsManager.getInstance(appContext).readAdInfo();
            Logger.log("BootAdsActivity", "initData info:" + adInfo);
            if (adInfo != null) {
                Logger.log("BootAdsActivity", "initData info.getCurrent_show_num():" + adInfo.getCurrentShowNum() + " info.getShow_num():"
                        + adInfo.getShowNum());
                // Both the remaining show count and the area check must pass.
                if (adInfo.getCurrentShowNum() < adInfo.getShowNum() && AreaControl.isAreaAllowed(adInfo.getRegions(), adInfo.getCurrentArea())) {
                    Logger.log("BootAdsActivity", "initData info.getType():" + adInfo.getType());
                    if (adInfo.getType().equals("I") || adInfo.getType().equals("V")) {
                        String ads_url = adInfo.getData();
                        Logger.log("BootAdsActivity", "initData info.getData():" + ads_url);
                        if (!StringUtils.isBlank(ads_url)) {
                            String filePath = adInfo.getFilePath();
                            // Falls back to the backup copy when the main path is blank or not an
                            // existing regular file; the backup itself is checked below.
                            if (StringUtils.isBlank(filePath) || new File(filePath) == null || (!new File(filePath).exists()) || (!new File(filePath).isFile())) {
                                filePath = adInfo.getBackupPath();
                            }
                            // 文件路径有效才显示广告
                            if (!StringUtils.isBlank(filePath)) {
                                File file = new File(filePath);
                                if (file != null && file.exists() && file.isFile()) {
                                    flag = true;
                                    // 保存当前显示次数
                                    BootAdsManager.getInstance(appContext).saveCurrentShowNum(adInfo.getCurrentShowNum() + 1);
                                    BootAdsManager.getInstance(appContext).pvsReportPending = true;
                                    if (adInfo.getType().equals("I")) {
                                        showImage(file);
                                    } else {
                                        playVideo(file);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // flag stays false when any check fails, so every rejected case ends the ad right away.
        if (!flag) {
            finishAd();
        }
    }

    /**
     * 界面要素更新展示.
     */
    private void refreshView() {
        // adInfo is non-null here, because refreshView is reached only from showImage and
        // playVideo after loadAd has read it.
        Logger.log("BootAdsActivity", "refreshView info.getOp_type():" + adInfo.getOpType());
        if (!StringUtils.isBlank(adInfo.getOpType())) {
            clickLayout.setVisibility(View.VISIBLE);
        }
        if (adInfo.getDelay() > 0) {
            countDown = adInfo.getDelay();
        }
        countDownView.setText(String.valueOf(countDown));
        // The first tick comes after 1.5 s and later ones every 1 s, so a delay of 5 keeps the ad
        // up about 5.5 s before finishAd.
        handler.sendEmptyMessageDelayed(0, 500 + 1000);
    }

    protected void onDestroy() {
        super.onDestroy();
        Logger.log("BootAdsActivity", "onDestroy");
        // Drops pending countdown messages so finishAd is not called after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 停止视频播放.
     */
    private void stopVideo() {
        if (adsView != null && adsView.isPlaying()) {
            adsView.stopPlayback();
        }
    }

    /**
     * @see Activity#onKeyDown(int, KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.log("BootAdsActivity", "onKeyDown keyCode:" + keyCode);
        // Back and confirm keys are always consumed here, even when they do nothing; only other
        // keys reach the default handling.
        boolean result = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        case KeyEvent.KEYCODE_ESCAPE:
            // Back ends the ad only when finishOnBack is set; otherwise the key is swallowed.
            if (adInfo != null && adInfo.getFinishOnBack()) {
                finishAd();
            }
            break;
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            // 无效点击处理
            if (adInfo == null || StringUtils.isBlank(adInfo.getOpType())) {
                break;
            }
            // 未知的点击操作按打开失败处理
            boolean opened;
            if (adInfo.getOpType().equals("goto_url")) {
                opened = UrlNavigator.openUrl(appContext, adInfo.getOpTarget());
            } else if (adInfo.getOpType().equals("view_img")) {
                opened = UrlNavigator.openPicture(appContext, adInfo.getOpTarget());
            } else if (adInfo.getOpType().equals("play_video")) {
                opened = UrlNavigator.openVideo(appContext, adInfo.getOpTarget());
            } else if (adInfo.getOpType().equals("goto_activity")) {
                opened = UrlNavigator.openClickAction(appContext, adInfo.getPackageName(), adInfo.getActivityName(), adInfo.getAction(),
                        adInfo.getExtras());
            } else {
                opened = false;
            }
            // On success, the video stops, the countdown is cancelled and clicked is set, so the
            // ad ends in onResume; on failure a toast shows and the countdown keeps running.
            if (opened) {
                BootAdsManager.getInstance(appContext).clickReportPending = true;
                stopVideo();
                handler.removeMessages(0);
                clicked = true;
                break;
            }
            ToastUtils.showToast(appContext, appContext.getString(R.string.ads_open_error));
            break;
        default:
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 广告展示结束时处理.
     */
    public abstract void onAdFinished();

    /**
     * 广告完毕处理.
     */
    private void finishAd() {
        // Stops playback first, so the subclass never takes over while the video is still playing.
        stopVideo();
        onAdFinished();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // clicked is set only after a successful click, so returning from the opened target ends
        // the ad.
        if (clicked) {
            finishAd();
        }
    }
}
