/*
 * Shows a four-day weather screen (today plus the next three days) for the current city. Forecast
 * values come from the shared WeatherFetcher.weatherInfo, and city names come from WeatherPrefs
 * and WeatherInterface. onCreate binds the views, shows a spinning loading image, registers a
 * broadcast receiver, fills the weekday and date labels, and draws the forecast once with
 * placeholders. The spinner is hidden and the city row enabled only once isError reports usable
 * data. Later updates arrive as broadcasts: ACTION_REFRESH redraws from the fetched result, while
 * ACTION_CHANGE_CITY discards it, blanks the screen and asks WeatherInterface to fetch again.
 */
package com.teldefen.weatherlibrary;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Listens to its own city row for clicks and focus changes. The view fields below are bound once
 * in initViews and then read by the update methods.
 */
public class WeatherActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener{
    private LinearLayout cityLayout;
    private TextView curWeekView;
    private TextView curDateView;

    private TextView curTempView;
    private TextView curTempTimeView;
    private TextView cityView;

    private TextView todayTempView;
    private TextView todayConditionView;
    private TextView todayWindView;

    private ImageView todayWeatherIcon;
    private TextView nextWeek1View;
    private TextView nextDate1View;
    private ImageView nextWeatherIcon1;
    private TextView nextTemp1View;
    private TextView nextCondition1View;
    private TextView nextWind1View;

    private TextView nextWeek2View;
    private TextView nextDate2View;
    private ImageView nextWeatherIcon2;
    private TextView nextTemp2View;
    private TextView nextCondition2View;
    private TextView nextWind2View;

    private TextView nextWeek3View;
    private TextView nextDate3View;
    private ImageView nextWeatherIcon3;
    private TextView nextTemp3View;
    private TextView nextCondition3View;
    private TextView nextWind3View;

    /**
     * Text put into a forecast field when a non-initial refresh finds no weather data. It is
     * loaded in onCreate before the first refreshAll, which reads it.
     */
    private String unknownText;
    /**
     * Guards registerReceiver and unregisterReceiver so each runs at most once per registration,
     * so onDestroy never unregisters a receiver that was not registered.
     */
    private boolean receiverRegistered = false;
    private ImageView loadingIv;
    private ImageView locationIcon;

    private void initViews() {
        cityLayout = (LinearLayout)findViewById(R.id.location_city_linear);
        loadingIv = (ImageView) findViewById(R.id.loading_iv);
        // The city row starts disabled, so its click handler cannot open the city list, until
        // onCreate or an ACTION_REFRESH finds isError false.
        cityLayout.setEnabled(false);
        locationIcon = (ImageView) findViewById(R.id.location_icon);
        curWeekView = (TextView) findViewById(R.id.cur_week);
        curDateView = (TextView) findViewById(R.id.cur_date);

        curTempView = (TextView) findViewById(R.id.cur_temp);
        curTempTimeView = (TextView) findViewById(R.id.cur_temp_get_time);
        cityView = (TextView) findViewById(R.id.city_tv);

        todayWeatherIcon = (ImageView) findViewById(R.id.today_weather_icon);
        todayTempView = (TextView) findViewById(R.id.today_weather_temp);
        todayConditionView = (TextView) findViewById(R.id.today_weather_condition);
        todayWindView = (TextView) findViewById(R.id.today_weather_wind);

        nextWeek1View = (TextView) findViewById(R.id.next_week1);
        nextDate1View = (TextView) findViewById(R.id.next_date1);
        nextWeatherIcon1 = (ImageView) findViewById(R.id.next_weather_icon1);
        nextTemp1View = (TextView) findViewById(R.id.next_weather_temp1);
        nextCondition1View = (TextView) findViewById(R.id.next_weather_condition1);
        nextWind1View = (TextView) findViewById(R.id.next_weather_wind1);

        nextWeek2View = (TextView) findViewById(R.id.next_week2);
        nextDate2View = (TextView) findViewById(R.id.next_date2);
        nextWeatherIcon2 = (ImageView) findViewById(R.id.next_weather_icon2);
        nextTemp2View = (TextView) findViewById(R.id.next_weather_temp2);
        nextCondition2View = (TextView) findViewById(R.id.next_weather_condition2);
        nextWind2View = (TextView) findViewById(R.id.next_weather_wind2);

        nextWeek3View = (TextView) findViewById(R.id.next_week3);
        nextDate3View = (TextView) findViewById(R.id.next_date3);
        nextWeatherIcon3 = (ImageView) findViewById(R.id.next_weather_icon3);
        nextTemp3View = (TextView) findViewById(R.id.next_weather_temp3);
        nextCondition3View = (TextView) findViewById(R.id.next_weather_condition3);
        nextWind3View = (TextView) findViewById(R.id.next_weather_wind3);
    }

    /**
     * Redraws every weather-dependent view in one pass. With init=true no result is expected yet,
     * so empty fields are left blank (or show only their label) instead of the unknown text.
     * Weekday and date labels are not redrawn here.
     */
    private void refreshAll(boolean init) {
        updateCity();
        updateCurTemp(init);
        updateGetTime(init);
        updateToday(init);
        updateNext1(init);
        updateNext2(init);
        updateNext3(init);
    }

    /**
     * Created in registerListeners and kept as a field so unregisterListeners can pass the same
     * instance.
     */
    private BroadcastReceiver weatherReceiver;
    private void registerListeners() {
        cityLayout.setOnClickListener(this);
        cityLayout.setOnFocusChangeListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(WeatherInterface.ACTION_REFRESH);
        filter.addAction(WeatherInterface.ACTION_CHANGE_CITY);
        weatherReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // ACTION_REFRESH is broadcast by WeatherInterface only after it has written the
                // fetched city into WeatherPrefs, so the isError check below already sees that
                // stored city.
                if (intent.getAction().equals(WeatherInterface.ACTION_REFRESH)) {
                    refreshAll(false);
                    // While isError holds, the spinner keeps turning and the city row stays
                    // disabled, so a refresh with no data or no stored city leaves the screen in
                    // its loading state.
                    if(!isError()){
                        cityLayout.setEnabled(true);
                        Logger.log("WeatherActivity", "stopLoading bsl.refresh_weather");
                        hideLoading();
                    }
                } else if (intent.getAction().equals(WeatherInterface.ACTION_CHANGE_CITY)) {
                    // The old result is dropped first so that refreshAll(true) blanks every
                    // forecast field instead of redrawing the previous city's data. startWeather
                    // then schedules a new fetch, whose result returns here as ACTION_REFRESH.
                    WeatherFetcher.getInstance(WeatherActivity.this).weatherInfo = null;
                    showLoading();
                    refreshAll(true);
                    WeatherInterface.getInstance(WeatherActivity.this).startWeather();
                }
            }

        };
        if (!receiverRegistered) {
            registerReceiver(weatherReceiver, filter);
            receiverRegistered = true;
        }
    }

    private void unregisterListeners() {
        if (receiverRegistered) {
            unregisterReceiver(weatherReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * With data, shows the label, a space and the current temperature; for example, a curTemp of
     * "25" gives label + " 25". With no data, init=true leaves just the label, while init=false
     * replaces it with the unknown text.
     */
    private void updateCurTemp(boolean init) {
        if (WeatherFetcher.getInstance(this).weatherInfo != null) {
            curTempView.setText(getResources().getString(R.string.pre_str_cur_temp)+" "+ WeatherFetcher.getInstance(this).weatherInfo.getCurTemp());
        } else {
            if (!init) {
                curTempView.setText(unknownText);
            } else {
                curTempView.setText(getResources().getString(R.string.pre_str_cur_temp));
            }

        }
    }

    /**
     * Follows the same three cases as updateCurTemp, using the update-time label and the fetched
     * update time.
     */
    private void updateGetTime(boolean init) {
        if (WeatherFetcher.getInstance(this).weatherInfo != null) {
            curTempTimeView.setText(getResources().getString(R.string.pre_str_get_time)+" "+ WeatherFetcher.getInstance(this).weatherInfo.getUpdateTime());
        } else {
            if (!init) {
                curTempTimeView.setText(unknownText);
            } else {
                curTempTimeView.setText(getResources().getString(R.string.pre_str_get_time));
            }

        }
    }

    /**
     * With data, the condition string also selects the icon through WeatherIconMapper. With no
     * data and init=false, the unknown text is passed as the condition, so the icon is whatever
     * the mapper returns for that text. With init=true, all three texts are cleared and the icon
     * removed.
     */
    private void updateToday(boolean init) {
        String temp = unknownText;
        String condition = unknownText;
        String wind = unknownText;
        if (WeatherFetcher.getInstance(this).weatherInfo != null) {
            temp = WeatherFetcher.getInstance(this).weatherInfo.getTodayTemp();
            condition = WeatherFetcher.getInstance(this).weatherInfo.getTodayCondition();
            wind = WeatherFetcher.getInstance(this).weatherInfo.getTodayWind();
            todayTempView.setText(temp);
            todayConditionView.setText(condition);
            todayWindView.setText(wind);
            todayWeatherIcon.setImageResource(WeatherIconMapper.getInstance().getWeatherIcon(this,condition));
        } else {
            if (!init) {
                todayTempView.setText(temp);
                todayConditionView.setText(condition);
                todayWindView.setText(wind);
                todayWeatherIcon.setImageResource(WeatherIconMapper.getInstance().getWeatherIcon(this,condition));
            } else {
                todayTempView.setText("");
                todayConditionView.setText("");
                todayWindView.setText("");
                todayWeatherIcon.setImageBitmap(null);
            }
        }
    }

    /**
     * Returns true when there is no fetched result, or when there is one but neither the chosen
     * city nor the auto-located city is stored in WeatherPrefs. Only a false result lets callers
     * enable the city row and hide the spinner.
     */
    private boolean isError(){
        Logger.log("WeatherActivity", "isError mWeatherStruct:"+ WeatherFetcher.getInstance(this).weatherInfo);
        if(WeatherFetcher.getInstance(this).weatherInfo!=null){
            return TextUtils.isEmpty(WeatherPrefs.getInstance(this).getDefaultCity()) && TextUtils.isEmpty(WeatherPrefs.getInstance(this).getCity());
        }else{
            return true;
        }
    }

    /**
     * The array index is DAY_OF_WEEK-1, so week_arr is read at positions 0..6 starting from
     * Calendar's day 1 (Sunday). Adding one day wraps the week; for example, Saturday (7, index 6)
     * is followed by Sunday (1, index 0).
     */
    private void initWeekTexts() {
        String[] weeks = this.getResources().getStringArray(R.array.week_arr);
        Calendar calendar = Calendar.getInstance();
        // The same GMT+8 zone as the dates shown beside the weekdays.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        curWeekView.setText(weeks[calendar.get(Calendar.DAY_OF_WEEK)-1]);
        calendar.add(Calendar.DATE, 1);
        nextWeek1View.setText(weeks[calendar.get(Calendar.DAY_OF_WEEK)-1]);
        calendar.add(Calendar.DATE, 1);
        nextWeek2View.setText(weeks[calendar.get(Calendar.DAY_OF_WEEK)-1]);
        calendar.add(Calendar.DATE, 1);
        nextWeek3View.setText(weeks[calendar.get(Calendar.DAY_OF_WEEK)-1]);
    }

    /**
     * Follows the same pattern as updateToday, for the first following day's fields.
     */
    private void updateNext1(boolean init) {
        String temp = unknownText;
        String condition = unknownText;
        String wind = unknownText;
        if (WeatherFetcher.getInstance(this).weatherInfo != null) {
            temp = WeatherFetcher.getInstance(this).weatherInfo.getNextTemp1();
            condition = WeatherFetcher.getInstance(this).weatherInfo.getNextCondition1();
            wind = WeatherFetcher.getInstance(this).weatherInfo.getNextWind1();
            nextTemp1View.setText(temp);
            nextCondition1View.setText(condition);
            nextWind1View.setText(wind);
            nextWeatherIcon1.setImageResource(WeatherIconMapper.getInstance().getWeatherIcon(this,condition));
        } else {
            if (!init) {
                nextTemp1View.setText(temp);
                nextCondition1View.setText(condition);
                nextWind1View.setText(wind);
                nextWeatherIcon1.setImageResource(WeatherIconMapper.getInstance().getWeatherIcon(this,condition));
            } else {
                nextTemp1View.setText("");
                nextCondition1View.setText("");
                nextWind1View.setText("");
                nextWeatherIcon1.setImageBitmap(null);
            }
        }
    }

    /**
     * Calendar months are zero-based, hence the +1, and both parts are padded to two digits; for
     * example, March 5 becomes "03" and "05" joined with the month and day markers. add(DATE, 1)
     * carries across month and year ends, so Dec 31 is followed by "01" and "01".
     */
    private void initDateTexts() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        curDateView.setText(String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "月" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH))+"日");
        calendar.add(Calendar.DATE, 1);
        nextDate1View.setText(String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "月" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH))+"日");
        calendar.add(Calendar.DATE, 1);
        nextDate2View.setText(String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "月" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH))+"日");
        calendar.add(Calendar.DATE, 1);
        nextDate3View.setText(String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "月" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH))+"日");
    }

    /**
     * Follows the same pattern as updateToday, for the second following day's fields.
     */
    private void updateNext2(boolean init) {
        String temp = unknownText;
        String condition = unknownText;
        String wind = unknownText;
        if (WeatherFetcher.getInstance(this).weatherInfo != null) {
            temp = WeatherFetcher.getInstance(this).weatherInfo.getNextTemp2();
            condition = WeatherFetcher.getInstance(this).weatherInfo.getNextCondition2();
            wind = WeatherFetcher.getInstance(this).weatherInfo.getNextWind2();
            nextTemp2View.setText(temp);
            nextCondition2View.setText(condition);
            nextWind2View.setText(wind);
            nextWeatherIcon2.setImageResource(WeatherIconMapper.getInstance().getWeatherIcon(this,condition));
        } else {
            if (!init) {
                nextTemp2View.setText(temp);
                nextCondition2View.setText(condition);
                nextWind2View.setText(wind);
                nextWeatherIcon2.setImageResource(WeatherIconMapper.getInstance().getWeatherIcon(this,condition));
            } else {
                nextTemp2View.setText("");
                nextCondition2View.setText("");
                nextWind2View.setText("");
                nextWeatherIcon2.setImageBitmap(null);
            }
        }
    }

    /**
     * getCityName falls back from the chosen city to the auto-located one and then to a default
     * string. The location icon is shown only when no city has been chosen, so it marks a name
     * that came from location or the default.
     */
    private void updateCity(){
        cityView.setText(WeatherInterface.getInstance(this).getCityName());
        if(TextUtils.isEmpty(WeatherPrefs.getInstance(this).getDefaultCity())){
            locationIcon.setVisibility(View.VISIBLE);
        }else{
            locationIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same pattern as updateToday, for the third following day's fields.
     */
    private void updateNext3(boolean init) {
        String temp = unknownText;
        String condition = unknownText;
        String wind = unknownText;
        if (WeatherFetcher.getInstance(this).weatherInfo != null) {
            temp = WeatherFetcher.getInstance(this).weatherInfo.getNextTemp3();
            condition = WeatherFetcher.getInstance(this).weatherInfo.getNextCondition3();
            wind = WeatherFetcher.getInstance(this).weatherInfo.getNextWind3();
            nextTemp3View.setText(temp);
            nextCondition3View.setText(condition);
            nextWind3View.setText(wind);
            nextWeatherIcon3.setImageResource(WeatherIconMapper.getInstance().getWeatherIcon(this,condition));
        } else {
            if (!init) {
                nextTemp3View.setText(temp);
                nextCondition3View.setText(condition);
                nextWind3View.setText(wind);
                nextWeatherIcon3.setImageResource(WeatherIconMapper.getInstance().getWeatherIcon(this,condition));
            } else {
                nextTemp3View.setText("");
                nextCondition3View.setText("");
                nextWind3View.setText("");
                nextWeatherIcon3.setImageBitmap(null);
            }
        }
    }

    /**
     * Starts the rotation only when the image is not yet visible, so repeated calls (onCreate,
     * then a city change) do not restart the animation. Any exception is printed and otherwise
     * ignored.
     */
    private void showLoading(){
        try{
            if(loadingIv.getVisibility()!=View.VISIBLE){
                loadingIv.setVisibility(View.VISIBLE);
                Animation loadingAnim = AnimationUtils.loadAnimation(this,R.anim.loading_anim);
                loadingAnim.setInterpolator(new LinearInterpolator());
                loadingIv.startAnimation(loadingAnim);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Waits 20 ms, then stops the animation and hides the image. If the image is not visible,
     * nothing is posted.
     */
    private void hideLoading(){
        try{
            if(loadingIv.getVisibility()==View.VISIBLE){
                loadingIv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingIv.clearAnimation();
                        loadingIv.setVisibility(View.GONE);
                    }
                }, 20);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Every resource lookup in this activity, including the strings read by the update methods,
     * goes through ScreenAdapter.adaptWidth with the base resources and 1280.0.
     */
    @Override
    public Resources getResources() {
        return ScreenAdapter.adaptWidth(this, super.getResources(), 1280.0F);
    }

    /**
     * Opening the city list needs the network flag held by WeatherInterface; without it, only a
     * toast is shown.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.location_city_linear){
            Logger.log("WeatherActivity", "onClick is_net_ok="+WeatherInterface.getInstance(this).networkOk);
            if(WeatherInterface.getInstance(this).networkOk){
                Intent intent = new Intent(this,CityListActivity.class);
                startActivity(intent);
            }else{
                ToastUtils.showToast(this,getResources().getString(R.string.weather_net_error));
            }
        }
    }

    /**
     * The order of steps matters: unknownText must be loaded and the views bound before refreshAll
     * reads them, and registerListeners needs cityLayout from initViews. If the singleton already
     * holds a result from an earlier fetch, isError can be false at once and the spinner is hidden
     * immediately; otherwise the receiver hides it on ACTION_REFRESH.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        unknownText = getResources().getString(R.string.weather_unknown);
        initViews();
        showLoading();
        registerListeners();
        initWeekTexts();
        initDateTexts();
        refreshAll(true);
        if(!isError()){
            cityLayout.setEnabled(true);
            Logger.log("WeatherActivity", "stopLoading onCreate");
            hideLoading();
        }
    }

    /**
     * Pairs with the registration done in onCreate; the flag makes a repeated unregister call do
     * nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterListeners();
    }

    /**
     * Sets a highlight drawable on the city row while it has focus and a transparent background
     * once focus leaves.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.location_city_linear) {
            if (hasFocus) {
                cityLayout.setBackgroundResource(R.drawable.item_highlight);
            } else {
                cityLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
}
