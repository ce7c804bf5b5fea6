/*
 * Builds the two translate animations used to hide and reveal a view vertically. Slide-out moves
 * the view down by its own height in 50 ms, slowing down as it goes. Slide-in comes up from one
 * height below in 10 ms, speeding up as it goes. Both keep their end position and report to the
 * given listener.
 */
package com.teldefen.custom_controllibrary.view.control;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class SlideAnimations {
    public SlideAnimations() {
    }

    public static Animation createSlideOut(Animation.AnimationListener listener) {
        // Moves vertically only, from its own position down by one own height.
        Animation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        slideOut.setDuration(50L);
        // Because of fill-after, the view stays drawn one height lower until another animation
        // replaces this one.
        slideOut.setFillAfter(true);
        slideOut.setFillBefore(false);
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        slideOut.setInterpolator(interpolator);
        slideOut.setAnimationListener(listener);
        return slideOut;
    }

    public static Animation createSlideIn(Animation.AnimationListener listener) {
        // This animation runs from one own height below back to the view's own position, the
        // reverse of slide-out.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        slide.setDuration(10L);
        slide.setFillAfter(true);
        slide.setFillBefore(false);
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        slide.setInterpolator(interpolator);
        slide.setAnimationListener(listener);
        return slide;
    }
}
