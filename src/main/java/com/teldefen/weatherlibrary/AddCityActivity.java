/*
 * Lets the user pick a city in two steps on one GridView: first a grid of provinces, then a grid
 * of that province's cities. The chosen city is broadcast and the activity closes.
 * showProvinceList and showCityList each swap the adapter and click listener on the same grid.
 * Both use selectedIndex as a position into CityData's provinces and citiesByProvince lists, which
 * are indexed in parallel. Back in the city grid returns to the provinces instead of closing.
 */
package com.teldefen.weatherlibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.teldefen.weatherlibrary.adapter.CityGridAdapter;
import com.teldefen.weatherlibrary.adapter.ScreenAdapter;
import com.teldefen.weatherlibrary.data.CityData;

public class AddCityActivity extends Activity {

	private TextView titleView;
	private GridView gridView;
	/**
	 * Set true by showCityList and false by showProvinceList; onKeyDown checks it to decide
	 * whether Back goes up one level or closes the activity.
	 */
	private boolean inProvinceView = false;
	/**
	 * Position of the chosen province. It stays set after Back, so showProvinceList reselects and
	 * focuses that same province.
	 */
	private int selectedIndex = 0;
	private CityGridAdapter adapter;

	// 根据城市名称发送添加城市请求
	private void sendCity(String city) {
		// CityListActivity's receiver splits this extra at its first ';' and drops it if there is
		// none; finish then returns to the screen beneath.
		Intent intent = new Intent("bsl.add_city");
		intent.putExtra("city", city);
		sendBroadcast(intent);
		finish();
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.addcity_title);
		gridView = (GridView) findViewById(R.id.addcity_grid);
	}

	// 省份列表
	private void showProvinceList() {
		inProvinceView = false;
		titleView.setText(R.string.weather_addcity_title);
		adapter = new CityGridAdapter(this,
				CityData.getInstance(AddCityActivity.this).provinces);
		gridView.setAdapter(adapter);
		// Guards setSelection against a position outside the grid; with an empty province list the
		// count is 0, so no selection is made.
		if (selectedIndex >= 0 && selectedIndex < gridView.getCount()) {
			gridView.requestFocus();
			gridView.setSelection(selectedIndex);
		}
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				selectedIndex = position;
				// A province with one city skips the second grid and sends that city at once. Each
				// province list must hold at least one entry, because get(0) is reached for sizes
				// 0 and 1.
				if (CityData.getInstance(AddCityActivity.this).citiesByProvince
						.get(selectedIndex).size() > 1) {
					showCityList();
				} else {
					sendCity(CityData.getInstance(AddCityActivity.this).citiesByProvince
							.get(selectedIndex).get(0));
				}
			}
		});
	}

	// 城市列表
	private void showCityList() {
		inProvinceView = true;
		titleView.setText(CityData.getInstance(AddCityActivity.this).provinces
				.get(selectedIndex));
		adapter = new CityGridAdapter(this, CityData
				.getInstance(AddCityActivity.this).citiesByProvince
				.get(selectedIndex));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// selectedIndex still holds the province chosen in the first grid, so position
				// indexes into that province's cities.
				sendCity(CityData.getInstance(AddCityActivity.this).citiesByProvince
						.get(selectedIndex).get(position));
			}
		});
	}

	@Override
	public Resources getResources() {
		// Every resource lookup of this activity goes through ScreenAdapter.adaptWidth, called
		// with the base resources and 1280.
		return ScreenAdapter.adaptWidth(this, super.getResources(), 1280.0F);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addcity);
		bindViews();
		showProvinceList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 返回键：在城市列表时回到省份列表
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode && inProvinceView) {
			showProvinceList();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
