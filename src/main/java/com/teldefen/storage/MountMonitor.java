/*
 * Tracks storage mount events and reflects them in an icon. startListening registers a receiver
 * for four media actions and posts an immediate check. Each broadcast cancels any pending check
 * and posts a new one 200 ms later, so a burst of events collapses into one check. A check calls
 * StoragePathUtils.refreshDiskPaths, queues an icon update that picks storage1 on true and
 * storage0 on false, and broadcasts BSL_MOUNTCHANGE_ACTION when hasPathsChanged reports a change.
 * The handler uses the looper of the thread that constructs the monitor.
 */
package com.teldefen.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class MountMonitor {
    private boolean registered = false;
    private Context context;
    private ImageView statusImage;
    private MountHandler handler;
    /**
     * Indexed by the 0 or 1 that MSG_SET_ICON messages carry.
     */
    private int[] storageIcons = { DrawableResources.DrawableIds.storage0, DrawableResources.DrawableIds.storage1 };

    private BroadcastReceiver mountReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("MountInterface", "mountReceiver " + action);
            // Removing the pending check before posting means only the last event within 200 ms
            // starts a check.
            handler.removeMessages(handler.MSG_CHECK_MOUNT);
            Message msg = new Message();
            msg.what = handler.MSG_CHECK_MOUNT;
            // Mount events send false and removal-type events send true. The filter admits only
            // these four actions, so obj is always set before the handler unboxes it.
            if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
                msg.obj = false;
            } else if (action.equals(Intent.ACTION_MEDIA_REMOVED)
                    || action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
                    || action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
                msg.obj = true;
            }
            handler.sendMessageDelayed(msg, 200);
        }
    };

    public MountMonitor(Context context) {
        this.context = context;
        handler = new MountHandler(this);
    }

    private void registerMountListener() {
        Log.d("MountInterface", "registerMountListener");
        // The flag stops repeated startListening calls from registering twice and stops
        // stopListening from unregistering a receiver that is not registered, which throws
        // IllegalArgumentException.
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_REMOVED);
            filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
            // Media broadcasts carry the volume as a file: URI, so the filter needs the scheme.
            filter.addDataScheme("file");
            context.registerReceiver(mountReceiver, filter);
            registered = true;
        }
    }

    /**
     * Shows the storage state in view, checks the disks once and then on every media event.
     */
    public void startListening(ImageView view) {
        statusImage = view;
        registerMountListener();
        // The first check passes false, the same flag a mount event sends.
        handler.sendMessage(handler.obtainMessage(handler.MSG_CHECK_MOUNT, false));
    }

    private void unregisterMountListener() {
        Log.d("MountInterface", "unregisterMountListener");
        if (registered) {
            context.unregisterReceiver(mountReceiver);
            registered = false;
        }
    }

    public void stopListening() {
        unregisterMountListener();
    }

    private static class MountHandler extends Handler {
        /**
         * The weak reference lets the monitor be collected while messages are still queued; once
         * it is gone, the handler drops them.
         */
        private WeakReference<MountMonitor> outerRef;

        /**
         * Both are final with constant initializers, which makes them constant variables that work
         * as case labels.
         */
        public final int MSG_SET_ICON = 0;
        public final int MSG_CHECK_MOUNT = 1;

        public MountHandler(MountMonitor mountMonitor) {
            outerRef = new WeakReference<MountMonitor>(mountMonitor);
        }

        @Override
        public void handleMessage(Message msg) {
            MountMonitor instance = outerRef.get();
            if (instance == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SET_ICON: {
                    if (instance.statusImage != null) {
                        instance.statusImage.setImageResource(instance.storageIcons[(Integer) msg.obj]);
                    }
                    break;
                }
                case MSG_CHECK_MOUNT: {
                    boolean f = true;

                    if (StoragePathUtils.refreshDiskPaths(instance.context, (Boolean) msg.obj)) {
                        f = true;
                    } else {
                        f = false;
                    }
                    Log.d("MountInterface", "GET_MOUNT_PATH flag=" + f);
                    // Dropping any unsent icon update leaves only the newest check's result to be
                    // applied.
                    instance.handler.removeMessages(MSG_SET_ICON);
                    Message diskIconMessage = new Message();
                    // Index into storageIcons
                    diskIconMessage.obj = f ? 1 : 0;
                    diskIconMessage.what = MSG_SET_ICON;
                    instance.handler.sendMessage(diskIconMessage);

                    // f is reused here for a separate answer: whether the paths changed since the
                    // last check.
                    f = StoragePathUtils.hasPathsChanged();
                    Log.d("MountInterface", "GET_MOUNT_PATH f=" + f);
                    if (f) {
                        Intent intent = new Intent("BSL_MOUNTCHANGE_ACTION");
                        instance.context.sendBroadcast(intent);
                    }
                    break;
                }
            }
        }
    }
}
