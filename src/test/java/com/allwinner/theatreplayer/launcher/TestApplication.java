/*
 * Runs SysApplication's startup unchanged, then sets the application info's nativeLibraryDir from
 * the stubs.nativeLibraryDir system property, which is null when the property is unset.
 */
package com.allwinner.theatreplayer.launcher;

import com.teldefen.m07_2_8.SysApplication;

/**
 * The app in the Robolectric runs: its nativeLibraryDir is where the build puts the native
 * stand-ins (stubs/native), so Fresco's SoLoader finds them.
 */
public class TestApplication extends SysApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        getApplicationInfo().nativeLibraryDir = System.getProperty("stubs.nativeLibraryDir");
    }
}
