/*
 * Custom FrameLayout that shows a background image, an icon and a text label, all styled from XML
 * attributes in the constructor. The background loads through Fresco; when its URL ends in ".gif",
 * the decoded file is later taken from Fresco's disk cache and played in a GifImageView that
 * replaces the Fresco view. When animation is enabled, startSlideAnimation runs a repeating cycle:
 * the front frame slides up, flips about the X axis, notifies the RollCallback, then a
 * SlideHandler message restarts the cycle. Two weak-reference Handlers drive the delayed GIF swap
 * and the slide loop, sharing imageUrl, gifDrawable and the animation flags with the view.
 */
package com.teldefen.custom_controllibrary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldefen.common.Logger;
import com.teldefen.common.StringUtils;
import com.teldefen.custom_controllibrary.R;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CustomPushEntry extends FrameLayout {

    /**
     * Kept for resource lookups and for building the Fresco cache key in GifHandler.
     */
    private Context context;

    /**
     * Shown in place of frescoBg once a cached GIF has been decoded; the two are kept mutually
     * visible/hidden by the swap code.
     */
    private GifImageView gifView;
    private SimpleDraweeView frescoBg;
    private SimpleDraweeView iconView;
    private TextView wordView;
    /**
     * frontFrame is the part that slides and flips; backImage only holds a bitmap snapshot of it
     * during the slide.
     */
    private FrameLayout frontFrame;
    private ImageView backImage;

    /**
     * Sizes come from getDimension, so they are in pixels; 0 means the attribute was absent and
     * the layout's own size is kept.
     */
    private float bgWidth = 0;
    private float bgHeight = 0;
    private float iconWidth = 0;
    private float iconHeight = 0;

    /**
     * Public and read directly by GifHandler; null when no GIF is playing.
     */
    public GifDrawable gifDrawable = null;
    private boolean animEnabled = false;
    private boolean isSliding = false;
    /**
     * When true at the end of the flip, the loop stops instead of scheduling the next slide;
     * startSlideAnimation resets it to false.
     */
    private boolean stopPending = false;

    private int translateDuration = 300;
    private int rotationDuration = 200;
    /**
     * Stays 0 unless anim_enable is 1, in which case the attribute default of 2000 ms replaces it.
     */
    private long animInterval = 0;

    private RollCallback listener;

    private ObjectAnimator rotationAnimator;

    /**
     * Attached only to the background request, so only the background can switch to a GIF; the
     * icon request has no listener.
     */
    ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

            super.onIntermediateImageSet(id, imageInfo);
            Logger.log("CustomPushEntry", "gif onIntermediateImageSet");
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            scheduleGifSwap(id, imageInfo, animatable);
        }

        // Each final image restarts a 2000 ms countdown for message 1, so repeated loads coalesce
        // into one swap. A null imageInfo skips scheduling. The URL is not checked here;
        // GifHandler decides whether a GIF swap applies.
        private void scheduleGifSwap(String id, ImageInfo imageInfo, Animatable animatable) {

            if (imageInfo == null) {
                return;
            }
            gifHandler.removeMessages(1);
            gifHandler.sendEmptyMessageDelayed(1, 2000);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            Logger.log("CustomPushEntry", "gif onFailure");
        }
    };

    private String imageUrl = "";
    private GifHandler gifHandler = new GifHandler(this);
    private CustomPushEntry.SlideHandler slideHandler = new SlideHandler(this);

    /**
     * Holds the view weakly so a pending delayed message does not keep a detached view alive; a
     * collected view makes the message a no-op.
     */
    private static class SlideHandler extends Handler {
        private WeakReference<CustomPushEntry> weakReference;
        public SlideHandler(CustomPushEntry view) {
            this.weakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomPushEntry customPushEntry = weakReference.get();
            if(customPushEntry == null) {
                return;
            }

            switch (msg.what) {
                // Message 0 is posted by the end of the flip animation, animInterval ms later, and
                // begins the next cycle.
                case 0:
                    customPushEntry.startSlideAnimation();
                    break;
            }
        }
    }

    /**
     * Message 1 swaps the background to a GIF from disk cache; message 0, posted 5000 ms after a
     * successful swap, starts that GIF if it is not already running.
     */
    private static class GifHandler extends Handler {
        private WeakReference<CustomPushEntry> weakReference;

        public GifHandler(CustomPushEntry view) {
            this.weakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomPushEntry customPushEntry = weakReference.get();

            if (customPushEntry == null) {
                return;
            }

            switch (msg.what) {
                case 0:
                    Logger.log("CustomPushEntry", "gif activity.gifDrawable=" + customPushEntry.gifDrawable);
                    if (customPushEntry.gifDrawable != null) {
                        Logger.log("CustomPushEntry", "gif activity.gifDrawable.isRunning()=" + customPushEntry.gifDrawable.isRunning());
                        if(!customPushEntry.gifDrawable.isRunning()) {
                            customPushEntry.gifDrawable.start();
                        }
                    }
                    break;
                case 1:
                    // Reads the URL stored by loadBgImage when the message runs, not when it was
                    // posted, so a newer load is the one checked.
                    String imageUrl = customPushEntry.imageUrl;
                    if (!StringUtils.isBlank(imageUrl)) {
                        if (imageUrl.endsWith(".gif")) {
                            if (customPushEntry.gifView != null) {
                                // The encoded cache key is built from the URL alone, so the lookup
                                // finds the cached file only if Fresco stored the download under
                                // that same key; otherwise cacheFile is null and nothing changes.
                                CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                                        .getEncodedCacheKey(ImageRequest.fromUri(Uri.parse(imageUrl)), customPushEntry.context);
                                File cacheFile = customPushEntry.getCachedGifFile(cacheKey);
                                Logger.log("CustomPushEntry", "gif cacheFile=" + cacheFile);
                                if (cacheFile != null) {
                                    File cachedGifFile = customPushEntry.getCachedGifFile(cacheKey);

                                    // A running GIF is stopped before it is replaced.
                                    if (customPushEntry.gifDrawable != null && customPushEntry.gifDrawable.isRunning()) {
                                        customPushEntry.gifDrawable.stop();
                                        customPushEntry.gifDrawable = null;
                                    }

                                    try {
                                        // Decoding from the cached file can throw IOException; in
                                        // that case the views keep their current visibility and no
                                        // start message is posted.
                                        customPushEntry.gifDrawable = new GifDrawable(cachedGifFile);
                                        customPushEntry.gifView.setImageDrawable(customPushEntry.gifDrawable);
                                        if (customPushEntry.gifView.getVisibility() != VISIBLE) {
                                            customPushEntry.gifView.setVisibility(VISIBLE);
                                        }
                                        if (customPushEntry.frescoBg.getVisibility() == VISIBLE) {
                                            customPushEntry.frescoBg.setVisibility(GONE);
                                        }
                                        customPushEntry.gifHandler.sendEmptyMessageDelayed(0, 5000);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Constructed from XML. The order matters: the layout is inflated and frontFrame found before
     * setupCameraDistance uses it, and attributes are read before the update methods apply them.
     */
    public CustomPushEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Fresco is initialized on every construction, with downsampling enabled so ResizeOptions
        // in the load methods can shrink decoded images.
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(this.context).setDownsampleEnabled(true).build());

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.custom_push_entry, null);
        addView(contentView);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        Logger.log("CustomPushEntry", "creenWidth=" + screenWidth + " screenHeight=" + screenHeight);
        frontFrame = (FrameLayout) findViewById(R.id.front_frame);
        backImage = (ImageView) findViewById(R.id.back_iv);
        gifView = (GifImageView) findViewById(R.id.custom_gif_bg);
        frescoBg = (SimpleDraweeView) findViewById(R.id.custom_fresco_bg);
        iconView = (SimpleDraweeView) findViewById(R.id.custom_fresco_icon);
        wordView = (TextView) findViewById(R.id.custom_tv_word);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomPushEntry);
        // Only the value 1 enables animation; any other value leaves startSlideAnimation and
        // stopAnimations as no-ops.
        int animEnabledInt = typedArray.getInt(R.styleable.CustomPushEntry_anim_enable, 0);
        if (animEnabledInt == 1) {
            animEnabled = true;
            setupCameraDistance();
            translateDuration = typedArray.getInteger(R.styleable.CustomPushEntry_translate_animation_duration, 300);
            rotationDuration = typedArray.getInteger(R.styleable.CustomPushEntry_rotation_animation_duration, 200);
            animInterval = typedArray.getInteger(R.styleable.CustomPushEntry_animation_interval, 2000);
        } else {
            animEnabled = false;
        }

        // 获取xml编辑器设置的值
        bgWidth = typedArray.getDimension(R.styleable.CustomPushEntry_bg_width, 0);
        bgHeight = typedArray.getDimension(R.styleable.CustomPushEntry_bg_height, 0);

        Drawable failureImage = typedArray.getDrawable(R.styleable.CustomPushEntry_bg_failure_image);
        Drawable placeholderImage = typedArray.getDrawable(R.styleable.CustomPushEntry_bg_placeholder_image);
        float cornerRadius = typedArray.getDimension(R.styleable.CustomPushEntry_bg_rounded_corner_radius, 0);
        Logger.log("CustomPushEntry","bg_width=" + bgWidth + " bg_height=" + bgHeight +
                " bg_failure_image=" + failureImage + " bg_placeholder_image=" + placeholderImage +
                        " bg_rounded_corner_radius=" + cornerRadius);

        iconWidth = typedArray.getDimension(R.styleable.CustomPushEntry_icon_width, 0);
        iconHeight = typedArray.getDimension(R.styleable.CustomPushEntry_icon_height, 0);

        Drawable iconFailureImage = typedArray.getDrawable(R.styleable.CustomPushEntry_icon_failure_image);
        Drawable iconPlaceholderImage = typedArray.getDrawable(R.styleable.CustomPushEntry_icon_placeholder_image);

        float dimension = context.getResources().getDimension(R.dimen.custom_icon_margin_top);
        // Falls back to a dimension resource, so iconMarginTop is -1 only if the attribute
        // explicitly gives -1.
        float iconMarginTop = typedArray.getDimension(R.styleable.CustomPushEntry_icon_margin_top, dimension);
        Logger.log("CustomPushEntry","icon_width=" + iconWidth + " icon_height=" + iconHeight +
                " icon_failure_image=" + iconFailureImage + " icon_placeholder_image=" + iconPlaceholderImage + " icon_margin_top=" + iconMarginTop);

        float wordHeight = typedArray.getDimension(R.styleable.CustomPushEntry_word_height, 0);
        // -1 is the "not set" marker checked in updateWordStyle; a real padding of -1 px cannot be
        // requested.
        float wordPaddingTop = typedArray.getDimension(R.styleable.CustomPushEntry_word_padding_top, -1);
        float wordSize = typedArray.getDimension(R.styleable.CustomPushEntry_word_size, 0);
        String wordText = typedArray.getString(R.styleable.CustomPushEntry_word_text);
        // 0 means unset, so a fully transparent color cannot be applied through this attribute.
        int wordColor = typedArray.getColor(R.styleable.CustomPushEntry_word_color, 0);
        // Defaults to 2, which shows the label.
        int wordVisible = typedArray.getInt(R.styleable.CustomPushEntry_word_visible, 2);
        typedArray.recycle();

        updateBackground(bgWidth, bgHeight, failureImage, placeholderImage, cornerRadius);
        updateIcon(iconWidth, iconHeight, iconFailureImage, iconPlaceholderImage, iconMarginTop);
        updateWordStyle(wordHeight, wordPaddingTop, wordSize, wordText, wordColor, wordVisible);
        Logger.log("CustomPushEntry","word_height=" + wordHeight + " word_padding_top=" + wordPaddingTop +
                " word_size=" + wordSize + " word_text=" + wordText + " word_color=" + wordColor);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. The view must already be
     * laid out with non-zero width and height, since Bitmap.createBitmap rejects zero dimensions.
     */
    private Bitmap captureView(View v) {
        SoftReference<Bitmap> bitmapSoftReference = new SoftReference<Bitmap>(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        if (bitmapSoftReference != null && bitmapSoftReference.get() != null) {
            Canvas canvas = new Canvas(bitmapSoftReference.get());
            v.draw(canvas);
            return bitmapSoftReference.get();
        }
        return null;
    }

    /**
     * Checks the main disk cache first, then the small-image cache, and returns the backing file
     * of the first hit. It returns null for a null key or when neither cache holds it. The cast
     * assumes the cache resource is file-backed.
     */
    private File getCachedGifFile(CacheKey cacheKey) {
        File file = null;
        Logger.log("CustomPushEntry", "gif cacheKey=" + cacheKey);
        if (cacheKey != null) {
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                file = ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)).getFile();
            } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
                file = ((FileBinaryResource) ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey)).getFile();
            }
        }
        return file;
    }

    /**
     * Each argument is applied only when it differs from its "unset" marker (0, -1 or null), so
     * XML defaults leave the layout's styling untouched.
     */
    private void updateWordStyle(float wordHeight, float wordPaddingTop, float wordSize, String wordText, int wordColor, int wordVisible) {

        if(wordView == null){
            return;
        }

        if (wordHeight != 0) {
            // A set height makes the label full width and pins it to the bottom of the frame.
            FrameLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) wordHeight);
            layoutParams.gravity = Gravity.BOTTOM;
            wordView.setLayoutParams(layoutParams);
        }
        if(wordPaddingTop != -1) {
            wordView.setPadding(0, (int) wordPaddingTop, 0, 0);
        }
        if (wordSize != 0) {
            // The size is already in pixels from getDimension, so it is applied as COMPLEX_UNIT_PX
            // to avoid being scaled a second time.
            wordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, wordSize);
        }
        if (wordText != null) {
            wordView.setText(wordText);
        }
        if (wordColor != 0) {
            wordView.setTextColor(wordColor);
        }
        // 0表示不显示也不占位置 1 表示不显示但占位置 其他值表示显示
        switch (wordVisible) {
            case 0:
                wordView.setVisibility(GONE);
                break;
            case 1:
                wordView.setVisibility(INVISIBLE);
                break;
            case 2:
            default:
                wordView.setVisibility(VISIBLE);
                break;

        }
    }

    /**
     * Width and height are applied only when both are non-zero.
     */
    private void updateBackground(float bgWidth, float bgHeight, Drawable failureImage, Drawable placeholderImage, float cornerRadius) {

        if (frescoBg == null || gifView == null) {
            return;
        }

        if(bgWidth != 0 && bgHeight != 0){
            // The same LayoutParams instance is given to both background views, so they always
            // share size and centring.
            FrameLayout.LayoutParams layoutParams = new LayoutParams((int) bgWidth, (int) bgHeight);
            layoutParams.gravity = Gravity.CENTER;
            frescoBg.setLayoutParams(layoutParams);
            gifView.setLayoutParams(layoutParams);
        }

        // 通用Fresco 数据绑定
        if (failureImage != null || placeholderImage != null) {
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
            if (failureImage != null && placeholderImage != null) {
                builder = builder.setPlaceholderImage(placeholderImage)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                builder = builder.setFailureImage(failureImage)
                        .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            } else if (failureImage != null) {
                builder = builder.setFailureImage(failureImage)
                        .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            } else if (placeholderImage != null) {
                builder = builder.setPlaceholderImage(placeholderImage)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            }
            GenericDraweeHierarchy hierarchy = builder
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setRoundingParams(RoundingParams.fromCornersRadius(cornerRadius))
                    .build();
            frescoBg.setHierarchy(hierarchy);
        }
    }

    /**
     * The flip runs in two halves on frontFrame's rotationX. With false it turns 0 to -180
     * degrees, and its end starts the true half, which turns 180 to 0, so the frame looks like one
     * full turn over 2 × rotationDuration. Listeners are added after start(), which works because
     * the end is reported later on the UI thread.
     */
    private void startRotationAnimation(final boolean showBack) {
        Logger.log(getClass().getSimpleName(), "startRotationAnimation mIsShowBack:" + showBack);

        if (!showBack) {
            rotationAnimator = ObjectAnimator.ofFloat(frontFrame, "rotationX", 0.0f, -180.0f);
            rotationAnimator.setDuration(rotationDuration);
            rotationAnimator.setInterpolator(new AccelerateInterpolator());
            rotationAnimator.start();
            rotationAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    super.onAnimationEnd(animation);
                    startRotationAnimation(true);
                }
            });
        } else {
            rotationAnimator = ObjectAnimator.ofFloat(frontFrame, "rotationX", 180.0f, 0.0f);
            rotationAnimator.setDuration(rotationDuration);
            rotationAnimator.setInterpolator(new AccelerateInterpolator());
            rotationAnimator.start();
            rotationAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    super.onAnimationEnd(animation);
                    // The callback fires once per cycle, after the second half of the flip.
                    if (listener != null) {
                        listener.onAction();
                    }
                    if (stopPending) {
                        slideHandler.removeMessages(0);
                        stopAnimations();
                    } else {
                        // With the defaults, the next slide starts 2000 ms after the flip ends, so
                        // slides begin every 300 + 200 + 200 + 2000 = 2700 ms.
                        isSliding = false;
                        slideHandler.sendEmptyMessageDelayed(0, animInterval);
                    }
                }
            });
        }
    }

    /**
     * If an icon size is given, it is used with the margin. If not, but a margin exists, the
     * 72-size dimension resources supply the size so the margin can be applied. Because
     * iconMarginTop defaults to a resource value, the second branch normally runs when no size is
     * set.
     */
    private void updateIcon(float iconWidth, float iconHeight, Drawable failureImage,
                            Drawable placeholderImage, float iconMarginTop) {

        if (iconView == null) {
            return;
        }

        // 头像
        if (iconWidth != 0 && iconHeight != 0) {
            FrameLayout.LayoutParams layoutParams = new LayoutParams((int) iconWidth, (int) iconHeight);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            if(iconMarginTop != -1) {
                layoutParams.setMargins(0, (int) iconMarginTop, 0, 0);
            }
            iconView.setLayoutParams(layoutParams);
        } else if (iconMarginTop != -1) {
            FrameLayout.LayoutParams layoutParams = new LayoutParams(
                    (int) context.getResources().getDimension(R.dimen.custom_icon_width_72),
                    (int)context.getResources().getDimension(R.dimen.custom_icon_height_72));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.setMargins(0, (int) iconMarginTop, 0, 0);
            iconView.setLayoutParams(layoutParams);
        }

        // 通用Fresco 数据绑定
        if (failureImage != null || placeholderImage != null) {
            GenericDraweeHierarchyBuilder iconBuilder = new GenericDraweeHierarchyBuilder(getResources());
            if (failureImage != null && placeholderImage != null) {
                iconBuilder = iconBuilder.setPlaceholderImage(placeholderImage)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                iconBuilder = iconBuilder.setFailureImage(failureImage)
                        .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            } else if (failureImage != null) {
                iconBuilder = iconBuilder.setFailureImage(failureImage)
                        .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            } else if (placeholderImage != null) {
                iconBuilder = iconBuilder.setPlaceholderImage(placeholderImage)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            }
            GenericDraweeHierarchy hierarchy = iconBuilder
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .build();
            iconView.setHierarchy(hierarchy);
        }
    }
    
    /**
     * The camera distance is scaled by density so the perspective looks the same across screens,
     * for example 16000 × 2.0 = 32000 on a density-2 display. A large distance keeps the rotationX
     * flip from looking strongly distorted.
     */
    private void setupCameraDistance() {
        float zoom = 16000;
        float density = getResources().getDisplayMetrics().density;
        frontFrame.setCameraDistance(zoom * density);
    }

    /**
     * Listeners are removed before end() because end() reports onAnimationEnd. With listeners
     * still attached, that would start the next flip half or post the next slide.
     */
    private void stopAnimations() {
        if (!animEnabled) {
            return;
        }
        isSliding = false;
        if (rotationAnimator != null) {
            rotationAnimator.removeAllListeners();
            rotationAnimator.pause();
            rotationAnimator.end();
        }
        // Cancels any slide still in progress and hides the snapshot, leaving frontFrame as the
        // only visible content.
        backImage.clearAnimation();
        frontFrame.clearAnimation();
        backImage.setVisibility(GONE);
    }

    /**
     * Does nothing if no GIF has been decoded yet or it is already running.
     */
    public void startGifAnimation() {
        if (gifDrawable != null && !gifDrawable.isRunning()) {
            gifDrawable.start();
        }
    }

    /**
     * Blank URLs are ignored and keep the current background. Otherwise all pending GIF messages
     * are cancelled and any running GIF is stopped and hidden before the new request. This keeps a
     * swap scheduled for an older URL from replacing the new image.
     */
    public void loadBgImage(String imageUrl, int defaultWidth, int defaultHeight) {
        if (StringUtils.isBlank(imageUrl)) {
            return;
        }

        gifHandler.removeCallbacksAndMessages(null);
        if (gifView != null) {
            if(gifDrawable != null && gifDrawable.isRunning()) {
                gifDrawable.stop();
                gifDrawable = null;
            }
            if (gifView.getVisibility() == VISIBLE) {
                gifView.setVisibility(GONE);
            }
        }
        // Stored before the request so that GifHandler, running 2000 ms after the final image,
        // reads this URL.
        this.imageUrl = imageUrl;
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(this.imageUrl))
                .setResizeOptions(new ResizeOptions(defaultWidth, defaultHeight))
                .setAutoRotateEnabled(true)
                .setLocalThumbnailPreviewsEnabled(true)
                .build();
        // Reusing the old controller lets Fresco recycle it. The listener triggers the delayed GIF
        // swap.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setOldController(frescoBg.getController())
                .setImageRequest(request)
                .build();
        frescoBg.setController(controller);
        if (frescoBg.getVisibility() != VISIBLE) {
            frescoBg.setVisibility(VISIBLE);
        }
    }

    /**
     * Expects frontFrame to be laid out, because both its height and the snapshot depend on its
     * current size. The front moves up by its full height while the snapshot moves up from one
     * frame-height below to rest in place, each taking translateDuration.
     */
    public void startSlideAnimation() {
        if (!animEnabled) {
            return;
        }
        isSliding = true;
        stopPending = false;
        Animation backAnimation;
        backImage.setVisibility(VISIBLE);
        backImage.setImageBitmap(captureView(frontFrame));

        Animation translateAnimation = new TranslateAnimation(0, 0, 0, -1 * frontFrame.getHeight());
        translateAnimation.setDuration(translateDuration);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        backAnimation = new TranslateAnimation(0, 0, frontFrame.getHeight(), 0);
        backAnimation.setDuration(translateAnimation.getDuration());
        backAnimation.setInterpolator(translateAnimation.getInterpolator());
        frontFrame.startAnimation(translateAnimation);
        backImage.startAnimation(backAnimation);
        // The listener is attached after startAnimation; this still works because the end is
        // reported on a later frame.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the snapshot before the flip leaves only frontFrame visible while it
                // rotates.
                backImage.setVisibility(GONE);
                startRotationAnimation(false);
            }
        });
    }

    /**
     * Blank URLs are ignored. There is no controller listener, so a GIF icon is never swapped to a
     * GifDrawable the way the background is.
     */
    public void loadIconImage(String imageUrl, int defaultWidth, int defaultHeight) {

        if (StringUtils.isBlank(imageUrl)) {
            return;
        }

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setResizeOptions(new ResizeOptions(defaultWidth, defaultHeight))
                .setAutoRotateEnabled(true)
                .setLocalThumbnailPreviewsEnabled(true)
                .build();

        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(iconView.getController())
                .setImageRequest(request)
                .build();
        iconView.setController(controller);
    }

    /**
     * An unset (0) height falls back to 139. The float is truncated, so 139.7 px becomes 139.
     */
    public int getBgHeight() {
        int height = (int) bgHeight;
        if (height == 0) {
            height = 139;
        }
        return height;
    }

    /**
     * An unset (0) width falls back to 213, again truncating any fraction.
     */
    public int getBgWidth() {
        int width = (int) bgWidth;
        if (width == 0) {
            width = 213;
        }
        return width;
    }

    /**
     * The icon getters use 72 for both sides when the attribute was absent.
     */
    public int getIconHeight() {
        int height = (int) iconHeight;
        if (height == 0) {
            height = 72;
        }
        return height;
    }

    public int getIconWidth() {
        int width = (int) iconWidth;
        if (width == 0) {
            width = 72;
        }
        return width;
    }

    /**
     * Cancels pending GIF messages first, so a swap scheduled by an earlier load cannot hide this
     * drawable. It then shows frescoBg and stops and hides any GIF.
     */
    public void setBg(Drawable bgDrawable) {
        gifHandler.removeCallbacksAndMessages(null);
        if (frescoBg != null) {
            frescoBg.setImageDrawable(bgDrawable);
            if (frescoBg.getVisibility() != VISIBLE) {
                frescoBg.setVisibility(VISIBLE);
            }
        }
        if (gifView != null) {
            if(gifDrawable != null && gifDrawable.isRunning()) {
                gifDrawable.stop();
                gifDrawable = null;
            }
            if (gifView.getVisibility() == VISIBLE) {
                gifView.setVisibility(GONE);
            }
        }
    }

    public void setIcon(Drawable iconDrawable) {
        iconView.setImageDrawable(iconDrawable);
    }

    /**
     * Called once per animation cycle, after the flip completes; passing null turns the callback
     * off.
     */
    public void setListener(RollCallback listener) {
        this.listener = listener;
    }

    public void setWord(String word) {
        wordView.setText(word);
    }
}
