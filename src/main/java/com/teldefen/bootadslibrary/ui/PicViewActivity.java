/*
 * Shows one full-screen picture with Fresco, taking its location from the "url" intent extra.
 * onCreate records the screen size and initializes Fresco with downsampling. receiveIntent then
 * turns a plain path into a file URI, and loadImage builds a request resized to the screen. A
 * blank url leaves the view empty.
 */
package com.teldefen.bootadslibrary.ui;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.teldefen.bootadslibrary.R;
import com.teldefen.common.Logger;
import com.teldefen.common.StringUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 图片展示页面.
 */

public class PicViewActivity extends Activity {
    private int screenWidth;
    private int screenHeight;

    /**
     * 接收外部传入的URL及初始化显示.
     */
    private void receiveIntent() {
        String url = getIntent().getStringExtra("url");
        Logger.log("PicViewActivity", "receiveIntent url:" + url);
        if (StringUtils.isBlank(url)) {
            return;
        }
        if (!StringUtils.isHttpUrl(url)) {
            url = "file://" + url;
        }
        loadImage(url);
    }

    /**
     * 根据URL加载显示图片.
     * 
     * @param url
     *            URL
     */
    private void loadImage(String url) {
        SimpleDraweeView mImage = (SimpleDraweeView) findViewById(R.id.pic_view);
        Uri uri = Uri.parse(url);
        // Resize options together with downsampling decode the picture near the screen size, and
        // local thumbnail previews may appear first.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(screenWidth, screenHeight))
                .setAutoRotateEnabled(true)
                // 打开这个开关
                .setLocalThumbnailPreviewsEnabled(true).build();
        // Passing the old controller lets the view reuse it instead of building a new one from
        // scratch.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setOldController(mImage.getController())
                .setImageRequest(request).build();
        mImage.setController(controller);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 获取屏幕的宽高
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Fresco must be initialized before setContentView inflates the SimpleDraweeView.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setDownsampleEnabled(true).build());
        setContentView(R.layout.activity_picview);
        receiveIntent();
    }
}
