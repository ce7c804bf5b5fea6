/*
 * Keeps a set of TextViews showing the time, date, weekday and lunar date, refreshing them on
 * system clock broadcasts. bindViews stores the views, queues a check and registers a receiver;
 * every broadcast replaces any pending check. TimeHandler runs checkTimeChanged, which formats the
 * current time into timeString, and posts a refresh that splits that string into the views only
 * when it changed. If the year reads as implausible it can start a NetTimeSync and keeps
 * re-checking every 3 seconds. stop undoes bindViews by unregistering and clearing all queued
 * messages.
 */
package com.teldefen.timelib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeDisplay {
    /**
     * Static, so checkTimeChanged calls of every instance serialize on it, not just this
     * instance's.
     */
    private static Object LOCK= new Object();
    private Context context;
    private TimeHandler handler;
    private String timeString = "";
    private String year = null;
    /**
     * Text from the previous check; null until the first one, so the first check always counts as
     * a change.
     */
    private String lastDateString = null;
    private TextView dateTv,timeTv, weekTv ,lunarTv;
    private SimpleDateFormat dateFormat = null;
    /**
     * While true, checks are skipped, including the 3-second retry, so nothing refreshes until a
     * later broadcast or bindViews after resume.
     */
    public boolean  isPaused = false;
    private String[] weekNames;
    private boolean isNetTime = false;
    private NetTimeSync netTimeSync;

    public TimeDisplay(Context c) {
        context = c;
        netTimeSync = new NetTimeSync (c);
        weekNames = context.getResources().getStringArray(TimeResources.ArrayIds.week_threewords);
        // The default Handler constructor binds to the calling thread's Looper, so the instance
        // must be built on a thread that has one, normally the main thread, since refreshes write
        // to the views.
        handler = new TimeHandler(this);
    }

    private boolean receiverRegistered = false;
    private BroadcastReceiver receiver;
    private void registerReceiver() {
        // A second bindViews keeps the registered receiver, the one stop() unregisters.
        if (receiverRegistered) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (handler != null) {
                        handler.removeMessages(handler.MSG_CHECK);
                        handler.sendEmptyMessage(handler.MSG_CHECK);
                    }
            }
        };
        if (!receiverRegistered) {
            context.registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }
    private void unregisterReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }
    /**
     * Formats now as "HH:mm yyyy/MM/dd"; with type fixed, the year is chars 6–10, e.g. "09:41
     * 2023/05/06" gives "2023". timeString uses the caller's dateFormat when set, yet the year
     * always comes from this default text.
     */
    private boolean checkTimeChanged() {
        String type="yyyy/MM/dd";
        Date curDate = Calendar.getInstance().getTime();
        SimpleDateFormat timeFormat;
        try {
            timeFormat = new SimpleDateFormat("HH:mm " + type);
        }catch (Exception e){
            timeFormat = new SimpleDateFormat("HH:mm yyyy/MM/dd");
        }
        synchronized (LOCK) {
                String date = timeFormat.format(curDate);
                if(type.equals("yyyy/MM/dd")){
                    year=date.substring(6,10);
                }else if(type.equals("MM/dd/yyyy")){
                    year=date.substring(12,16);
                }else if(type.equals("dd/MM/yyyy")){
                    year=date.substring(12,16);
                }
                if(year==null) {
                    return false;
                }
            try {
                if (dateFormat != null) {
                    timeString = dateFormat.format(curDate);
                } else {
                    timeString = date;
                }
            }catch (Exception e){
                timeString=date;
            }
            // A year before 2022, e.g. 1970 after a reset clock, starts a network sync on every
            // check while isNetTime is set; the handler re-checks on its own only below 2020, so
            // 2020–2021 retries only on broadcasts.
            if(2022>Integer.parseInt(year)) {
                if(netTimeSync!=null&&isNetTime) {
                    netTimeSync.start();//从网络同步系统时间
                }
            }
            Log.d("timelibrary","isTimeChange LaseDatestring="+lastDateString+"  timeString="+timeString+",is_net="+ isNetTime);
                // The comparison is on formatted text, so with the default minute precision a
                // change is reported at most once per minute.
                if (lastDateString != null) {
                    if (lastDateString.equals(timeString)) {
                        return false;
                    }
                }
                lastDateString = timeString;
                return true;
        }
    }

    public void resume() {
        isPaused = false;
    }

    /**
     * Only style 1 changes anything; other values keep the current names and never switch back to
     * the three-word ones.
     */
    public void setWeekStyle(int style) {
        if(style == 1) {
            weekNames = context.getResources().getStringArray(TimeResources.ArrayIds.week_twowords);
        }
    }

    /**
     * Any view may be null, since refreshes skip null ones. The immediate check shows the time
     * without waiting for the next broadcast.
     */
    public void bindViews(TextView dateTextView, TextView timeTextView, TextView weekTextView, TextView lunarTextView) {
        this.dateTv = dateTextView;
        this.timeTv = timeTextView;
        this.weekTv = weekTextView;
        this.lunarTv = lunarTextView;
        if (handler != null) {
            handler.removeMessages(handler.MSG_CHECK);
            handler.sendEmptyMessage(handler.MSG_CHECK);
        }
        registerReceiver();
    }


    public void setDateFormat(SimpleDateFormat format) {
        dateFormat = format;
    }

    public void setNetTime(boolean b){
        isNetTime=b;
    }

    public void stop() {
        unregisterReceiver();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    private static class TimeHandler extends Handler {
        public final int MSG_REFRESH = 0,MSG_CHECK = 1;
        /**
         * Held weakly so queued or delayed messages do not keep the display alive; once it is
         * collected, messages are dropped.
         */
        private WeakReference<TimeDisplay> owner;

        public TimeHandler(TimeDisplay tb) {
            owner = new WeakReference<TimeDisplay> (tb);
        }

        @Override
        public void handleMessage(Message msg) {
            TimeDisplay display = owner.get();
            if(null == display) return;
            switch (msg.what) {
                case MSG_CHECK:
                    Log.d("timelibrary","TIME_GET  mTimeInterface.isPause="+display.isPaused);
                    if(!display.isPaused) {
                        boolean isTimeChanged = display.checkTimeChanged();//更新最新时间
                        Log.d("timelibrary", "TIME_GET  flag=" + isTimeChanged);
                        if (display.handler != null) {
                            if(isTimeChanged) {
                                display.handler.obtainMessage(display.handler.MSG_REFRESH).sendToTarget();
                            }
                            // An empty year or one before 2020 schedules a re-check in 3 seconds,
                            // replacing any already queued, so an untrusted clock is polled until
                            // it looks right or stop clears the queue.
                            if(TextUtils.isEmpty(display.year) || 2020>Integer.parseInt(display.year)) {
                                    display.handler.removeMessages(display.handler.MSG_CHECK);
                                    display.handler.sendEmptyMessageDelayed(display.handler.MSG_CHECK, 3000);//系统年份不可信时每3秒重新检查
                            }
                        }else{
                            return;
                        }
                        return;
                    }else{
                        return;
                    }
                case MSG_REFRESH:
                    Log.d("timelibrary","TIME_REFRESH  "+display.timeString);

                    // The default text "09:41 2023/05/06" splits into time "09:41" and date
                    // "2023/05/06"; a custom format is split the same way into its first two
                    // space-separated parts.
                    String[] times = display.timeString.split(" ");
                    if(display.timeTv != null) {
                        display.timeTv.setText(times[0]);
                        Log.d("timelibrary","TIME_GET  timeTv="+times[0]);
                    }
                    // a format without a space gives no date part: the date view keeps its text
                    if(display.dateTv != null && times.length > 1) {
                        display.dateTv.setText(times[1]);
                        Log.d("timelibrary","TIME_GET  dateTv="+times[1]);
                    }
                    if(display.weekTv != null) {
                        Calendar calendar = Calendar.getInstance();
                        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so weekNames must start with
                        // Sunday and hold at least seven entries.
                        int week_index = calendar.get(Calendar.DAY_OF_WEEK);
                        display.weekTv.setText(display.weekNames[week_index - 1]);
                        Log.d("timelibrary","TIME_GET  weekTv="+display.weekNames[week_index - 1]);
                    }
                    if(display.lunarTv != null) {
                        Calendar calendar = Calendar.getInstance();
                        // The fallback date comes from UTC+8. It is replaced by the displayed date
                        // when its second part has three numeric pieces, read as year/month/day,
                        // e.g. "2023/05/06" gives 2023, 5, 6, so the lunar date follows the shown
                        // date.
                        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                        int curYear = calendar.get(Calendar.YEAR);
                        int curMonth = calendar.get(Calendar.MONTH) + 1;
                        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
                        Log.d("timelibrary","TIME_GET  111year="+curYear+"  month="+curMonth+"  curDay="+curDay);
                        if (times.length > 1 && times[1].contains("/") && times[1].split("/").length == 3) {
                            String[] curdate= times[1].split("/");
                            if(TextUtils.isDigitsOnly(curdate[0])&&TextUtils.isDigitsOnly(curdate[1])&&TextUtils.isDigitsOnly(curdate[2])) {
                                curYear = Integer.parseInt(curdate[0]);
                                curMonth = Integer.parseInt(curdate[1]);
                                curDay = Integer.parseInt(curdate[2]);
                                Log.d("timelibrary","TIME_GET  222year="+curYear+"  month="+curMonth+"  curDay="+curDay);
                            }
                        }
                        LunarDate lunar = new LunarDate(curYear, curMonth, curDay);
                        display.lunarTv.setText(display.context.getResources().getString(TimeResources.StringIds.str_lunar) + lunar.getLunarMonth() + lunar.getLunarDay());
                    }
                    break;
            }
        }
    }
}
