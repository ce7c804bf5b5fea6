/*
 * Background service that, once created, starts the media mount receiver and the key control
 * singletons, each obtained with this service as context; onBind returns null, so clients cannot
 * bind to it.
 */
package com.teldefen.m07_2_8.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.teldefen.m07_2_8.battery.KeyControl;
import com.teldefen.m07_2_8.battery.MediaMountReceiver;

public class MoreService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MediaMountReceiver.getInstance(this).start();
        KeyControl.getInstance(this).start();
    }
}
