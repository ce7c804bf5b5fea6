/*
 * Robolectric tests of the clock display, the lunar-calendar names and the network time sync. The
 * display test binds four TextViews and idles the main looper so the posted update runs. It then
 * swaps in date formats made wholly of quoted literals, so the shown text no longer depends on the
 * clock, and each later check builds on the views the earlier step filled. The sync test starts
 * the shared StubServer and polls until the sync object drops its timer.
 */
package com.teldefen.timelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TimeDisplayTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Joins only the month and day names, so results look like "正月初一", without the "农历" prefix
     * that the bound lunar view shows.
     */
    private static String lunar(int year, int month, int day) {
        LunarDate date = new LunarDate(year, month, day);
        return date.getLunarMonth() + date.getLunarDay();
    }

    @Test
    public void showsTimeDateWeekAndLunarDate() {
        TextView date = new TextView(app), time = new TextView(app), week = new TextView(app), lunar = new TextView(app);
        TimeDisplay display = new TimeDisplay(app);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm yyyy/MM/dd");
        String before = format.format(new Date());
        display.bindViews(date, time, week, lunar);
        shadowOf(Looper.getMainLooper()).idle();
        String shown = time.getText() + " " + date.getText();
        // The minute may roll over between taking before and reading the views, so either
        // formatted value is accepted.
        assertTrue(shown, shown.equals(before) || shown.equals(format.format(new Date())));
        String[] weekNames = app.getResources().getStringArray(TimeResources.ArrayIds.week_threewords);
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so the array's first entry is expected on
        // Sunday; Wednesday gives 4 and index 3.
        assertEquals(weekNames[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1], week.getText().toString());

        // the lunar date follows the shown date
        display.setDateFormat(new SimpleDateFormat("'12:00 2023/03/22'"));
        display.setWeekStyle(1);
        display.bindViews(date, time, week, lunar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2023/03/22", date.getText().toString());
        assertEquals("农历闰二月初一", lunar.getText().toString());
        assertEquals(2, week.getText().length());

        // a format without a space shows the time alone; the date view keeps its text
        display.setDateFormat(new SimpleDateFormat("'08:30'"));
        display.bindViews(date, time, week, lunar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("08:30", time.getText().toString());
        assertEquals("2023/03/22", date.getText().toString());

        // bound three times, one stop() ends the ticks
        display.stop();
        display.setDateFormat(new SimpleDateFormat("'09:00'"));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        // Had any tick receiver stayed registered, this broadcast would have shown 09:00 from the
        // new format.
        assertEquals("08:30", time.getText().toString());
    }

    @Test
    public void lunarMonthsAndDays() {
        // 2024-02-10 is expected as the first day of the first month, so the day before ends the
        // previous twelfth month on its thirtieth day.
        assertEquals("正月初一", lunar(2024, 2, 10));
        assertEquals("正月初十", lunar(2024, 2, 19));
        assertEquals("正月廿九", lunar(2024, 3, 9));
        assertEquals("腊月三十", lunar(2024, 2, 9));
        assertEquals("冬月初一", lunar(2023, 12, 13));
        assertEquals("二月十五", lunar(2023, 3, 6));
    }

    @Test
    public void netTimeSyncSetsTheClockFromTheStub() throws Exception {
        StubServer.start();
        long before = System.currentTimeMillis();
        NetTimeSync sync = new NetTimeSync(app);
        sync.start();
        // Waits up to 20 s of real time; the loop takes a null timer as the sign that the sync has
        // ended.
        for (long end = before + 20000; sync.timer != null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // Robolectric's SystemClock is simulated, so this holds only if the sync set it to a
        // wall-clock time between the start of the test and now.
        long set = SystemClock.uptimeMillis();
        assertTrue(set + " >= " + before, set >= before && set <= System.currentTimeMillis());
    }
}
