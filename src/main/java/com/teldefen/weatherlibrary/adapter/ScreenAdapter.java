/*
 * Rescales display density so that the screen width equals a given number of dp. The new values
 * are written into both the application's metrics and the metrics of the supplied Resources.
 */
package com.teldefen.weatherlibrary.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

public class ScreenAdapter {

	/**
	 * Records the application's density from the first call only.
	 */
	private static  float baseDensity = 0f;
	private static final String TAG = ScreenAdapter.class
			.getSimpleName();
	
	public static Resources adaptWidth(Activity activity,
			Resources originResource,float dip) {

		try {
			DisplayMetrics dm = activity.getApplication().getResources()
					.getDisplayMetrics();
			DisplayMetrics ndm = originResource.getDisplayMetrics();
			// Example: a screen 1080 pixels wide with dip 360 gives density 3.0, and applyDensity
			// then sets densityDpi to 480.
			float targetDensity = dm.widthPixels / dip;

			if (baseDensity == 0) {
				baseDensity = dm.density;
				Log.d(TAG, "targetDensity=" + targetDensity);
			}
			applyDensity(dm, ndm, targetDensity);
		} catch (Exception e) {
			// Any failure is logged, and the same Resources object is still returned.
			Log.i(TAG, "adaptWidth exception " + e);
		}

		return originResource;

	}
	
	private static void applyDensity(DisplayMetrics dm, DisplayMetrics ndm,
			float targetDensity) {
		int targetDensityDpi = (int) (160 * targetDensity);
		dm.density = ndm.density = targetDensity;
		dm.scaledDensity = ndm.scaledDensity = targetDensity;
		dm.densityDpi = ndm.densityDpi = targetDensityDpi;
	}

}
