/*
 * A view with no content of its own that hands its drawing to the effect bridge; setFocusView
 * resets the old view's scale, scales the new one, then asks the bridge to move the frame.
 */
package com.teldefen.switchmodule.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.teldefen.switchmodule.effects.OpenEffectBridge;

/**
 * Laid over a page; its effect bridge draws the focus frame around the focused view.
 */
public class MainUpView extends View {
    private OpenEffectBridge effectBridge;

    public MainUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the bridge to this view at once, before any other bridge call needs the host.
     */
    public void setEffectBridge(OpenEffectBridge bridge) {
        effectBridge = bridge;
        bridge.onInitBridge(this);
        invalidate();
    }

    public OpenEffectBridge getEffectBridge() {
        return effectBridge;
    }

    /**
     * Scales newView, returns oldView (null on the first focus) to its size and moves the frame.
     */
    public void setFocusView(View newView, View oldView, float scale) {
        if (oldView != null) {
            setUnFocusView(oldView);
        }
        // Scale is set before onFocusView because the bridge sizes the frame from the view's
        // current scale.
        newView.setScaleX(scale);
        newView.setScaleY(scale);
        // effectBridge has no null check here, so setEffectBridge must have been called first.
        effectBridge.onFocusView(newView);
    }

    public void setUnFocusView(View view) {
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (effectBridge != null) {
            effectBridge.onDrawMainUpView(canvas);
        }
    }
}
