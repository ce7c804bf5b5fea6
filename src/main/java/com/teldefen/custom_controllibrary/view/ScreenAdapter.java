/*
 * Overrides display density so that the screen width always spans designWidth density units. For
 * example, a 1080 px wide screen with designWidth 360 gives density 3.0 and densityDpi 480. Both
 * the application's and the given resources' DisplayMetrics are overwritten in place. Errors are
 * only logged, and the same resources object is returned either way.
 */
package com.teldefen.custom_controllibrary.view;

import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

public class ScreenAdapter {
    private static final String TAG;
    /**
     * The value stays at 0 until the first successful call stores the application's density at
     * that time.
     */
    private static float baseDensity;

    public ScreenAdapter() {
    }

    public static Resources adaptWidth(Application application, Resources resources, float designWidth) {
        try {
            DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
            DisplayMetrics activityDisplayMetrics = resources.getDisplayMetrics();
            float targetDensity = (float) appDisplayMetrics.widthPixels / designWidth;
            // Only the first call records the density, before applyDensity overwrites it.
            if (baseDensity == 0.0F) {
                baseDensity = appDisplayMetrics.density;
                Log.d(TAG, "targetDensity=" + targetDensity);
            }

            applyDensity(appDisplayMetrics, activityDisplayMetrics, targetDensity);
        } catch (Exception e) {
            Log.i(TAG, "adaptWidth exception " + e);
        }

        return resources;
    }

    private static void applyDensity(DisplayMetrics appDm, DisplayMetrics activityDm, float targetDensity) {
        // DENSITY_DEFAULT is 160, so a target of 2.5 gives 400 dpi.
        int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);
        appDm.density = targetDensity;
        appDm.scaledDensity = targetDensity;
        appDm.densityDpi = targetDensityDpi;
        activityDm.density = targetDensity;
        activityDm.scaledDensity = targetDensity;
        activityDm.densityDpi = targetDensityDpi;
    }

    static {
        TAG = "f";
    }
}
