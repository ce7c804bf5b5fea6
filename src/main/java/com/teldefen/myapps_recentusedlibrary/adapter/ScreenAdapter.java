/*
 * Rescales display density so that designWidth density-independent units span the application's
 * screen width in pixels. The new density, scaled density and dpi are written in place into both
 * the application's metrics and the passed Resources' metrics, and that same Resources object is
 * returned.
 */
package com.teldefen.myapps_recentusedlibrary.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * 按屏幕宽度调整显示密度，用于屏幕适配
 */
public class ScreenAdapter {

	private static final String tag = "c";
	private static float  baseDensity ;
	public  static Resources adaptWidth(Activity activity,Resources res,float designWidth){
		try{
			Application application = activity.getApplication();
			
			DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
			DisplayMetrics activityDisplayMetrics = res.getDisplayMetrics();
			
			// For example, a 1080-pixel-wide screen with designWidth 360 gives density 3.0.
			// applyDensity then sets densityDpi to 160 × 3.0 = 480.
			float targetDensity = (float)appDisplayMetrics.widthPixels / designWidth;
			
			// baseDensity keeps the application density seen on the first call, before any change
			// is applied to it.
			if (ScreenAdapter.baseDensity == 0f) {
				ScreenAdapter.baseDensity = appDisplayMetrics.density;
				Log.d(tag, "targetDensity="+targetDensity);
			}
			
			applyDensity(appDisplayMetrics, activityDisplayMetrics,targetDensity);
			return res;
			
			
		}catch (Exception e) {
			// On any exception the same res is returned and nothing is rethrown.
			Log.i(tag, "adaptWidth exception "+e);
			return res;
		}
		
	}
	private static void applyDensity(DisplayMetrics appDm, DisplayMetrics activityDm , float targetDensity) {
		// scaledDensity is set equal to density, so text scales by the same factor as every other
		// dimension.
		float targetScaledDensity = targetDensity;
		int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);
		
		appDm.density = targetDensity;
		appDm.scaledDensity = targetScaledDensity;
		appDm.densityDpi = targetDensityDpi;
		
		activityDm.density = targetDensity;
		activityDm.scaledDensity = targetScaledDensity;
		activityDm.densityDpi = targetDensityDpi;
		
	}

}
