/*
 * A process-wide singleton holding the application context, fed codes through mapKeyCode.
 * KEY_MULTIMEDIA builds the overlay on first use and toggles it. KEY_BLUETOOTH closes
 * BluetoothActivity if SysApplication holds one and otherwise opens it. Other codes go through
 * plainKey to a simulated key press. The overlay receives this object at initialize and sends its
 * frames back through sendCommand to SysApplication.writeBytes.
 */
package com.teldefen.m07_2_8.battery;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.teldefen.m07_2_8.BluetoothActivity;
import com.teldefen.m07_2_8.SysApplication;
import com.teldefen.m07_2_8.view.MultiMediaView;

/**
 * Turns the panel and remote key codes the MCU reports (types "12" and "13", through
 * BatteryInfoControl) into the multimedia overlay, the Bluetooth screen or plain key presses, and
 * hands the overlay's frames to the serial port.
 * The MCU's key numbers are not in this code: the codes below are placeholders, both types share
 * one table, and the plain keys are only the D-pad, OK, Back, Menu and volume.
 */
public class KeyControl {
    private static final String TAG = "KeyControl";
    public static final int KEY_MULTIMEDIA = 0x40;
    public static final int KEY_BLUETOOTH = 0x41;

    private static KeyControl instance;
    private Context context;
    private MultiMediaView multiMediaView;

    private KeyControl(Context context) {
        // Keeping the application context rather than the caller's stops the singleton from
        // holding on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The context passed on the first call builds the instance; contexts passed later are ignored.
     */
    public static KeyControl getInstance(Context context) {
        if (instance == null) {
            synchronized (KeyControl.class) {
                if (instance == null) {
                    instance = new KeyControl(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds the overlay once (hidden; its layout starts gone), which also sends its start-up
     * line and volume frames.
     */
    public void start() {
        // The null check lets mapKeyCode call start on every multimedia key without building the
        // overlay twice.
        if (multiMediaView == null) {
            multiMediaView = MultiMediaView.getInstance();
            multiMediaView.initialize(context, this);
        }
    }

    public void mapKeyCode(String type, int code) {
        Log.d(TAG, "mapKeyCode type:" + type + " code:" + code);
        if (code == KEY_MULTIMEDIA) {
            start();
            multiMediaView.toggleVisibility();
        } else if (code == KEY_BLUETOOTH) {
            // The same key opens the Bluetooth screen and leaves it.
            BluetoothActivity open = SysApplication.getInstance().getActivity();
            if (open != null) {
                open.quitNow();
            } else {
                // FLAG_ACTIVITY_NEW_TASK is required because this context belongs to the
                // application, not to an Activity.
                context.startActivity(new Intent(context, BluetoothActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else {
            final int keyCode = plainKey(code);
            // A code outside the table, for example 0x0A, gives KEYCODE_UNKNOWN and is dropped
            // with no action.
            if (keyCode != KeyEvent.KEYCODE_UNKNOWN) {
                // Injection must not run on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new Instrumentation().sendKeyDownUpSync(keyCode);
                    }
                }).start();
            }
        }
    }

    /**
     * Maps codes 0x01 to 0x09 onto Android key codes; for example, 0x05 gives DPAD_CENTER.
     */
    private static int plainKey(int code) {
        switch (code) {
            case 0x01: return KeyEvent.KEYCODE_DPAD_UP;
            case 0x02: return KeyEvent.KEYCODE_DPAD_DOWN;
            case 0x03: return KeyEvent.KEYCODE_DPAD_LEFT;
            case 0x04: return KeyEvent.KEYCODE_DPAD_RIGHT;
            case 0x05: return KeyEvent.KEYCODE_DPAD_CENTER;
            case 0x06: return KeyEvent.KEYCODE_BACK;
            case 0x07: return KeyEvent.KEYCODE_MENU;
            case 0x08: return KeyEvent.KEYCODE_VOLUME_UP;
            case 0x09: return KeyEvent.KEYCODE_VOLUME_DOWN;
            default: return KeyEvent.KEYCODE_UNKNOWN;
        }
    }

    public void sendCommand(byte[] frame) {
        // SysApplication.getInstance is null before the Application's onCreate runs, so this must
        // not be reached earlier.
        SysApplication.getInstance().writeBytes(frame);
    }
}
