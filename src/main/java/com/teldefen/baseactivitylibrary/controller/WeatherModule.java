/*
 * Forwards weather view binding, network status, refresh and province lookup to the
 * WeatherInterface instance obtained for the context set by setContext.
 */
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
	 * Call this before the other methods; each one fetches WeatherInterface with this context,
	 * which is null until it is set.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	private Context context = null;

	public void bindWeatherViews(TextView cityView, TextView conditionView, ImageView iconView, TextView windView, TextView tempView, int[] weatherIds) {
		WeatherInterface.getInstance(context).setup(cityView, conditionView, iconView, windView, tempView, weatherIds);
	}

	public void setNetworkStatus(boolean hasNetwork) {
		WeatherInterface.getInstance(context).setNetworkStatus(hasNetwork);
	}

	public void refresh() {
		WeatherInterface.getInstance(context).startWeather();
	}

	/**
	 * Returns whatever the weather instance reports, with no null check here.
	 */
	public String getProvince() {
		return WeatherInterface.getInstance(context).getProvince();
	}
}
