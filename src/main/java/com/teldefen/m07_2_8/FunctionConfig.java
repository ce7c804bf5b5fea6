package com.teldefen.m07_2_8;

/**
 * Build and run-time switches of the launcher, read as plain static fields.
 */
public class FunctionConfig {
    /** The r6 (1280x800) layouts; MainActivity sets it from the screen size in onCreate. */
    public static boolean isR6 = false;
    /** The alternate ("_k") skin of the home entries. */
    public static boolean alternateSkin = false;
    /** Shows the 4G icon and network placeholder in the top bar instead of the weather city. */
    public static boolean networkMode = false;
    /** The Bluetooth module driven by serial frames only (no GPIO lines, no audio loopback). */
    public static boolean xinbenMode = false;
    /** Keeps the low-battery overlay up once it is shown. */
    public static boolean sdmrMode = false;
    /** Entry keys are taken; cleared for 300 ms around a page turn. */
    public static boolean keysEnabled = true;
    /** The product function name handed to the licence client and checked by the battery code. */
    public static String function = "M07";
    /** Goes into the launcher id and the update URL. */
    public static String versionTag = "2.8";
}
