/*
 * A process-wide singleton receiver, registered once by start on the application context for four
 * storage actions. Each broadcast only writes a debug line with its action and the volume's URI.
 */
package com.teldefen.m07_2_8.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * Listens for storage being mounted and removed. What the launcher should do on it is not in
 * the code, so it only logs the volume.
 */
public class MediaMountReceiver extends BroadcastReceiver {
    private static MediaMountReceiver instance;
    private Context context;
    /**
     * Prevents a second registerReceiver call for this same receiver. Nothing here unregisters, so
     * the flag stays set for the life of the process.
     */
    private boolean registered = false;

    private MediaMountReceiver(Context context) {
        // With the application context, the registration does not depend on any Activity.
        this.context = context.getApplicationContext();
    }

    public static MediaMountReceiver getInstance(Context context) {
        if (instance == null) {
            synchronized (MediaMountReceiver.class) {
                if (instance == null) {
                    instance = new MediaMountReceiver(context);
                }
            }
        }
        return instance;
    }

    public void start() {
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_REMOVED);
            filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
            // Media broadcasts carry the volume as a file: URI and match no filter without it.
            filter.addDataScheme("file");
            context.registerReceiver(this, filter);
            // Set only after registerReceiver returns, so if registration throws, start can be
            // called again.
            registered = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("MediaMountReceiver", intent.getAction() + " " + intent.getData());
    }
}
