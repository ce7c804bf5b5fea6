package com.teldefen.baseactivitylibrary.controller;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldefen.weatherlibrary.WeatherInterface;

/**
 * 天气功能控制模块
 */
public class WeatherModule {
	/**
	 * Call this first; the other methods have no guard and call getInstance with this context each
	 * time.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	private Context context = null;

	public void bindWeatherViews(TextView c, TextView p, ImageView i, TextView h, TextView cap, int[] w) {
		WeatherInterface.getInstance(context).setup(c, p, i, h, cap, w);
	}

	public void setAnimated(boolean enabled) {
		WeatherInterface.getInstance(context).setNetworkStatus(enabled);
	}

	public void refresh() {
		WeatherInterface.getInstance(context).startWeather();
	}

	public String getWeatherText() {
		return WeatherInterface.getInstance(context).getUpdateTime();
	}
}
