/*
 * Process-wide holder reached through the static instance set in onCreate; getInstance returns
 * null before the Application is created. It keeps one shared WindowManager.LayoutParams, so a
 * change made by one caller is seen by all. It tracks the open BluetoothActivity through
 * setActivity and clearActivity. writeBytes delivers each frame to the serial service as an
 * explicit start intent.
 */
package com.teldefen.m07_2_8;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.WindowManager;

/**
 * The launcher's Application: the shared overlay window parameters, the open Bluetooth screen,
 * and the way frames reach the serial port.
 */
public class SysApplication extends Application {
    /** The serial port belongs to this service of another program; MainActivity starts it. */
    public static final String SERIAL_PACKAGE = "com.teldefen.serialport";
    public static final String SERIAL_SERVICE = "com.teldefen.serialport.SerialPortService";
    /**
     * The frame goes to the service in this byte[] extra of a start intent, the only way the code
     * reaches the service. The name is this side's: the service's own interface is not in the code.
     */
    public static final String EXTRA_FRAME = "frame";

    private static SysApplication instance;
    /**
     * Created once with default values. Callers fill in this same object, and nothing here
     * replaces it.
     */
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    private BluetoothActivity activity;

    public static SysApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** Hands a copy of the frame, as it is now, to the serial-port service. */
    public void writeBytes(byte[] frame) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(SERIAL_PACKAGE, SERIAL_SERVICE));
        // Because the array is cloned, a later change by the caller (for example, rewriting byte 2
        // of the shared volume frame) does not alter what was already sent.
        intent.putExtra(EXTRA_FRAME, frame.clone());
        startService(intent);
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setActivity(BluetoothActivity activity) {
        this.activity = activity;
    }

    /** The Bluetooth screen while it is open, else null. */
    public BluetoothActivity getActivity() {
        return activity;
    }

    public void clearActivity() {
        activity = null;
    }
}
