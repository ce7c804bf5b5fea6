/*
 * Delays and deduplicates the start of a CustomRollEntry roll. scheduleAnimation replaces any
 * pending start with one due 1 second later; the handler then calls rollNext once unless a roll is
 * already marked running. stopAnimation cancels the pending start and requests a stop, and the
 * animating flag links these paths.
 */
package com.teldefen.m07_2_8.battery;

import android.os.Handler;
import android.os.Message;

import com.teldefen.common.Logger;
import com.teldefen.custom_controllibrary.view.CustomRollEntry;

import java.lang.ref.WeakReference;

public class EntryAnimationControl {
    private static final String TAG = "EntryAnimationControl";

    private static EntryAnimationControl instance;

    /**
     * Set when rollNext is called and cleared by stopAnimation; while it is set, further scheduled
     * starts do nothing.
     */
    private boolean animating = false;

    /**
     * Created with the instance, so it binds to the looper of the thread that first calls
     * getInstance.
     */
    private AnimationHandler animHandler = new AnimationHandler(this);

    public static EntryAnimationControl getInstance() {
        if (instance == null) {
            synchronized (EntryAnimationControl.class) {
                if (instance == null) {
                    instance = new EntryAnimationControl();
                }
            }
        }

        return instance;
    }

    public void scheduleAnimation(CustomRollEntry animEntry) {
        // Removing pending messages first means rapid calls leave only the latest entry, started 1
        // second after the last call.
        animHandler.removeMessages(0);
        Message message = new Message();
        message.obj = animEntry;
        message.what = 0;
        animHandler.sendMessageDelayed(message, 1000);
    }

    public void stopAnimation(CustomRollEntry animEntry) {
        animHandler.removeMessages(0);
        if (animEntry != null && animating) {
            Logger.log(TAG, "stopAnim");

            animEntry.requestStop();
            animating = false;
        }
    }

    /**
     * Static and holding only a weak reference, so a pending message does not keep the control
     * reachable; if the control has been collected, the message is dropped.
     */
    private static class AnimationHandler extends Handler {
        private WeakReference<EntryAnimationControl> mControl;

        public AnimationHandler(EntryAnimationControl control) {
            mControl = new WeakReference<>(control);
        }

        @Override
        public void handleMessage(Message msg) {
            EntryAnimationControl control = mControl.get();
            if (control == null) {
                return;
            }

            switch (msg.what) {
                case 0:

                    CustomRollEntry animEntry = (CustomRollEntry) msg.obj;
                    if (animEntry != null && !control.animating) {
                        Logger.log(TAG, "startAnimation");
                        animEntry.rollNext();
                        control.animating = true;
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
