/*
 * Cycles a list of drawable resources on two stacked Fresco image views, the front one showing the
 * current frame and the back one bringing in the next. setFrames stores the frames and shows the
 * current one. rollNext slides the front view up while the back view slides in from below, copies
 * the new frame to the front view, then flips the front view about its X axis in two half-turns.
 * When the flip ends it notifies the RollCycleListener and, unless requestStop was called, posts
 * message 0 to the handler after animationInterval, and that message calls rollNext again.
 * isAnimating and stopRequested are shared by requestStop and the animation callbacks to decide
 * where the loop ends.
 */
package com.teldefen.custom_controllibrary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import com.teldefen.common.Logger;
import com.teldefen.custom_controllibrary.R;

import java.lang.ref.WeakReference;

/**
 * 一个自定义可滚动的图片展示控件
 */
public class CustomRollEntry extends FrameLayout {

    private Context context;
    private SimpleDraweeView frontView;
    private SimpleDraweeView backView;
    /**
     * Drawable resource ids in roll order; setFrames stores the caller's array itself, not a copy.
     */
    private int[] frameImages;
    /**
     * Index into frameImages of the frame the front view shows; rollNext advances it and wraps to
     * 0.
     */
    private int frameIndex = 0;
    /**
     * Durations are in milliseconds; the constructor overwrites all three from XML attributes, so
     * these initial values only matter before that.
     */
    private int translateDuration = 300;
    private int rotationDuration = 200;
    private long animationInterval = 0;
    private ObjectAnimator rotationAnimator;
    /**
     * Set by setFrames; while false, rollNext, stopAnimations and requestStop return at once.
     */
    private boolean hasFrames = false;
    private RollCycleListener cycleListener;
    /**
     * True from the start of rollNext until the second half-turn ends or stopAnimations runs;
     * requestStop uses it to choose between removing the pending message and deferring to the
     * flip-end callback.
     */
    private boolean isAnimating = false;
    private boolean stopRequested = false;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so
     * rollNext runs on that thread.
     */
    private RollHandler handler = new RollHandler(this);


    /**
     * Holds the view only weakly, so a pending delayed roll does not keep a detached view alive; a
     * message whose view is gone is dropped, and what values other than 0 are ignored.
     */
    private static class RollHandler extends Handler {
        private WeakReference<CustomRollEntry> ownerRef;

        public RollHandler(CustomRollEntry view) {
            ownerRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomRollEntry view = ownerRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    view.rollNext();
                    break;
            }
        }
    }

    public CustomRollEntry(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        // Initialized before the inflate below because the layout contains SimpleDraweeViews.
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context).setDownsampleEnabled(true).build());
        // Inflated with no parent and then added, so the layout's root becomes a child of this
        // FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_roll_entry, null);
        addView(view);

        frontView = (SimpleDraweeView) findViewById(R.id.custom_roll_fresco_front);
        backView = (SimpleDraweeView) findViewById(R.id.custom_roll_fresco_back);
        // Must run after frontView is found, since it sets that view's camera distance.
        initCameraDistance();

        TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.CustomPushEntry);
        float w = ta.getDimension(R.styleable.CustomPushEntry_bg_width, 0);
        float h = ta.getDimension(R.styleable.CustomPushEntry_bg_height, 0);
        Drawable failureDrawable = ta.getDrawable(R.styleable.CustomPushEntry_bg_failure_image);
        Drawable placeholderDrawable = ta.getDrawable(R.styleable.CustomPushEntry_bg_placeholder_image);
        float cornersRadius = ta.getDimension(R.styleable.CustomPushEntry_bg_rounded_corner_radius, 0);
        translateDuration = ta.getInteger(R.styleable.CustomPushEntry_translate_animation_duration, 300);
        rotationDuration = ta.getInteger(R.styleable.CustomPushEntry_rotation_animation_duration, 200);
        // If the attribute is missing, there is a 2000 ms pause between the end of one flip and
        // the next roll.
        animationInterval = ta.getInteger(R.styleable.CustomPushEntry_animation_interval, 2000);
        ta.recycle();

        applyStyle(w, h, failureDrawable, placeholderDrawable, cornersRadius);
    }

    /**
     * A size is applied only when width and height are both non-zero, e.g. 200 by 100 px gives
     * both views a centered 200x100 box. When neither drawable is given, the hierarchy is left as
     * inflated and the corner radius is not applied.
     */
    private void applyStyle(float width, float height, Drawable failureDrawable, Drawable placeholderDrawable, float imageRoundedCornersRadius) {
        if (frontView == null || backView == null) {
            return;
        }

        if (width != 0 && height != 0) {
            FrameLayout.LayoutParams lpParams = new FrameLayout.LayoutParams((int)width,(int)height);
            lpParams.gravity = Gravity.CENTER;
            frontView.setLayoutParams(lpParams);
            backView.setLayoutParams(lpParams);
        }

        if (failureDrawable == null && placeholderDrawable == null) {
            return;
        }

        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(this.getResources());
        if (failureDrawable != null && placeholderDrawable != null) {
            builder = builder.setPlaceholderImage(placeholderDrawable).setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            builder = builder.setFailureImage(failureDrawable).setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        } else if (failureDrawable == null) {
            if (placeholderDrawable != null) {
                builder = builder.setPlaceholderImage(placeholderDrawable).setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            } else {
                return;
            }
        } else { //placeholderDrawable ==null
            builder = builder.setFailureImage(failureDrawable).setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        }
        GenericDraweeHierarchy hierarchy = builder
                .setRoundingParams(RoundingParams.fromCornersRadius(imageRoundedCornersRadius))
                .build();
        frontView.setHierarchy(hierarchy);
        // Each view gets its own hierarchy, which holds the image that view shows.
        backView.setHierarchy(builder.build());
    }

    /**
     * With showBack false the front view turns from 0 to -180 degrees, and its end listener calls
     * this method with true, which turns it from 180 back to 0, so a full flip takes twice
     * rotationDuration (400 ms by default).
     */
    private void startRotationAnimation(boolean showBack) {
        Logger.log(getClass().getSimpleName(),"startRotationAnimation mIsShowBack:" + showBack);
        if (!showBack) {
            rotationAnimator = ObjectAnimator.ofFloat(frontView, "rotationX", 0.0f, -180.0f);
            rotationAnimator.setDuration(rotationDuration);
            rotationAnimator.setInterpolator(new AccelerateInterpolator());
            rotationAnimator.start();
            rotationAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    startRotationAnimation(true);
                }
            });
        } else {
            rotationAnimator = ObjectAnimator.ofFloat(frontView, "rotationX", 180.0f, 0.0f);
            rotationAnimator.setDuration(rotationDuration);
            rotationAnimator.setInterpolator(new AccelerateInterpolator());
            rotationAnimator.start();
            rotationAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (cycleListener != null) {
                        cycleListener.onFlipEnd();
                    }
                    // Drops the next scheduled roll and resets state; stopAnimations also clears
                    // isAnimating.
                    if (stopRequested){
                        handler.removeMessages(0);
                        stopAnimations();
                        return;
                    }

                    // Clearing isAnimating before scheduling lets a later requestStop cancel the
                    // pending message directly.
                    isAnimating = false;
                    handler.sendEmptyMessageDelayed(0, animationInterval);
                }
            });
        }
    }


    /**
     * Camera distance is 16000 times the screen density, e.g. 32000 at density 2.0; a larger
     * distance flattens the perspective of the X-axis rotation. Only frontView rotates, so only it
     * gets the distance.
     */
    private void initCameraDistance() {
        int distance = 16000;
        float scale = getResources().getDisplayMetrics().density * distance;
        frontView.setCameraDistance(scale);
    }

    private void stopAnimations() {
        if (!hasFrames) {
            return;
        }

        isAnimating = false;
        if (rotationAnimator != null) {
            // Listeners are removed before end() because end() fires onAnimationEnd, which would
            // otherwise start the second half-turn or schedule another roll.
            rotationAnimator.removeAllListeners();
            rotationAnimator.pause();
            rotationAnimator.end();
        }
        backView.clearAnimation();
        frontView.clearAnimation();
        backView.setVisibility(GONE);
    }

    /**
     * Advances frameIndex with wrap-around (with 3 frames, index 2 becomes 0), loads that frame
     * into the back view and slides it up from one view height below while the front view slides
     * up by its height with the same duration and interpolator. Before layout getHeight is 0 and
     * neither view visibly moves.
     */
    public void rollNext() {
        if (!hasFrames) {
            return;
        }

        isAnimating = true;
        stopRequested = false;

        if (frameImages != null && frameImages.length > 0) {
            frameIndex = frameIndex + 1;
            if (frameIndex >= frameImages.length) {
                frameIndex = 0;
            }

            backView.setImageResource(frameImages[frameIndex]);
            backView.setVisibility(VISIBLE);
            Animation frontAnimation = new TranslateAnimation(0, 0, 0, -1 * frontView.getHeight());
            frontAnimation.setDuration(translateDuration);
            frontAnimation.setInterpolator(new AccelerateInterpolator());
            Animation bottomAnimation = new TranslateAnimation(0, 0, frontView.getHeight(), 0);
            bottomAnimation.setDuration(frontAnimation.getDuration());
            bottomAnimation.setInterpolator(frontAnimation.getInterpolator());
            frontView.startAnimation(frontAnimation);
            backView.startAnimation(bottomAnimation);

            frontAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The front view takes the same frame the back view showed, so hiding the back
                    // view leaves that frame on screen before the flip starts.
                    backView.setVisibility(GONE);
                    frontView.setImageResource(frameImages[frameIndex]);
                    startRotationAnimation(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * A null or empty array disables the control. The array is kept by reference and frameIndex is
     * kept, unless it is past the new array's end, when it restarts at 0. This only shows a frame;
     * rollNext starts rolling.
     */
    public void setFrames(int[] frames, RollCycleListener cycleListener) {
        if (frames == null || frames.length <= 0) {
            hasFrames = false;
            return;
        }
        if (frameIndex >= frames.length) {
            frameIndex = 0;
        }

        hasFrames = true;
        this.frameImages = frames;
        // A null listener is allowed; the flip-end callback then skips the notification.
        this.cycleListener = cycleListener;
        frontView.setImageResource(frames[frameIndex]);
        backView.setVisibility(GONE);
    }

    /**
     * During a roll only the flag is set and the flip-end callback stops the loop; between rolls,
     * every pending message is removed so the delayed rollNext never runs. A later rollNext clears
     * the flag and restarts rolling.
     */
    public void requestStop() {
        if (!hasFrames) {
            return;
        }

        stopRequested = true;
        if (!isAnimating) {
            handler.removeCallbacksAndMessages(null);
        }
    }

}
