/*
 * A stateless singleton. It reports whether width is less than 1.65 times height, and for a frame
 * size it picks the width dimen, height dimen and focus drawable.
 */
package com.teldefen.m07_2_8.battery;

import com.allwinner.theatreplayer.launcher.R;

/**
 * Picks the layout family from the screen's shape and the focus frame art from its size.
 */
public class ScreenSizeHelper {
    /** 1280x800 (1.6) falls below and takes the r6 layouts; 1024x600 (1.71) and wider take r7. */
    private static final float ASPECT_THRESHOLD = 1.65f;
    /** Frame sizes from this up (30 on 1280x800) take the large frame; 1024x600 gives 23.4. */
    private static final float LARGE_FRAME = 27f;

    private static ScreenSizeHelper instance;

    public static ScreenSizeHelper getInstance() {
        if (instance == null) {
            synchronized (ScreenSizeHelper.class) {
                if (instance == null) {
                    instance = new ScreenSizeHelper();
                }
            }
        }
        return instance;
    }

    /** An unmeasured screen (0 x 0) is not below the threshold. */
    public boolean isAspectBelowThreshold(int width, int height) {
        // Multiplying instead of dividing avoids a zero height. For example, 1280 < 800 × 1.65 =
        // 1320 is true, and 1024 < 600 × 1.65 = 990 is false.
        return width < height * ASPECT_THRESHOLD;
    }

    public int getWidthDimen(float frameSize) {
        // All three getters use the same cut-off of 27, so the width, height and drawable always
        // come from the same size class.
        return frameSize >= LARGE_FRAME ? R.dimen.focus_pad_w_large : R.dimen.focus_pad_w_small;
    }

    public int getHeightDimen(float frameSize) {
        return frameSize >= LARGE_FRAME ? R.dimen.focus_pad_h_large : R.dimen.focus_pad_h_small;
    }

    public int getFocusDrawable(float frameSize) {
        return frameSize >= LARGE_FRAME ? R.drawable.focus_frame_large : R.drawable.focus_frame_small;
    }
}
