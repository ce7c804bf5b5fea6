/*
 * Exposes the hover back button to bound clients through an ICustomControl binder. isShowing reads
 * the shared show_hover_back_button preference, while dismiss queues message 0 on a handler that
 * toggles the running CustomHoverBackButton instance. The binder is created once in onCreate and
 * returned by every onBind, and onDestroy drops any toggle still queued.
 */
package com.teldefen.custom_controllibrary.view;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.teldefen.common.Logger;
import com.teldefen.custom_controllibrary.view.control.ICustomControl;
import com.teldefen.custom_controllibrary.view.prefs.AppPreferences;

import java.lang.ref.WeakReference;

public class CustomControlBindService extends Service {

    private ControlBinder binder;
    private ControlHandler handler = new ControlHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (binder == null) {
            binder = new ControlBinder();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    class ControlBinder extends ICustomControl.Stub {
        @Override
        public boolean isShowing() {
            // Reads the same key that CustomHoverBackButton writes, so it reports the persisted
            // flag, not whether the button's window is attached.
            return AppPreferences.getInstance(CustomControlBindService.this)
                    .getBoolean("show_hover_back_button", true);
        }

        @Override
        public void dismiss() {
            Logger.log("CustomHoverBackButton", "CustomControlBinder:changeHoverBackButtonStatus");
            // Binder calls arrive off the main thread, and the handler moves the toggle onto the
            // looper the service was created on. Removing a pending message first means two calls
            // made before it is handled give one toggle, not two.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }
    }

    private static class ControlHandler extends Handler {
        private WeakReference<Context> weakReference;

        public ControlHandler(Context context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message message) {
            // Skips the message once the service has been collected.
            if (weakReference.get() == null) return;
            switch (message.what) {
                case 0:
                    // Acts on the running button service from getInstance(), not on this service;
                    // with none running there is no button to toggle.
                    CustomHoverBackButton hoverButton = CustomHoverBackButton.getInstance();
                    if (hoverButton != null) {
                        hoverButton.changeHoverBackButtonStatus();
                    }
                    break;
            }
        }
    }
}
