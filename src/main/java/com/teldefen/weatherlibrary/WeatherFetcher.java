/*
 * Fetches weather JSON over HTTP and turns it into app data along two paths. requestAutoWeather
 * and requestCity run synchronously on the caller's thread: fetchUrl downloads the body, and
 * parseResult stores the outcome in the public weatherInfo field, which each successful parse
 * overwrites. enqueue instead hands CityRequest items to a background RequestThread, which fetches
 * each city in queue order, saves the result through WeatherPrefs and broadcasts it. The queue and
 * the requesting flag are shared between callers and the worker, and the flag is read and written
 * only under the instance lock. One instance is kept process-wide, holding the Context passed when
 * it was first created.
 */
package com.teldefen.weatherlibrary;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teldefen.common.Logger;
import com.teldefen.weatherlibrary.data.CityData;
import com.teldefen.weatherlibrary.data.WeatherPrefs;
import com.teldefen.weatherlibrary.model.CityRequest;
import com.teldefen.weatherlibrary.model.WeatherInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于从网络上获得天气信息的类
 * 注意：这些方法并不是所有的都是异步的，而有的是同步的，需要在签名中、备注中注意说明
 */
public class WeatherFetcher {
    private static WeatherFetcher instance;
    private Context context;
    /**
     * Created on the first enqueue and null before it; each item stays at index 0 while the worker
     * handles it and is removed afterwards.
     */
    private List<CityRequest> requestQueue;
    /**
     * True from the moment enqueue starts a worker until hasRequests finds the queue empty.
     */
    private boolean requesting = false;
    /**
     * Written only by parseResult; a failed parse leaves the previous value in place.
     */
    public WeatherInfo weatherInfo;

    private WeatherFetcher(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; later calls return the same instance and ignore their
     * argument. The lock is the CityData class object, the same monitor CityData.getInstance
     * synchronizes on.
     */
    public static WeatherFetcher getInstance(Context context) {
        if(instance == null) {
            synchronized (CityData.class) {
                if(instance == null) {
                    instance = new WeatherFetcher(context);
                }
            }
        }
        return instance;
    }

    /**
     * 请求URL并返回响应内容
     * @param strUrl 请求URL地址
     * @return 返回数据，失败时为空字符串
     */
    private String fetchUrl(String strUrl) {

        // Stays empty unless the status is 200, so callers test the result with TextUtils.isEmpty
        // instead of catching errors.
        String strResult = "";
        try {

            Logger.log("weatherlib","connServerForResult strUrl=" + strUrl);

            HttpGet httpRequest = new HttpGet(strUrl);
            HttpParams httpParams = new BasicHttpParams();
            //请求超时
            HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
            //读取超时
            HttpConnectionParams.setSoTimeout(httpParams, 5000);
            // A new client is built for every call with 5000 ms connect and read timeouts, so a
            // stalled connect or read ends in an IOException after that time.
            HttpClient httpClient = new DefaultHttpClient(httpParams);
            HttpResponse response = httpClient.execute(httpRequest);

            if (response.getStatusLine().getStatusCode() == 200) {
                // EntityUtils uses GB2312 only when the response declares no charset of its own.
                strResult = EntityUtils.toString(response.getEntity(), "GB2312");
            }

        } catch (ClientProtocolException e){
            e.printStackTrace();
            return "";
        } catch(HttpHostConnectException e){
            e.printStackTrace();
            return "";
        } catch (IOException e){
            e.printStackTrace();
            return "";
        }

        return strResult;
    }
    /**
     * Returns true when the JSON has a weatherinfo object, or when it lacks one but carries
     * err_code 1; any other shape, including text that is not JSON, returns false.
     */
    private boolean parseResult(String result) {
        boolean flag = false;
        try {
            Logger.log("weatherlib","strResult:"+result);
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject!=null) {
                JSONObject jsonObj = jsonObject.optJSONObject("weatherinfo");
                Logger.log("weatherlib","jsonObj:"+jsonObj);
                if (jsonObj!=null) {
                    // Missing keys become empty strings, so a partial weatherinfo object still
                    // yields a WeatherInfo and true.
                    String temp1 = jsonObj.optString("temp1", "");
                    String weather1 = jsonObj.optString("weather1", "");
                    String city = jsonObj.optString("city", "");
                    String province = jsonObj.optString("province", "");
                    String temp_now = jsonObj.optString("temp_now", "");
                    String update_time = jsonObj.optString("temp_update_time", "");
                    String wind1 = jsonObj.optString("wind1", "");

                    String temp2 = jsonObj.optString("temp2", "");
                    String weather2 = jsonObj.optString("weather2", "");
                    String wind2 = jsonObj.optString("wind2", "");
                    String temp3 = jsonObj.optString("temp3", "");
                    String weather3 = jsonObj.optString("weather3", "");
                    String wind3 = jsonObj.optString("wind3", "");
                    String temp4 = jsonObj.optString("temp4", "");
                    String weather4 = jsonObj.optString("weather4", "");
                    String wind4 = jsonObj.optString("wind4", "");

                    weatherInfo = new WeatherInfo(temp1, weather1, province, city, temp_now, update_time, wind1
                            , temp2, weather2, wind2, temp3, weather3, wind3, temp4, weather4, wind4);
                    flag = true;
                } else {
                    String info = context.getResources().getString(R.string.weather_unknown);
                    // getInt throws JSONException when err_code is absent, and the catch below
                    // turns that into false.
                    int errCode = jsonObject.getInt("err_code");
                    if(errCode==1){
                        WeatherPrefs prefs = WeatherPrefs.getInstance(context);
                        String cityLocation = prefs.getDefaultCity();
                        // For example {"err_code":1} produces a record whose city is the default
                        // city from WeatherPrefs, whose province is empty and whose other fields
                        // all hold the weather_unknown text. Any other code leaves weatherInfo
                        // unchanged.
                        weatherInfo = new WeatherInfo(info, info, "", cityLocation, info, info, info
                                , info, info, info, info, info, info, info, info, info);
                        flag = true;
                    }
                }
            }

        } catch (JSONException e) {
        }
        return flag;
    }
    /**
     * A worker thread is started only when none is running. The running thread keeps draining the
     * queue, including requests added while it works. Synchronized with hasRequests, so a request
     * added as the worker finds the queue empty starts a new worker.
     */
    public synchronized void enqueue(CityRequest city){
        if(requestQueue==null){
            requestQueue = Collections.synchronizedList(new ArrayList<CityRequest>());
        }
        requestQueue.add(city);
        if(!requesting){
            requesting = true;
            new RequestThread(this).start();
        }
    }

    /**
     * The worker's loop test: once the queue is empty, requesting is cleared under enqueue's lock.
     */
    private synchronized boolean hasRequests() {
        requesting = requestQueue.size() > 0;
        return requesting;
    }

    /**
     * 获得当前定位城市的天气
     *
     * @return 是否获取成功
     */
    public boolean requestAutoWeather() {

        // Runs on the caller's thread; an empty body skips parsing and an exception from either
        // step is only logged, so the result is false in both cases.
        String url = "http://weather.example:8088/api_weather/weather";
        Logger.log("weatherlib", "netrequest:RequestWeather:handleAutoNew");
        boolean flag = false;
        String result = null;
        try {
            result = fetchUrl(url);
            if (!TextUtils.isEmpty(result)) {
                flag = parseResult(result);
            }
        } catch(Exception e){
            e.printStackTrace();
        }

        Logger.log("weatherlib", "handleAutoNew flag=" + flag);
        return flag;
    }

    /**
     * 请求指定URL的天气数据并解析
     * @param url 请求URL地址
     * @return 是否获取成功
     */
    public boolean requestCity(String url){

        // Same flow as requestAutoWeather with a caller-supplied URL; on success the parsed data
        // is read from weatherInfo.
        Logger.log("weatherlib","netrequest:RequestWeather:handleCity");
        boolean flag = false;
        String result = null;
        try {
            result = fetchUrl(url);
            if (!TextUtils.isEmpty(result)) {
                flag = parseResult(result);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        Logger.log("weatherlib", "handleCity flag=" + flag);
        return flag;
    }

    /**
     * 按队列依次请求城市天气，保存结果并发送广播的线程
     */
    private static class RequestThread extends Thread{
        /**
         * Held weakly so the running thread does not keep the fetcher alive; every access goes
         * through owner.get().
         */
        WeakReference<WeatherFetcher> owner;
        public RequestThread(WeatherFetcher fetcher){
            owner = new WeakReference<WeatherFetcher>(fetcher);
        }
        @Override
        public void run() {
            // The thread was created without a Runnable, so this call does nothing.
            super.run();

            if(owner!=null && owner.get()!=null && owner.get().requestQueue!=null){
                // hasRequests also updates requesting, so the loop test and the flag change happen
                // under the same lock that enqueue takes.
                while(owner.get().hasRequests()){
                    CityRequest info = owner.get().requestQueue.get(0);

                    String unknown = owner.get().context.getResources().getString(R.string.weather_unknown);
                    String condition = unknown;
                    String curTemp = unknown;
                    String response = "";
                    // A null request yields an empty ID, which skips the fetch below and later the
                    // save.
                    String cityID = info==null?"":info.getCityId();
                    String update_time = unknown;

                    if(info!=null && !TextUtils.isEmpty(cityID)){
                        Logger.log("weatherlib", "netrequest:RequestWeather:RequestThread");

                        // The city ID fills the placeholder in the weather_request_url string
                        // resource.
                        String url = String.format(owner.get().context.getString(R.string.weather_request_url), cityID);
                        response = owner.get().fetchUrl(url);

                        if (!TextUtils.isEmpty(response)) {
                            try {

                                JSONObject root = new JSONObject(response);
                                // getJSONObject throws when weatherinfo is missing, which leaves
                                // all three values at the unknown text; when the object exists but
                                // a key is missing, that value becomes empty.
                                JSONObject weatherinfo = root.getJSONObject("weatherinfo");
                                condition = weatherinfo.optString("weather1", "");
                                curTemp = weatherinfo.optString("temp_now", "");
                                update_time = weatherinfo.optString("temp_update_time", "");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    Logger.log("weatherlib","RequestThread condition="+condition+" info.getCity()="+(info==null?null:info.getCity()));
                    //不管从网络上获取天气信息是否成功（比如可能遇到联网失败等情况），如果本地不存在当前城市的记录，要保存本地记录，默认将天气状况置为“未知”;
                    //如果本地不存在本城市的记录，且成功获取了网络上的天气数据，则直接保存。
                    //如果本地不存在本城市的记录，且没有成功获取网络上的天气数据，则直接保存。
                    boolean needSave = true;
                    // Saving is skipped for a null request, and when nothing new was fetched and a
                    // condition is already stored, so a failed refresh keeps the old data. The
                    // first request for a city always stores a record, even an unknown one.
                    if(info==null || condition.equals(unknown) && !TextUtils.isEmpty(WeatherPrefs.getInstance(owner.get().context).getConditionOf(info.getCity()))) {
                        needSave = false;
                    }
                    Logger.log("weatherlib","RequestThread needSave="+needSave);

                    // Example: a response with weatherinfo but no weather1 sets condition to "",
                    // which differs from the unknown text, so it is saved and broadcast even over
                    // an existing record.
                    if(needSave) {
                        Logger.log("weatherlib","RequestThread do_save");
                        CityRequest model = new CityRequest(info.getCity(), info.getCityId(), condition, update_time, curTemp);
                        WeatherPrefs.getInstance(owner.get().context).saveCity(model);
                        Intent intent = new Intent("bsl.request_city");
                        // Receivers of the bsl.request_city action get the saved CityRequest under
                        // the "info" extra.
                        intent.putExtra("info", model);
                        owner.get().context.sendBroadcast(intent);
                    }

                    // Removal comes last so the request counts as pending until its save and
                    // broadcast finish.
                    owner.get().requestQueue.remove(0);
                }
            }
            // requesting is cleared by hasRequests once the queue is empty, so the next enqueue
            // starts a new thread.
        }
    }
}
