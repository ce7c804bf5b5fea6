/*
 * Fetches the current time from a network timestamp endpoint and sets the device clock to it, on a
 * one-shot background timer. start replaces any pending timer and schedules the task 100 ms later.
 * The task calls fetchNetTime and applies a positive result. It then cancels its timer and clears
 * the shared field under the same instance lock that start holds.
 */
package com.teldefen.timelib;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.teldefen.common.Logger;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class NetTimeSync {
        public Timer timer;
        public Context context;

        public NetTimeSync(Context c){
            super();
            context=c;
        }

        /**
         * Reads data.t from the JSON reply as milliseconds; an empty or malformed reply, or a
         * non-numeric value, gives -1.
         */
        private long fetchNetTime(){
            Logger.log("timelibrary","netrequest:GetNetTime:getLetvTm");
            String result=HttpFetcher.get("http://api.m.taobao.com/rest/api3.do?api=mtop.common.getTimestamp");
            try {
                JSONObject json=new JSONObject(result);
                JSONObject data=json.getJSONObject("data");
                String taoBaoT=data.getString("t");
                Log.d("timelibrary","GetNetTime taoBaoT="+taoBaoT);
                return Long.parseLong(taoBaoT);
            }catch (Exception e){
                return -1;
            }
        }
        public synchronized void start(){
            if(timer!=null)
                timer.cancel();
            // the task ends its own timer, not one a later start() made
            final Timer own=new Timer();
            timer=own;
            timer.schedule( new TimerTask() {
                @Override
                public void run() {
                    long letv_time=fetchNetTime();
                    Log.d("timelibrary","GetNetTime letv_time="+letv_time);
                    if(letv_time>0) {
                        // Applies only values whose seconds fit a signed 32-bit int, i.e. below
                        // about 2147483647000 ms.
                        if(letv_time/1000L<Integer.MAX_VALUE) {
                            SystemClock.setCurrentTimeMillis(letv_time);
                        }
                    }
                    own.cancel();
                    synchronized (NetTimeSync.this) {
                        if (timer == own) {
                            timer = null;
                        }
                    }
                    Thread.currentThread().interrupt();//中断正在运行的线程
                }
            }, 100);
        }

}
