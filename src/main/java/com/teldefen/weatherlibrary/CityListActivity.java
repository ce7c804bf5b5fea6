/*
 * Shows a fixed 3x3 grid of weather tiles. Slot 0 always shows the weather stored in WeatherPrefs,
 * marked with the location icon. Slots 1 to 8 show saved cities, and the slot after the last city
 * becomes an add button. The city list is loaded from WeatherPrefs on a background task and kept
 * in cities. Broadcasts then update it: a city picked in AddCityActivity, a weather result for one
 * city, or a general refresh. Selecting a tile either makes it the default city and closes, or
 * deletes it; changes to the default are announced with a bsl.change_city broadcast.
 */
package com.teldefen.weatherlibrary;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldefen.common.Logger;
import com.teldefen.common.ToastUtils;
import com.teldefen.weatherlibrary.adapter.ScreenAdapter;
import com.teldefen.weatherlibrary.data.WeatherIconMapper;
import com.teldefen.weatherlibrary.data.WeatherPrefs;
import com.teldefen.weatherlibrary.c.ConfirmDialog;
import com.teldefen.weatherlibrary.model.CityRequest;

import java.lang.ref.WeakReference;
import java.util.List;

public class CityListActivity extends Activity {

	/**
	 * Parallel arrays indexed by grid slot 0 to 8 in row-major order and filled by bindViews; slot
	 * i shows cities index i - 1.
	 */
	private View[] itemViews = new View[9];
	private LinearLayout[] weatherInfoLayouts = new LinearLayout[9];
	private TextView[] conditionViews = new TextView[9];
	private TextView[] tempViews = new TextView[9];
	private TextView[] updateTimeViews = new TextView[9];
	private ImageView[] weatherIcons = new ImageView[9];
	private ImageView[] focusBoards = new ImageView[9];
	private ImageView[] locationIcons = new ImageView[9];
	private TextView[] cityNameViews = new TextView[9];
	private ImageView[] deleteIcons = new ImageView[9];
	private ImageView[] addIcons = new ImageView[9];

	private ImageView loadingView; // 加载动画
	private BroadcastReceiver receiver;
	private boolean receiverRegistered = false;
	/**
	 * Null until LoadCitiesTask finishes; the receiver and fillCityItems check for null, so an add
	 * broadcast arriving earlier is dropped.
	 */
	private List<CityRequest> cities;
	/**
	 * Slot of the tile last focused or acted on; 0 is the location tile, and deleteCity and
	 * enterCity read it to find their city.
	 */
	private int focusIndex = 0;

	/**
	 * Holds the activity only weakly, so a task that outlives it does not keep it alive; each
	 * callback skips its work once the activity is gone.
	 */
	static class LoadCitiesTask extends
			AsyncTask<Void, Void, Void> {
		private WeakReference<CityListActivity> activityRef;

		public LoadCitiesTask(CityListActivity targetActivity) {
			super();
			activityRef = new WeakReference<>(targetActivity);
		}

		@Override
		protected void onPreExecute() {
			CityListActivity theActivity = activityRef.get();
			if (theActivity != null) {
				theActivity.showLoading();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			CityListActivity theActivity = activityRef.get();
			// Assigns the field from the worker thread; the main thread reads it only after
			// onPostExecute, which calls refreshViews.
			if (theActivity != null)
				theActivity.cities = WeatherPrefs.getInstance(theActivity)
						.getCityList();
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			super.onPostExecute(v);
			CityListActivity theActivity = activityRef.get();
			if (theActivity != null) {
				theActivity.refreshViews();
				theActivity.hideLoading();
			}
		}

	}

	// 坐标对应的界面元素
	private void bindViews() {
		loadingView = (ImageView) findViewById(R.id.loading_iv);

		itemViews[0] = findViewById(R.id.citylist_item_00);
		itemViews[1] = findViewById(R.id.citylist_item_01);
		itemViews[2] = findViewById(R.id.citylist_item_02);
		itemViews[3] = findViewById(R.id.citylist_item_10);
		itemViews[4] = findViewById(R.id.citylist_item_11);
		itemViews[5] = findViewById(R.id.citylist_item_12);
		itemViews[6] = findViewById(R.id.citylist_item_20);
		itemViews[7] = findViewById(R.id.citylist_item_21);
		itemViews[8] = findViewById(R.id.citylist_item_22);

		for (int i = 0; i < itemViews.length; i++) {
			addIcons[i] = (ImageView) itemViews[i]
					.findViewById(R.id.weather_info_add);
			// Tags carry the slot number so the shared listeners can find a view's slot by
			// comparing tags.
			addIcons[i].setTag("weatherInfoAdd" + i);
			weatherInfoLayouts[i] = (LinearLayout) itemViews[i]
					.findViewById(R.id.weather_info);
			weatherInfoLayouts[i].setTag("weatherInfoLinear" + i);
			conditionViews[i] = (TextView) itemViews[i]
					.findViewById(R.id.weather_condition);
			tempViews[i] = (TextView) itemViews[i]
					.findViewById(R.id.weather_temp);
			weatherIcons[i] = (ImageView) itemViews[i]
					.findViewById(R.id.weather_iv);
			updateTimeViews[i] = (TextView) itemViews[i]
					.findViewById(R.id.weather_updatetime);
			focusBoards[i] = (ImageView) itemViews[i]
					.findViewById(R.id.focus_board);
			locationIcons[i] = (ImageView) itemViews[i]
					.findViewById(R.id.location_iv);
			cityNameViews[i] = (TextView) itemViews[i]
					.findViewById(R.id.city_tv);
			deleteIcons[i] = (ImageView) itemViews[i]
					.findViewById(R.id.delete_iv);
			deleteIcons[i].setTag("deleteIv" + i);
		}
	}

	// 刷新焦点框高亮
	private void refreshFocusBoard(int i, boolean hasFocus) {
		// Only the focused branch updates focusIndex; clearing a board leaves it as it was.
		if (hasFocus) {
			focusBoards[i].setBackgroundResource(R.drawable.item_highlight);
			focusIndex = i;
			Logger.log("weatherlib", "refreshFocusBoard  focusIndex=" + focusIndex);
		} else {
			focusBoards[i].setBackgroundColor(Color.TRANSPARENT);
		}
	}

	private boolean isCityAdded(String city) {
		boolean ret = false;
		// Exact, case-sensitive match on the city name; the add_city branch uses it to refuse
		// duplicates with a toast.
		if (cities != null && cities.size() > 0) {
			for (int i = 0; i < cities.size(); i++) {
				if (cities.get(i).getCity().equals(city)) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	// 绑定监听器
	private void bindListeners() {
		// One listener instance of each kind serves all nine slots and finds the slot from the
		// view's tag.
		for (int i = 0; i < weatherInfoLayouts.length; i++) {
			weatherInfoLayouts[i].setOnClickListener(linearClickListener);
			addIcons[i].setOnClickListener(addClickListener);
			deleteIcons[i].setOnClickListener(deleteClickListener);
			weatherInfoLayouts[i].setOnFocusChangeListener(linearFocusListener);
			addIcons[i].setOnFocusChangeListener(addFocusListener);

			weatherInfoLayouts[i].setOnKeyListener(linearKeyListener);
			addIcons[i].setOnKeyListener(addKeyListener);
		}

		IntentFilter ft = new IntentFilter();
		ft.addAction("bsl.refresh_weather"); // 刷新天气广播
		ft.addAction("bsl.add_city"); // 城市选择页面
		ft.addAction("bsl.request_city"); // 请求结果
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("bsl.refresh_weather")) {
					refreshViews();
				} else if (intent.getAction().equals("bsl.add_city")) {
					String info = intent.getStringExtra("city");
					// Drops the broadcast when it has no ';' or the list is not loaded yet. It
					// also drops it when 8 cities already fill slots 1 to 8, which is 9 slots
					// minus the location tile.
					if (info == null || info.indexOf(";") < 0 || cities == null
							|| cities.size() >= itemViews.length - 1) {
						return;
					}
					// Example: "A;1,2" gives city "A" and coordinate "1,2". Only the first ';'
					// splits, so any later ones stay in the coordinate.
					String city = info.substring(0, info.indexOf(";"));
					String coordinate = info.substring(
							info.indexOf(";") + 1, info.length());
					Logger.log(
							"weatherlib",
							"bsl.add_city" + "  city=" + city + "  coordinate="
									+ coordinate);

					if (isCityAdded(city)) {
						ToastUtils.showToast(
								CityListActivity.this,
								getResources().getString(
										R.string.weather_addcity_error));
						return;
					}

					// The new entry starts with empty weather text. It is added to memory and
					// saved before being queued on WeatherFetcher; the request_city branch later
					// replaces it by city name.
					CityRequest added = new CityRequest(city, coordinate, "", "",
							"");
					cities.add(added);
					WeatherPrefs.getInstance(CityListActivity.this).addCity(
							city, coordinate);
					WeatherFetcher.getInstance(CityListActivity.this).enqueue(
							added);
					refreshViews();
				} else if (intent.getAction().equals("bsl.request_city")) {
					// Only a non-failed CityRequest replaces an entry, matched by city name. A
					// failed result keeps the earlier weather text, and only the first match is
					// replaced.
					Object extra = intent.getSerializableExtra("info");
					CityRequest saved = extra instanceof CityRequest ? (CityRequest) extra
							: null;

					if (saved != null && !saved.isFailed() && cities != null) {
						for (int i = 0; i < cities.size(); i++) {
							if (cities.get(i).getCity().equals(saved.getCity())) {
								cities.set(i, saved);
								refreshViews();
								break;
							}
						}
					}
				}
			}
		};

		// The flag stops a second registration and lets unregisterCityReceiver skip the call when
		// nothing was registered.
		if (!receiverRegistered) {
			// only this app (and apps signed like it) holds the permission, so others' broadcasts are ignored
			registerReceiver(receiver, ft,
					"com.allwinner.theatreplayer.launcher.permission.WEATHER_CITY", null);
			receiverRegistered = true;
		}
	}

	/**
	 * Menu key down on a weather tile acts like a click on it. Returning true consumes the event
	 * so it goes no further.
	 */
	View.OnKeyListener linearKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& keyCode == KeyEvent.KEYCODE_MENU) {
				doLinearClick(v.getTag().toString());
				return true;
			}
			return false;
		}
	};

	private void unregisterCityReceiver() {
		if (receiverRegistered) {
			unregisterReceiver(receiver);
			receiverRegistered = false;
		}
	}

	/**
	 * Maps the tag back to a slot, stores it in focusIndex, then lets onItemSelected act on that
	 * slot; a tag that matches no slot does nothing.
	 */
	private void doLinearClick(String tag) {
		// 查找被点击的城市项
		for (int i = 0; i < weatherInfoLayouts.length; i++) {
			if (tag.equals(weatherInfoLayouts[i].getTag())) {
				focusIndex = i;
				Logger.log("weatherlib", "doLinearClick  focusIndex="
						+ focusIndex);
				onItemSelected();
				break;
			}
		}
	}

	View.OnKeyListener addKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& keyCode == KeyEvent.KEYCODE_MENU) {
				doLinearAddClick(v.getTag().toString());
				return true;
			}
			return false;
		}
	};

	View.OnClickListener linearClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			doLinearClick(v.getTag().toString());

		}
	};

	/**
	 * Sets focusIndex to the add slot before opening the picker. Example: with 2 cities the add
	 * slot is 3; after a city is added, slot 3 shows it and refreshViews focuses it.
	 */
	private void doLinearAddClick(String tag) {
		// 添加城市
		for (int i = 0; i < addIcons.length; i++) {
			if (tag.equals(addIcons[i].getTag())) {
				focusIndex = i;
				Logger.log("weatherlib", "doLinearAddClick  focusIndex="
						+ focusIndex);
				openAddCity();
				break;
			}
		}
	}

	// 点击没有城市的添加图标
	View.OnClickListener addClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			doLinearAddClick(v.getTag().toString());
		}
	};

	private void refreshViews() {
		// focusIndex is saved and restored because visibility changes in the fill methods can move
		// focus. The focus listeners would then overwrite focusIndex through refreshFocusBoard.
		int currentFocusIndex = focusIndex;
		fillFirstItem();
		fillCityItems();

		focusIndex = currentFocusIndex;
		if (focusIndex >= 0 && focusIndex < itemViews.length) {
			Logger.log("weatherlib", "loadData  focusIndex=" + focusIndex);
			weatherInfoLayouts[focusIndex].requestFocus();
		}
	}

	// 填充首页界面信息
	private void fillFirstItem() {
		// Slot 0 is always visible, with the location icon and without a delete icon, so it can
		// never be removed from this screen.
		itemViews[0].setVisibility(View.VISIBLE);
		weatherInfoLayouts[0].setVisibility(View.VISIBLE);
		addIcons[0].setVisibility(View.GONE);
		locationIcons[0].setVisibility(View.VISIBLE);
		deleteIcons[0].setVisibility(View.GONE);

		cityNameViews[0].setText(WeatherPrefs.getInstance(this).getCity());
		updateTimeViews[0].setText(WeatherPrefs.getInstance(this)
				.getUpdateTime());
		conditionViews[0].setText(WeatherPrefs.getInstance(this).getCondition());
		tempViews[0].setText(WeatherPrefs.getInstance(this)
				.getTemperatureCurrent());
		weatherIcons[0]
				.setImageResource(WeatherIconMapper.getInstance(
						).getWeatherIcon(this,
						WeatherPrefs.getInstance(this).getCondition()));
	}

	// 填充城市界面信息
	private void fillCityItems() {
		// Cities fill slots from 1 in list order; the loop stops after slot 8 even if the list
		// holds more entries.
		int index = 1;
		if (cities != null && cities.size() > 0) {
			for (int i = 0; i < cities.size() && index < itemViews.length; i++) {
				itemViews[index].setVisibility(View.VISIBLE);
				weatherInfoLayouts[index].setVisibility(View.VISIBLE);
				addIcons[index].setVisibility(View.GONE);
				locationIcons[index].setVisibility(View.GONE);
				deleteIcons[index].setVisibility(View.VISIBLE);

				cityNameViews[index].setText(cities.get(i).getCity());
				updateTimeViews[index].setText(cities.get(i).getUpdateTime());
				conditionViews[index].setText(cities.get(i).getCondition());
				tempViews[index].setText(cities.get(i).getTemperature());
				weatherIcons[index].setImageResource(WeatherIconMapper
						.getInstance().getWeatherIcon(this,
								cities.get(i).getCondition()));

				index++;
			}
		}

		// 添加按钮
		if (index < itemViews.length) {
			itemViews[index].setVisibility(View.VISIBLE);
			weatherInfoLayouts[index].setVisibility(View.GONE);
			addIcons[index].setVisibility(View.VISIBLE);
			cityNameViews[index].setText("");

			// add icon占一个空格后，后续的继续隐藏，防止控件错位
			for (int i = index + 1; i < itemViews.length; i++) {
				itemViews[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	// 进入城市搜索界面(省份城市列表)
	private void openAddCity() {
		startActivity(new Intent(CityListActivity.this, AddCityActivity.class));

	}

	// 显示加载动画
	private void showLoading() {
		try {
			// Starts the animation only when the view is not already visible, so repeated calls do
			// not restart it.
			if (loadingView.getVisibility() != View.VISIBLE) {
				loadingView.setVisibility(View.VISIBLE);
				Animation anim = AnimationUtils.loadAnimation(
						CityListActivity.this, R.anim.loading_anim);
				anim.setInterpolator(new LinearInterpolator());
				loadingView.startAnimation(anim);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 隐藏加载动画
	private void hideLoading() {
		try {
			if (loadingView.getVisibility() == View.VISIBLE) {
				// Clearing the animation and hiding the view are posted 20 ms later on the view's
				// queue rather than done at once.
				loadingView.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadingView.clearAnimation();
						loadingView.setVisibility(View.GONE);
					}
				}, 20L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 焦点选择
	private void onItemSelected() {
		// The location tile is entered at once. Other tiles ask through ConfirmDialog, where
		// choice 0 deletes and choice 1 enters.
		if (focusIndex == 0) {
			enterCity();
		} else {
			ConfirmDialog dialog = new ConfirmDialog(this,
					new ConfirmDialog.ConfirmCallback() {
						@Override
						public void onChoice(int which) {
							if (which == 0) // 删除
								deleteCity();
							else if (which == 1) // 进入
								enterCity();
						}
					});
			dialog.show();
		}
	}

	// 删除城市
	private void deleteCity() {
		// Slot focusIndex maps to cities index focusIndex - 1; e.g., slot 3 removes the third
		// saved city. It is removed from prefs and memory before the tiles are redrawn.
		if (focusIndex > 0) {
			int index = focusIndex - 1;
			if (cities != null && cities.size() > index) {
				String city = cities.get(index).getCity();
				WeatherPrefs.getInstance(this).removeCity(city);
				cities.remove(index);

				// 删除完成后焦点一律恢复定位城市
				focusIndex = 0;
				Logger.log("weatherlib", "delCity  focusIndex=" + focusIndex);
				refreshViews();

				// 通知“首页城市”变更了
				if (city.equals(WeatherPrefs.getInstance(this).getDefaultCity())) {
					WeatherPrefs.getInstance(this).setDefaultCity("");
					WeatherPrefs.getInstance(this).setDefaultProvince("");
					Logger.log("weatherlib",
							"delCity  sendBroadcast change_city");
					sendBroadcast(new Intent("bsl.change_city"));
				}
			}
		}
	}

	// 进入城市
	private void enterCity() {
		boolean needChangeCity = false;
		String defaultCity = WeatherPrefs.getInstance(this).getDefaultCity();
		// Choosing the location tile clears any default city and province, and a broadcast is
		// needed only if a default was set. Choosing a city tile makes it the default unless it
		// already is. Either way the activity then closes.
		if (focusIndex == 0) {
			if (TextUtils.isEmpty(defaultCity)) {
				needChangeCity = false;
			} else {
				needChangeCity = true;
				WeatherPrefs.getInstance(this).setDefaultCity("");
				WeatherPrefs.getInstance(this).setDefaultProvince("");
			}
		} else {
			// Only the default city is set here; the stored default province is left unchanged.
			String city = cities.get(focusIndex - 1).getCity();
			if (TextUtils.isEmpty(defaultCity) || !defaultCity.equals(city)) {
				needChangeCity = true;
				// 设置首页城市
				WeatherPrefs.getInstance(this).setDefaultCity(city);
			}
		}

		Logger.log("weatherlib", "enterCity  needChangeCity=" + needChangeCity);
		if (needChangeCity)
			sendBroadcast(new Intent("bsl.change_city")); // 通知更改城市界面
		finish();
	}

	// 信息区域焦点变化时刷新焦点框
	View.OnFocusChangeListener linearFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Clears every other board and sets this one, so at most one highlight shows; e.g.,
			// focusing slot 4 highlights it and sets focusIndex to 4.
			for (int i = 0; i < weatherInfoLayouts.length; i++) {
				if (v.getTag().equals(weatherInfoLayouts[i].getTag()))
					refreshFocusBoard(i, hasFocus);
				else
					refreshFocusBoard(i, false);
			}
		}
	};

	// 添加按钮焦点变化时刷新焦点框
	View.OnFocusChangeListener addFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Same rule for add icons; an add icon and a weather layout in one slot share the same
			// focus board.
			for (int i = 0; i < addIcons.length; i++) {
				if (v.getTag().equals(addIcons[i].getTag()))
					refreshFocusBoard(i, hasFocus);
				else
					refreshFocusBoard(i, false);
			}
		}
	};

	@Override
	public Resources getResources() {
		return ScreenAdapter.adaptWidth(this, super.getResources(), 1280.0F);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citylist);
		bindViews();
		bindListeners();
		// Views and listeners must be bound before the task starts, since onPreExecute and
		// onPostExecute touch loadingView and the tile arrays.
		new LoadCitiesTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in bindListeners, if it was registered.
		unregisterCityReceiver();
	}

	// 删除城市点击删除图标后触发
	View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Delete acts at once, without the ConfirmDialog used by onItemSelected; e.g., the
			// delete icon of slot 2 removes cities index 1.
			for (int i = 0; i < deleteIcons.length; i++) {
				if (v.getTag().equals(deleteIcons[i].getTag())) {
					focusIndex = i;
					Logger.log("weatherlib",
							"deleteIvClickListener  focusIndex=" + focusIndex);
					deleteCity();
					break;
				}
			}
		}
	};

}
