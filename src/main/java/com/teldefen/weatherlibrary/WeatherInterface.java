/*
 * Keeps one process-wide object that drives weather fetching and fills a set of caller-supplied
 * views: city, condition, icon, a temperature label and the current temperature. setup stores the
 * views and posts a message that fills them from values cached in WeatherPrefs. startWeather posts
 * a request that, once the network flag is true, runs WeatherRequestThread to fetch through
 * WeatherFetcher. A successful fetch posts UI_REFRESH, whose handler writes the result into the
 * views and WeatherPrefs and then broadcasts ACTION_REFRESH; a failed fetch retries every 5
 * seconds. Values for a chosen city go through the Default setters and those for the auto-located
 * city through the plain setters, and readers prefer the Default values.
 */
package com.teldefen.weatherlibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldefen.common.Logger;
import com.teldefen.common.StringUtils;
import com.teldefen.weatherlibrary.data.WeatherIconMapper;
import com.teldefen.weatherlibrary.data.WeatherPrefs;

import java.lang.ref.WeakReference;

public class WeatherInterface {
    /**
     * Created lazily by getInstance with double-checked locking and never reset in this class, so
     * it keeps the Context given on the first call.
     */
    private static WeatherInterface instance;
    private Context context;
    private TextView cityView;
    private TextView conditionView;
    private ImageView iconView;
    private TextView windView;
    private TextView tempView;
    /**
     * Written by setNetworkStatus. UI_REQUEST waits on this flag before fetching, and
     * WeatherActivity reads it before opening the city list.
     */
    public boolean networkOk = false;
    /**
     * Static so that the static WeatherRequestThread can post to it. It is assigned in the
     * constructor, which getInstance runs once.
     */
    private static RefreshHandler handler;

    /**
     * ACTION_REFRESH is broadcast after UI_REFRESH stores a new result; WeatherActivity listens
     * for both actions.
     */
    public final static String ACTION_REFRESH = "bsl.refresh_weather";
    public final static String ACTION_CHANGE_CITY = "bsl.change_city";

    private WeatherInterface(Context context) {
        Logger.log("weatherlib", "WeatherInterface");
        this.context = context;
        // Handler() binds to the Looper of the calling thread. The first getInstance call must
        // therefore come from a thread with a Looper, normally the main thread, and every view
        // update in handleMessage then runs there.
        handler = new RefreshHandler(this);
    }

    public static WeatherInterface getInstance(Context context) {
        if (instance == null) {
            synchronized (WeatherInterface.class) {
                if (instance == null) {
                    instance = new WeatherInterface(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the current temperature for the chosen city if stored, else for the auto-located
     * city, else an empty string (also when both are null).
     */
    private String getTempText() {
        String text = WeatherPrefs.getInstance(context).getDefaultCurTemp();
        if(TextUtils.isEmpty(text)){
              text = WeatherPrefs.getInstance(context).getTemperatureCurrent();
        }
        if(TextUtils.isEmpty(text)) text="";
        return text;
    }

    /**
     * Falls back to the condition_default string when neither stored condition is set.
     */
    private String getConditionText() {
        String text = context.getString(R.string.condition_default);
        String stored = WeatherPrefs.getInstance(context).getDefaultCondition();
        if (TextUtils.isEmpty(stored)) {
            stored = WeatherPrefs.getInstance(context).getCondition();
        }
        if (!TextUtils.isEmpty(stored)) {
            text = stored;
        }
        return text;
    }

    private String getTemperatureText() {
        String text = WeatherPrefs.getInstance(context).getDefaultTemperature();
        if (TextUtils.isEmpty(text)) {
            text = WeatherPrefs.getInstance(context).getTemperature();
        }
        if (TextUtils.isEmpty(text)) text = "";
        return text;
    }

    /**
     * Removing any pending request first keeps at most one UI_REQUEST queued, so rapid calls
     * collapse into a single request 500 ms after the last call.
     */
    public void startWeather() {
        Logger.log("weatherlib", "startWeather");
        handler.removeMessages(RefreshHandler.UI_REQUEST);
        handler.sendEmptyMessageDelayed(RefreshHandler.UI_REQUEST, 500);
    }

    /**
     * Any of the views may be null, since the handler skips null ones. weatherIds reach
     * WeatherIconMapper before the default refresh is posted, so the first icon lookup already
     * uses them.
     */
    public void setup(TextView cityTv,TextView conditionTv,ImageView iconView,TextView windTv,TextView tempTv,int[] weatherIds){
        Logger.log("weatherlib", "setup cityTv:" + cityTv);
        this.cityView = cityTv;
        this.conditionView = conditionTv;
        this.iconView = iconView;
        this.windView = windTv;
        this.tempView = tempTv;
        WeatherIconMapper.getInstance().setDayIcons(weatherIds);
        handler.removeMessages(RefreshHandler.UI_REFRESH_DEFAULT);
        handler.sendEmptyMessage(RefreshHandler.UI_REFRESH_DEFAULT);
    }


    public void setNetworkStatus(boolean has_network) {
        networkOk = has_network;
        Logger.log("WeatherActivity", "refreshNetworkStatus net_ok="+ has_network);
    }

    /**
     * Returns the chosen city, else the auto-located city, else the city_default string.
     */
    public String getCityName(){
        String city = this.context.getString(R.string.city_default);
        String stored = WeatherPrefs.getInstance(this.context).getDefaultCity();
        if(TextUtils.isEmpty(stored)){
            stored = WeatherPrefs.getInstance(this.context).getCity();
        }
        if(!TextUtils.isEmpty(stored)) city=stored;
        return city;
    }

    public String getProvince(){
        String temp = WeatherPrefs.getInstance(context).getDefaultProvince();
        if(TextUtils.isEmpty(temp)) temp = WeatherPrefs.getInstance(context).getProvince();
        if(TextUtils.isEmpty(temp)) temp = "";
        return temp;
    }
    /**
     * Runs the blocking fetch off the handler's thread and reports back only by posting to the
     * static handler.
     */
    private static class WeatherRequestThread extends Thread {
        WeakReference<WeatherInterface> mWeatherInterface;

        public WeatherRequestThread(WeatherInterface mWeatherInterface) {
            this.mWeatherInterface = new WeakReference<>(mWeatherInterface);
        }

        @Override
        public void run() {
            super.run();
            if (mWeatherInterface != null && mWeatherInterface.get() != null) {
                String default_city = WeatherPrefs.getInstance(mWeatherInterface.get().context)
                        .getDefaultCity();
                boolean fetched;
                Message msg = new Message();
                Boolean isAuto;
                // With no chosen city, the weather is looked up by location. Otherwise, the chosen
                // city's stored coordinate is substituted into the weather_request_url format
                // string.
                if (TextUtils.isEmpty(default_city)) {
                    fetched = WeatherFetcher.getInstance(mWeatherInterface.get().context)
                            .requestAutoWeather();
                    isAuto = true;
                } else {
                    String coordinate = WeatherPrefs.getInstance(mWeatherInterface.get().context)
                            .getCityCoordinate(default_city);
                    String url = String.format(mWeatherInterface.get().context
                                    .getString(R.string.weather_request_url),
                            coordinate);
                    fetched = WeatherFetcher.getInstance(mWeatherInterface.get().context).requestCity(
                            url);
                    isAuto = false;
                }
                // true when the weather was requested for the automatically located city
                msg.obj = isAuto;
                Logger.log("weatherlib", "flag1:" + fetched);
                // Success needs both a true return and a non-null weatherInfo. On failure, a new
                // UI_REQUEST after 5000 ms retries, and because UI_REQUEST itself waits for the
                // network, the loop continues until a fetch succeeds.
                if (fetched && WeatherFetcher.getInstance(mWeatherInterface.get().context).weatherInfo != null) {
                    handler.removeMessages(RefreshHandler.UI_REQUEST);
                    handler.removeMessages(RefreshHandler.UI_REFRESH);
                    msg.what = RefreshHandler.UI_REFRESH;
                    handler.sendMessage(msg);
                } else {
                    handler.removeMessages(RefreshHandler.UI_REQUEST);
                    handler.sendEmptyMessageDelayed(RefreshHandler.UI_REQUEST, 5000);
                }
            }
        }
    }



    /**
     * Dispatches three messages on the Looper it was created on: UI_REQUEST starts a fetch,
     * UI_REFRESH_DEFAULT fills the views from stored values, and UI_REFRESH fills the views and
     * stores a fresh result.
     */
    private static class RefreshHandler extends Handler {
        private static final int UI_REQUEST = 2;
        public static final int UI_REFRESH_DEFAULT = 0;
        public static final int UI_REFRESH = 1;

        private WeakReference<WeatherInterface> interfaceRef;

        public RefreshHandler(WeatherInterface interfaceRef) {
            this.interfaceRef = new WeakReference<>(interfaceRef);
        }

        @Override
        public void handleMessage(Message msg) {
            WeatherInterface weatherInterface = interfaceRef.get();
            if (weatherInterface != null) {
                switch (msg.what) {
                    case UI_REQUEST:
                        // Without network, the handler re-posts the request every 500 ms instead
                        // of starting a thread.
                        if (weatherInterface.networkOk) {
                            new WeatherRequestThread(weatherInterface).start();
                        } else {
                            handler.sendEmptyMessageDelayed(RefreshHandler.UI_REQUEST, 500);
                        }
                        break;
                    case UI_REFRESH_DEFAULT:
                        Logger.log("weatherlib", "UI_REFRESH_DEFAULT mWeatherInterface.cityTv:" + weatherInterface.cityView);
                        if (weatherInterface.cityView != null)
                            weatherInterface.cityView.setText(weatherInterface.getCityName());
                        if (weatherInterface.conditionView != null)
                            weatherInterface.conditionView.setText(weatherInterface.getConditionText());
                        if (weatherInterface.windView != null)
                            weatherInterface.windView.setText(weatherInterface.getTemperatureText());
                        if (weatherInterface.iconView != null)
                            weatherInterface.iconView.setImageResource(WeatherIconMapper.getInstance().getDayIcon(weatherInterface.context,weatherInterface.getConditionText()));
                        if (weatherInterface.tempView != null)
                            weatherInterface.tempView.setText(weatherInterface.getTempText());
                        break;
                    case UI_REFRESH:
                        Logger.log("weatherlib", "UI_REFRESH  mWeatherInterface.cityTv=" + weatherInterface.cityView);
                        if (WeatherFetcher.getInstance(weatherInterface.context).weatherInfo != null) {
                            // WeatherRequestThread, the only sender of UI_REFRESH here, sets
                            // msg.obj to a Boolean before sending, so this unboxing sees a value.
                            boolean is_auto = (Boolean) msg.obj;
                            String city = WeatherFetcher.getInstance(weatherInterface.context).weatherInfo.getCity();
                            String province = WeatherFetcher.getInstance(weatherInterface.context).weatherInfo
                                    .getProvince();
                            Logger.log("weatherlib", "UI_REFRESH  city=" + city);

                            // Blank fields are neither shown nor stored, so a partial result keeps
                            // the previously cached value for that field.
                            if (!StringUtils.isBlank(city)) {
                                if (weatherInterface.cityView != null)
                                    weatherInterface.cityView.setText(city);
                                if (is_auto) {
                                    WeatherPrefs.getInstance(weatherInterface.context).setCity(
                                            city);
                                } else {
                                    WeatherPrefs.getInstance(weatherInterface.context)
                                            .setDefaultCity(city);
                                }
                            }
                            if (!StringUtils.isBlank(province)) {
                                if (is_auto) {
                                    WeatherPrefs.getInstance(weatherInterface.context)
                                            .setProvince(province);
                                } else {
                                    WeatherPrefs.getInstance(weatherInterface.context)
                                            .setDefaultProvince(province);
                                }
                            }

                            String condition = WeatherFetcher.getInstance(weatherInterface.context).weatherInfo
                                    .getTodayCondition();
                            if (!StringUtils.isBlank(condition)) {
                                if (weatherInterface.conditionView != null)
                                    weatherInterface.conditionView.setText(condition);
                                if (is_auto) {
                                    WeatherPrefs.getInstance(weatherInterface.context).setCondition(
                                            condition);
                                } else {
                                    WeatherPrefs.getInstance(weatherInterface.context)
                                            .setDefaultCondition(condition);
                                }
                            }
                            // The today temperature is shown in windView and stored with
                            // setTemperature/setDefaultTemperature, the keys getTemperatureText reads.
                            String wind = WeatherFetcher.getInstance(weatherInterface.context).weatherInfo
                                    .getTodayTemp();
                            if (!StringUtils.isBlank(wind)) {
                                if (weatherInterface.windView != null)
                                    weatherInterface.windView.setText(wind);
                                if (is_auto) {
                                    WeatherPrefs.getInstance(weatherInterface.context)
                                            .setTemperature(wind);
                                } else {
                                    WeatherPrefs.getInstance(weatherInterface.context)
                                            .setDefaultTemperature(wind);
                                }
                            }
                            // The icon uses the same day-icon lookup as UI_REFRESH_DEFAULT, fed
                            // with today's condition.
                            if (!StringUtils.isBlank(condition)) {
                                if (weatherInterface.iconView != null)
                                    weatherInterface.iconView.setImageResource(WeatherIconMapper.getInstance().getDayIcon(weatherInterface.context,WeatherFetcher.getInstance(weatherInterface.context).weatherInfo.getTodayCondition()));
                            }
                            String temp = WeatherFetcher.getInstance(weatherInterface.context).weatherInfo.getCurTemp();
                            if (!StringUtils.isBlank(temp)) {
                                if (weatherInterface.tempView != null)
                                    weatherInterface.tempView.setText(temp);
                                if (is_auto) {
                                    WeatherPrefs.getInstance(weatherInterface.context)
                                            .setTemperatureCurrent(temp);
                                } else {
                                    WeatherPrefs.getInstance(weatherInterface.context)
                                            .setDefaultCurTemp(temp);
                                }
                            }

                            // The update time is only stored, not shown; WeatherActivity reads it
                            // from weatherInfo directly.
                            String update_time = WeatherFetcher.getInstance(weatherInterface.context).weatherInfo.getUpdateTime();
                            if (!StringUtils.isBlank(update_time)) {
                                if (is_auto) {
                                    WeatherPrefs.getInstance(weatherInterface.context)
                                            .setUpdateTime(update_time);
                                } else {
                                    WeatherPrefs.getInstance(weatherInterface.context)
                                            .setDefaultUpdateTime(update_time);
                                }
                            }
                            // Sent after all preferences are written, so a receiver such as
                            // WeatherActivity already sees the stored city when it checks isError.
                            Intent send_intent = new Intent(ACTION_REFRESH);
                            weatherInterface.context.sendBroadcast(send_intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
