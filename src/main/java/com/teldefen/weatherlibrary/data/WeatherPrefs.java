/*
 * Persists a managed city list and per-city weather fields in the private "weather_save"
 * SharedPreferences file. City names are joined with ";" under "mgr_city_list", and each city's
 * fields sit under keys made of the name plus a suffix such as "_coordinate" or "_cur_temp". The
 * default-city accessors read "default_city" first and then use that name's suffixed keys, so they
 * return "" or write nothing until a default city is set. Writes are committed synchronously, and
 * most are followed by the shell "sync" command.
 */
package com.teldefen.weatherlibrary.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.teldefen.weatherlibrary.WeatherInterface;
import com.teldefen.weatherlibrary.model.CityRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WeatherPrefs {
	private static WeatherPrefs instance;
	public SharedPreferences prefs;

	private WeatherPrefs(Context context) {
		prefs = context.getSharedPreferences("weather_save",
				Context.MODE_PRIVATE);
	}

	/**
	 * Creates the single instance lazily with double-checked locking on the WeatherInterface
	 * class. The context from the first call builds the preferences, and contexts passed later are
	 * ignored.
	 */
	public static WeatherPrefs getInstance(Context context) {
		if (instance == null) {
			synchronized (WeatherInterface.class) {
				if (instance == null) {
					instance = new WeatherPrefs(context);
				}
			}
		}
		return instance;
	}

	/**
	 * commit() finishes the write before syncStorage runs, so the flushed file already holds the
	 * new value.
	 */
	private void saveString(String key, String value) {
		prefs.edit().putString(key, value).commit();
		syncStorage();
	}

	/**
	 * Runs the "sync" command and blocks until it exits. A failure to start it or an interruption
	 * is only printed, so callers never see an error.
	 */
	private static void syncStorage() {
		try {
			Process sync = Runtime.getRuntime().exec("sync");
			sync.waitFor();
			sync.destroy();
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}
	}

	private String readString(String key) {
		return prefs.getString(key, "");
	}

	/**
	 * Rebuilds one CityRequest per listed name, in list order, and any field that was never saved
	 * comes back as "". For example, "A;B" yields two entries, A then B.
	 */
	public List<CityRequest> getCityList() {
		List<CityRequest> cityList = new ArrayList<>();
		String savedNames = prefs.getString("mgr_city_list", "");
		if (!TextUtils.isEmpty(savedNames)) {
			String[] names = savedNames.split(";");
			for (int i = 0; i < names.length; i++) {
				String name = names[i];
				String coordinate = prefs.getString(name + "_coordinate", "");
				String condition = prefs.getString(name + "_condition", "");
				String updateTime = prefs.getString(name + "_updatetime", "");
				String temperature = prefs.getString(name + "_cur_temp", "");
				cityList.add(new CityRequest(name, coordinate, condition,
						updateTime, temperature));
			}
		}
		return cityList;
	}

	/**
	 * Writes only the four field keys and leaves "mgr_city_list" unchanged, so a city appears in
	 * getCityList only after addCity has listed it. A null request or an empty name is ignored.
	 */
	public void saveCity(CityRequest cityRequest) {
		if (cityRequest == null || TextUtils.isEmpty(cityRequest.getName())) {
			return;
		}
		prefs.edit().putString(cityRequest.getName() + "_coordinate",
				cityRequest.getCoordinate()).commit();
		prefs.edit().putString(cityRequest.getName() + "_condition",
				cityRequest.getCondition()).commit();
		prefs.edit().putString(cityRequest.getName() + "_updatetime",
				cityRequest.getUpdateTime()).commit();
		prefs.edit().putString(cityRequest.getName() + "_cur_temp",
				cityRequest.getCurTemp()).commit();
		syncStorage();
	}

	/**
	 * Deletes the five suffixed keys, then rebuilds the list without any entry equal to target.
	 * For example, "A;B;A" with target "A" builds "B;", and the trailing ";" is trimmed to "B". If
	 * nothing remains, "" is stored.
	 */
	public void removeCity(String target) {
		prefs.edit().remove(target + "_coordinate").commit();
		prefs.edit().remove(target + "_condition").commit();
		prefs.edit().remove(target + "_updatetime").commit();
		prefs.edit().remove(target + "_cur_temp").commit();
		prefs.edit().remove(target + "_temperature").commit();
		String cityList = prefs.getString("mgr_city_list", "");
		String newCityList = "";
		if (!TextUtils.isEmpty(cityList)) {
			String[] names = cityList.split(";");
			for (int i = 0; i < names.length; i++) {
				if (!names[i].equals(target)) {
					newCityList += names[i] + ";";
				}
			}
		}
		if (!TextUtils.isEmpty(newCityList)) {
			newCityList = newCityList.substring(0, newCityList.length() - 1);
			saveString("mgr_city_list", newCityList);
		} else {
			saveString("mgr_city_list", newCityList);
		}
	}

	/**
	 * Appends without checking for duplicates, so adding a name twice lists it twice. The
	 * coordinate is committed before the list is saved.
	 */
	public void addCity(String cityName, String coordinate) {
		String cityList = prefs.getString("mgr_city_list", "");
		if (!TextUtils.isEmpty(cityList)) {
			cityList = cityList + ";" + cityName;
		} else {
			cityList = cityName;
		}
		prefs.edit().putString(cityName + "_coordinate", coordinate).commit();
		saveString("mgr_city_list", cityList);
	}

	public String getDefaultCity() {
		return readString("default_city");
	}

	public String getCityCoordinate(String name) {
		return prefs.getString(name + "_coordinate", "");
	}

	public String getDefaultProvince() {
		return readString("default_province");
	}

	public void setDefaultCity(String defaultCity) {
		saveString("default_city", defaultCity);
	}

	public String getCity() {
		return readString("city");
	}

	public void setDefaultProvince(String defaultProvince) {
		saveString("default_province", defaultProvince);
	}

	public String getProvince() {
		return readString("prov");
	}

	public void setCity(String city) {
		saveString("city", city);
	}

	public String getTemperature() {
		return readString("temperature");
	}

	public void setProvince(String province) {
		saveString("prov", province);
	}

	public String getTemperatureCurrent() {
		return readString("temperatureCurrent");
	}

	public void setTemperature(String temperature) {
		saveString("temperature", temperature);
	}

	public String getCondition() {
		return readString("condition");
	}

	public void setTemperatureCurrent(String temperatureCurrent) {
		saveString("temperatureCurrent", temperatureCurrent);
	}

	public String getUpdateTime() {
		return readString("updateTime");
	}

	public void setCondition(String condition) {
		saveString("condition", condition);
	}

	/**
	 * Returns "" when no default city is set; otherwise it reads that city's "_condition" key. The
	 * other default-city getters follow the same pattern.
	 */
	public String getDefaultCondition() {
		String defaultCity = getDefaultCity();
		if (!TextUtils.isEmpty(defaultCity)) {
			return readString(defaultCity + "_condition");
		} else {
			return "";
		}
	}

	public void setUpdateTime(String updateTime) {
		saveString("updateTime", updateTime);
	}

	public String getDefaultCurTemp() {
		String defaultCity = getDefaultCity();
		if (!TextUtils.isEmpty(defaultCity)) {
			return readString(defaultCity + "_cur_temp");
		} else {
			return "";
		}
	}

	/**
	 * Does nothing when no default city is set, so the value is dropped rather than stored under a
	 * bare suffix key.
	 */
	public void setDefaultCondition(String value) {
		String defaultCity = getDefaultCity();
		if (!TextUtils.isEmpty(defaultCity)) {
			saveString(defaultCity + "_condition", value);
		}
	}

	public String getDefaultTemperature() {
		String defaultCity = getDefaultCity();
		if (!TextUtils.isEmpty(defaultCity)) {
			return readString(defaultCity + "_temperature");
		} else {
			return "";
		}
	}

	public void setDefaultCurTemp(String value) {
		String defaultCity = getDefaultCity();
		if (!TextUtils.isEmpty(defaultCity)) {
			saveString(defaultCity + "_cur_temp", value);
		}
	}

	public void setDefaultTemperature(String temperature) {
		String defaultCity = getDefaultCity();
		if (!TextUtils.isEmpty(defaultCity)) {
			saveString(defaultCity + "_temperature", temperature);
		}
	}

	public void setDefaultUpdateTime(String value) {
		String defaultCity = getDefaultCity();
		if (!TextUtils.isEmpty(defaultCity)) {
			saveString(defaultCity + "_updatetime", value);
		}
	}

	/**
	 * A null or empty name returns "" without reading, which avoids looking up a key made only of
	 * the suffix.
	 */
	public String getConditionOf(String name) {
		if (!TextUtils.isEmpty(name)) {
			return readString(name + "_condition");
		} else {
			return "";
		}
	}
}
