/*
 * Animates and draws a focus frame for a host view: onInitBridge stores the host, which every
 * other method then uses, so it must run first. onFocusView works out the focused view's scaled
 * bounds in host coordinates, grows them by the padding and animates the shared frame rect toward
 * them, invalidating the host each step. onDrawMainUpView paints the drawable at that frame unless
 * hidden, and each new focus cancels the running move.
 */
package com.teldefen.switchmodule.effects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Draws the focus frame of a MainUpView: the up-rect drawable around the focused view, grown by
 * the padding, moving to each new view over tranDurAnimTime ms.
 */
public class OpenEffectBridge {
    private View upView;
    private Drawable upRect;
    private RectF padding = new RectF();
    private Rect frame = new Rect();
    /**
     * Read only when a move starts, so a change applies from the next onFocusView on.
     */
    private int tranDurAnimTime = 300;
    private boolean hidden;
    private Animator animator;
    private NewAnimatorListener animatorListener;

    public interface NewAnimatorListener {
        void onAnimationStart(OpenEffectBridge bridge, View view, Animator animator);

        void onAnimationEnd(OpenEffectBridge bridge, View view, Animator animator);
    }

    public void onInitBridge(View view) {
        upView = view;
    }

    public void setUpRectResource(int resId) {
        upRect = upView.getResources().getDrawable(resId);
        upView.invalidate();
    }

    public void setDrawUpRectPadding(RectF rect) {
        padding = rect;
    }

    public void setTranDurAnimTime(int time) {
        tranDurAnimTime = time;
    }

    public int getTranDurAnimTime() {
        return tranDurAnimTime;
    }

    /**
     * true hides the frame, false shows it.
     */
    public void setVisibleWidget(boolean hide) {
        hidden = hide;
        upView.invalidate();
    }

    public void clearAnimator() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public void setOnAnimatorListener(NewAnimatorListener listener) {
        animatorListener = listener;
    }

    public void onFocusView(final View view) {
        // Android delivers onAnimationEnd for a cancelled animator too, so the listener gets an
        // end for the interrupted move before the new move's start.
        clearAnimator();
        int[] up = new int[2];
        int[] at = new int[2];
        upView.getLocationInWindow(up);
        view.getLocationInWindow(at);
        int left = at[0] - up[0];
        int top = at[1] - up[1];
        // Example: a view 100,50 from the host's corner, 200x100 at scale 1.1, with padding 10 on
        // each side gives the rect 90,40 to 330,170.
        Rect to = new Rect((int) (left - padding.left), (int) (top - padding.top),
                (int) (left + view.getWidth() * view.getScaleX() + padding.right),
                (int) (top + view.getHeight() * view.getScaleY() + padding.bottom));
        // Starts from a copy of the frame as last drawn, so an interrupted move carries on from
        // there instead of jumping.
        ValueAnimator move = ValueAnimator.ofObject(new RectEvaluator(), new Rect(frame), to);
        move.setDuration(tranDurAnimTime);
        move.addUpdateListener(a -> {
            frame = (Rect) a.getAnimatedValue();
            upView.invalidate();
        });
        move.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator a) {
                if (animatorListener != null) {
                    animatorListener.onAnimationStart(OpenEffectBridge.this, view, a);
                }
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd(OpenEffectBridge.this, view, a);
                }
            }
        });
        animator = move;
        move.start();
    }

    public void onDrawMainUpView(Canvas canvas) {
        // Nothing is drawn until a drawable is set; before the first focus the frame is an empty
        // rect at 0,0.
        if (!hidden && upRect != null) {
            upRect.setBounds(frame);
            upRect.draw(canvas);
        }
    }
}
