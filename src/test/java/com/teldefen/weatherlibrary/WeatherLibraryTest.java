/*
 * Robolectric tests of the weather library: the interface that fills a host's views, the weather
 * screen, the city list with its province picker, the condition-to-icon mapper and the fetch
 * queue. Data comes from the shared StubServer and is saved in WeatherPrefs, which the views then
 * read. So most tests seed prefs, start an activity or a fetch, and wait for text or icons to
 * change. Fetches run on real threads, so waitFor mixes real sleeps with idling the main looper,
 * while idleFor only moves Robolectric's simulated clock.
 */
package com.teldefen.weatherlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldefen.weatherlibrary.data.CityData;
import com.teldefen.weatherlibrary.data.WeatherIconMapper;
import com.teldefen.weatherlibrary.data.WeatherPrefs;
import com.teldefen.weatherlibrary.model.CityRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherLibraryTest {
    /**
     * Ids of the nine city-list cells, in the order item(list, i) reads them. Cell 0 holds the
     * located city and cells 1 to 8 the added ones.
     */
    private static final int[] ITEMS = {R.id.citylist_item_00, R.id.citylist_item_01, R.id.citylist_item_02,
            R.id.citylist_item_10, R.id.citylist_item_11, R.id.citylist_item_12,
            R.id.citylist_item_20, R.id.citylist_item_21, R.id.citylist_item_22};
    private final Application app = RuntimeEnvironment.getApplication();
    private WeatherPrefs prefs;

    @Before
    public void setUp() throws Exception {
        // the library's singletons outlive a test; each test starts from new ones
        for (Class<?> c : new Class<?>[]{WeatherFetcher.class, WeatherInterface.class, WeatherPrefs.class,
                CityData.class, WeatherIconMapper.class}) {
            // Each class keeps its singleton in a static field named instance. Clearing it makes
            // the next getInstance build a new object, which is why prefs is fetched only after
            // this loop.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        StubServer.start();
        prefs = WeatherPrefs.getInstance(app);
    }

    /**
     * Up to 200 rounds of 25 ms, about 5 s. Each sleep lets background threads progress, and each
     * idle delivers what they posted to the main thread; the final assert fails the test if the
     * condition never became true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Moves the simulated main-looper clock forward and runs the tasks that fall due; idleFor(0)
     * runs only what is due now and waits no real time.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int icon(View root, int id) {
        // Reads the resource id the drawable was created from, so icons can be compared with
        // R.drawable constants.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static View item(Activity list, int i) {
        return list.findViewById(ITEMS[i]);
    }

    /**
     * Counts the broadcasts with the given action among those Robolectric has recorded as sent
     * through the application.
     */
    private long broadcasts(String action) {
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).count();
    }

    @Test
    public void interfaceFillsTheCallersViewsFromSavedValuesThenFromTheFetch() throws Exception {
        // Values saved before setup appear at once, with 小雨 shown as day_small_rain; the fetch
        // later replaces them.
        prefs.setCity("杭州");
        prefs.setCondition("小雨");
        TextView city = new TextView(app);
        ImageView icon = new ImageView(app);
        WeatherInterface weather = WeatherInterface.getInstance(app);
        // The null arguments are views this test does not supply, and setup is expected to pass
        // over them.
        weather.setup(city, null, icon, null, null, null);
        idleFor(0);
        assertEquals("杭州", city.getText().toString());
        assertEquals(R.drawable.day_small_rain, shadowOf(icon.getDrawable()).getCreatedFromResId());

        weather.setNetworkStatus(true);
        weather.startWeather();
        // idleFor runs what the start schedules within 500 ms of simulated time; waitFor then
        // covers the real network round trip until one refresh broadcast is seen.
        idleFor(500);
        waitFor(() -> broadcasts(WeatherInterface.ACTION_REFRESH) == 1);
        assertEquals("上海", city.getText().toString());
        assertEquals(R.drawable.day_cloudy, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The server's answer for the located city is saved too: city and province 上海, 多云, the
        // day's range, the current 21℃ and the 08:00 update time.
        assertEquals(Arrays.asList("上海", "上海", "多云", "18℃~25℃", "21℃", "08:00"), Arrays.asList(prefs.getCity(),
                prefs.getProvince(), prefs.getCondition(), prefs.getTemperature(), prefs.getTemperatureCurrent(),
                prefs.getUpdateTime()));
    }

    @Test
    public void weatherActivityShowsTheLocatedCityThenAChosenOne() throws Exception {
        Activity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Before any fetch the city row is disabled.
        assertFalse(root.findViewById(R.id.location_city_linear).isEnabled());
        WeatherInterface.getInstance(app).setNetworkStatus(true);
        WeatherInterface.getInstance(app).startWeather();
        idleFor(500);
        waitFor(() -> "上海".equals(text(root, R.id.city_tv)));
        // A short simulated step lets the updates posted after the city text run, before the row
        // and the loading and location icons are checked.
        idleFor(20);
        assertTrue(root.findViewById(R.id.location_city_linear).isEnabled());
        assertEquals(View.GONE, root.findViewById(R.id.loading_iv).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.location_icon).getVisibility());
        assertEquals("当前温度 21℃", text(root, R.id.cur_temp));
        assertEquals("更新时间 08:00", text(root, R.id.cur_temp_get_time));
        assertEquals(Arrays.asList("18℃~25℃", "多云", "东风3级", "17℃~23℃", "小雨", "东风4级",
                        "16℃~22℃", "阴", "北风3级", "15℃~24℃", "晴", "微风"),
                Arrays.asList(text(root, R.id.today_weather_temp), text(root, R.id.today_weather_condition),
                        text(root, R.id.today_weather_wind), text(root, R.id.next_weather_temp1),
                        text(root, R.id.next_weather_condition1), text(root, R.id.next_weather_wind1),
                        text(root, R.id.next_weather_temp2), text(root, R.id.next_weather_condition2),
                        text(root, R.id.next_weather_wind2), text(root, R.id.next_weather_temp3),
                        text(root, R.id.next_weather_condition3), text(root, R.id.next_weather_wind3)));
        // Each icon follows the mapper's code for that day's condition: 多云 gives 1, 小雨 4, 阴 3 and
        // 晴 0.
        assertEquals(Arrays.asList(R.drawable.weather01, R.drawable.weather04, R.drawable.weather03, R.drawable.weather00),
                Arrays.asList(icon(root, R.id.today_weather_icon), icon(root, R.id.next_weather_icon1),
                        icon(root, R.id.next_weather_icon2), icon(root, R.id.next_weather_icon3)));
        String[] weeks = app.getResources().getStringArray(R.array.week_arr);
        int today = Arrays.asList(weeks).indexOf(text(root, R.id.cur_week));
        // Forecast names move one weekday per slot and wrap around: with today at index 5, the
        // third day is index (5 + 3) % 7 = 1.
        assertEquals(weeks[(today + 3) % 7], text(root, R.id.next_week3));
        assertTrue(text(root, R.id.next_date1).matches("\\d\\d月\\d\\d日"));

        // Making an added city the default and broadcasting ACTION_CHANGE_CITY makes the screen
        // fetch and show that city. The location icon hides because it is no longer the located
        // city.
        prefs.addCity("北京", "101010100");
        prefs.setDefaultCity("北京");
        app.sendBroadcast(new Intent(WeatherInterface.ACTION_CHANGE_CITY));
        idleFor(500);
        waitFor(() -> "当前温度 12℃".equals(text(root, R.id.cur_temp)));
        assertEquals("北京", text(root, R.id.city_tv));
        assertEquals(View.GONE, root.findViewById(R.id.location_icon).getVisibility());
        assertEquals("晴", text(root, R.id.today_weather_condition));
        assertEquals(R.drawable.weather07, icon(root, R.id.next_weather_icon1));
        // The default city's current temperature is saved apart from the located city, which stays
        // 上海.
        assertEquals(Arrays.asList("晴", "12℃", "上海"),
                Arrays.asList(prefs.getConditionOf("北京"), prefs.getDefaultCurTemp(), prefs.getCity()));
    }

    @Test
    public void cityRowOpensTheCityListOnlyWithNetwork() {
        Activity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        View row = activity.findViewById(R.id.location_city_linear);
        // Without network the click only shows the error toast; after setNetworkStatus(true) the
        // same click starts CityListActivity.
        row.performClick();
        assertEquals(app.getString(R.string.weather_net_error), ShadowToast.getTextOfLatestToast());
        WeatherInterface.getInstance(app).setNetworkStatus(true);
        row.performClick();
        assertEquals(CityListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addingACityFromTheProvinceListFetchesIt() throws Exception {
        prefs.setCity("上海");
        Activity list = Robolectric.buildActivity(CityListActivity.class).setup().get();
        // Cell 1 showing its add button is the sign that the list has loaded; cells after the
        // first empty one are invisible.
        waitFor(() -> item(list, 1).findViewById(R.id.weather_info_add).getVisibility() == View.VISIBLE);
        assertEquals("上海", text(item(list, 0), R.id.city_tv));
        assertEquals(View.INVISIBLE, item(list, 2).getVisibility());
        // another installed app's city broadcast is not taken; the app's own below is
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        // The extra is a city name and its code, joined by a semicolon.
        app.createPackageContext(other.packageName, 0).sendBroadcast(
                new Intent("bsl.add_city").putExtra("city", "深圳;101280601"));
        idleFor(0);
        // mgr_city_list holds the added cities joined by semicolons, so an empty value shows
        // nothing was added. The located city in cell 0 is not part of it.
        assertEquals("", prefs.prefs.getString("mgr_city_list", ""));
        item(list, 1).findViewById(R.id.weather_info_add).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(AddCityActivity.class.getName(), open.getComponent().getClassName());

        Activity add = Robolectric.buildActivity(AddCityActivity.class, open).setup().get();
        GridView grid = add.findViewById(R.id.addcity_grid);
        assertEquals(34, grid.getCount());
        // Positions index the province list. The test expects 34 entries with 广东 at 27, whose
        // first cities are 广州 and 深圳; choosing one finishes the picker.
        grid.performItemClick(null, 27, 27);
        assertEquals("广东", text(add.getWindow().getDecorView(), R.id.addcity_title));
        assertEquals(Arrays.asList("广州", "深圳"), Arrays.asList(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1)));
        grid.performItemClick(null, 0, 0);
        assertTrue(add.isFinishing());

        // The list then fetches the new city in the background: 阵雨 and 28℃ with icon code 9, and
        // the add button moves on to cell 2.
        waitFor(() -> "阵雨".equals(text(item(list, 1), R.id.weather_condition)));
        assertEquals("广州", text(item(list, 1), R.id.city_tv));
        assertEquals("28℃", text(item(list, 1), R.id.weather_temp));
        assertEquals(R.drawable.weather09, icon(item(list, 1), R.id.weather_iv));
        assertEquals(View.VISIBLE, item(list, 2).findViewById(R.id.weather_info_add).getVisibility());
        // For each city, the code is saved under its own key and the update time under the city
        // name plus "_updatetime".
        assertEquals(Arrays.asList("广州", "101280101", "10:15"), Arrays.asList(prefs.prefs.getString("mgr_city_list", ""),
                prefs.getCityCoordinate("广州"), prefs.prefs.getString("广州_updatetime", "")));
    }

    @Test
    public void theListTakesNoDuplicateAndAtMostEightCities() throws Exception {
        // With the located city in cell 0, these seven fill cells 1 to 7.
        for (String city : new String[]{"北京", "天津", "重庆", "长春", "沈阳", "太原", "西安"}) {
            prefs.addCity(city, "999");
        }
        Activity list = Robolectric.buildActivity(CityListActivity.class).setup().get();
        waitFor(() -> "西安".equals(text(item(list, 7), R.id.city_tv)));
        // A city already in the list is refused with the error toast.
        app.sendBroadcast(new Intent("bsl.add_city").putExtra("city", "北京;101010100"));
        idleFor(0);
        assertEquals(app.getString(R.string.weather_addcity_error), ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent("bsl.add_city").putExtra("city", "广州;101280101"));
        waitFor(() -> "阵雨".equals(text(item(list, 8), R.id.weather_condition)));
        // 广州 took the eighth and last added place, so this ninth city leaves the saved list
        // unchanged.
        app.sendBroadcast(new Intent("bsl.add_city").putExtra("city", "深圳;101280601"));
        idleFor(0);
        assertEquals("北京;天津;重庆;长春;沈阳;太原;西安;广州", prefs.prefs.getString("mgr_city_list", ""));
    }

    @Test
    public void choosingAndDeletingCitiesInTheList() throws Exception {
        prefs.addCity("北京", "101010100");
        prefs.addCity("广州", "101280101");
        Activity list = Robolectric.buildActivity(CityListActivity.class).setup().get();
        waitFor(() -> "广州".equals(text(item(list, 2), R.id.city_tv)));
        // Tapping a cell's info opens a dialog. Its enter button makes that city the default,
        // broadcasts ACTION_CHANGE_CITY once and closes the list.
        item(list, 1).findViewById(R.id.weather_info).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enter).performClick();
        assertEquals("北京", prefs.getDefaultCity());
        assertEquals(1, broadcasts(WeatherInterface.ACTION_CHANGE_CITY));
        assertTrue(list.isFinishing());

        Activity again = Robolectric.buildActivity(CityListActivity.class).setup().get();
        waitFor(() -> "广州".equals(text(item(again, 2), R.id.city_tv)));
        item(again, 1).findViewById(R.id.weather_info).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Deleting the default city through the dialog clears the default, sends a second change
        // broadcast and shifts 广州 from cell 2 to cell 1.
        confirm.findViewById(R.id.del).performClick();
        assertFalse(confirm.isShowing());
        assertEquals("", prefs.getDefaultCity());
        assertEquals(2, broadcasts(WeatherInterface.ACTION_CHANGE_CITY));
        assertEquals("广州", text(item(again, 1), R.id.city_tv));

        // Deleting a city that is not the default with its own button sends no broadcast. It
        // clears the city's code and leaves mgr_city_list as an empty string, since the null
        // default passed to getString is not what comes back.
        item(again, 1).findViewById(R.id.delete_iv).performClick();
        assertEquals(2, broadcasts(WeatherInterface.ACTION_CHANGE_CITY));
        assertEquals("", prefs.prefs.getString("mgr_city_list", null));
        assertEquals("", prefs.getCityCoordinate("广州"));
        assertEquals(View.VISIBLE, item(again, 1).findViewById(R.id.weather_info_add).getVisibility());
    }

    @Test
    public void conditionWordsMapToTheirIcons() {
        String[] words = {"晴", "多云", "雾", "阴", "小雨", "中雨", "大雨", "雷阵雨", "暴雨", "阵雨",
                "小雪", "中雪", "大雪", "雨夹雪", "沙尘暴", "晴转暴雪", "小到中雨", "", "未知"};
        // Codes are offsets from R.drawable.weather00, so the test relies on the weather icons
        // having consecutive ids. 晴转暴雪 takes 大雪's 12, 小到中雨 takes 小雨's 4, and an empty or unknown
        // word falls back to 多云's 1.
        int[] codes = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 12, 4, 1, 1};
        WeatherIconMapper mapper = WeatherIconMapper.getInstance();
        for (int i = 0; i < words.length; i++) {
            assertEquals(words[i], R.drawable.weather00 + codes[i], mapper.getWeatherIcon(app, words[i]));
        }
        // getDayIcon gives the day_ drawables, the set the interface's icon view shows.
        assertEquals(R.drawable.day_thunder_shower, mapper.getDayIcon(app, "雷阵雨"));
    }

    @Test
    public void failedFetchAndNullRequestKeepTheSavedValues() throws Exception {
        // Saved values come first, then a null request, a fetch for 北京 with code 999 that the test
        // expects to fail, and a city the server does not know.
        prefs.saveCity(new CityRequest("北京", "999", "晴", "09:30", "12℃"));
        WeatherFetcher.getInstance(app).enqueue(null);
        WeatherFetcher.getInstance(app).enqueue(new CityRequest("北京", "999", "", "", ""));
        WeatherFetcher.getInstance(app).enqueue(new CityRequest("火星", "998", "", "", ""));
        // One bsl.request_city broadcast is taken as the sign that the queue has been worked
        // through. 北京 keeps 晴 and 12℃ under its city-prefixed keys, while the unknown city reads
        // as 未知.
        waitFor(() -> broadcasts("bsl.request_city") == 1);
        assertEquals(Arrays.asList("晴", "12℃", "未知"), Arrays.asList(prefs.getConditionOf("北京"),
                prefs.prefs.getString("北京_cur_temp", ""), prefs.getConditionOf("火星")));
    }
}
