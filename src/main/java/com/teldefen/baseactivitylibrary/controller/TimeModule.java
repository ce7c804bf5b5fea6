/*
 * Controls a TimeDisplay created on the first init. bindViews attaches the date, time, week and
 * lunar text views, setupFormat sets the formatting, and startTimer and stopTimer call resume and
 * stop. Before init, each call does nothing.
 */
package com.teldefen.baseactivitylibrary.controller;

import android.content.Context;
import android.widget.TextView;

import com.teldefen.common.Logger;
import com.teldefen.timelib.TimeDisplay;

import java.text.SimpleDateFormat;

/**
 * 时间功能轮播功能
 */
public class TimeModule {

	private TimeDisplay timeHelper = null;
	private Context context = null;

	public void init(Context context) {
		
		this.context = context;
		if (null == timeHelper) {
			timeHelper = new TimeDisplay(this.context);
		}
	}

	public void startTimer() {
		if (timeHelper != null) {
			timeHelper.resume();
		}
	}

	public void setNetTime(boolean netTime) {
		if (timeHelper != null) {
			timeHelper.setNetTime(netTime);
		}
	}

	public void bindViews(TextView dateView, TextView timeView, TextView weekView, TextView lunarView) {
		if (timeHelper != null) {
			timeHelper.bindViews(dateView, timeView, weekView, lunarView);
		}
	}

	public void stopTimer() {
		if (timeHelper != null) {
			timeHelper.stop();
		}
	}

	/**
	 * A null format leaves the current date format. weekStyle is applied only when it is 0 or 1,
	 * so 2 is ignored. Both settings are skipped before init, though the log line still runs.
	 */
	public void setupFormat(SimpleDateFormat format, int weekStyle) {
		Logger.debug("BU_BaseActivity", "TimeModule setupTimeModule" + " format:"
				+ format);
		if (timeHelper != null) {
			if (format != null) {
				timeHelper.setDateFormat(format);
			}
			if (weekStyle == 0 || weekStyle == 1) {
				timeHelper.setWeekStyle(weekStyle);
			}
		}
	}

}
