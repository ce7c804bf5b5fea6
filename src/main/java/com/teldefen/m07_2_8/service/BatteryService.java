/*
 * Background service that, once created, starts the battery info control singleton and then asks
 * it to notify the current battery state; onBind returns null, so clients cannot bind to it.
 */
package com.teldefen.m07_2_8.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.teldefen.m07_2_8.battery.BatteryInfoControl;

public class BatteryService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BatteryInfoControl.getInstance(this).start();
        BatteryInfoControl.getInstance(this).notifyBatteryState();
    }
}
