/*
 * Static helpers over sysfs text files. Each read opens the file, takes its first line trimmed,
 * and closes it. Each write opens the file, writes the value and closes it. Failures are logged as
 * warnings instead of thrown. The two integer readers differ only in their fallback, 0 or −1, so a
 * caller chooses whether a failed read counts as low or as neither level.
 */
package com.teldefen.m07_2_8.serial;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Reads and writes the device's sysfs GPIO and power-supply files. The pin numbers are the
 * device's and are not in this code: they are plain placeholders here (batFullGpioPath is PG10,
 * which the battery code names in its log). Nothing is exported; the kernel must have done it.
 */
public class GpioUtils {
    private static final String TAG = "GpioUtils";

    /** Charger present. */
    public static final String powerGpioPath = "/sys/class/gpio/gpio200/value";
    /** Battery full (PG10). */
    public static final String batFullGpioPath = "/sys/class/gpio/gpio202/value";
    /** Bluetooth module power. */
    public static final String bthPowerGpioPath = "/sys/class/gpio/gpio203/value";
    /** Bluetooth link state. */
    public static final String bthConGpioPath = "/sys/class/gpio/gpio204/value";
    /** Microphone detect. */
    public static final String micDetGpioPath = "/sys/class/gpio/gpio205/value";
    /** Standby (power-off) line. */
    public static final String standbyGpioPath = "/sys/class/gpio/gpio206/value";
    /** Speaker control, driven through its direction file ("out", "high", "low"). */
    public static final String spkCtlPath = "/sys/class/gpio/gpio207/direction";
    /** Battery voltage reading. */
    public static final String voltageNowPath = "/sys/class/power_supply/battery/voltage_now";

    /**
     * onValue is 1 and offValue is 0. lowValue is also 0, so comparing against offValue or
     * lowValue is the same test.
     */
    public static final int onValue = 1;
    public static final int offValue = 0;
    /** The low level: charger present, battery not full, link down, module power off. */
    public static final int lowValue = 0;

    /**
     * Tokens for the direction file at spkCtlPath. In the Linux sysfs GPIO interface, writing
     * "high" or "low" there also sets the pin as an output at that level.
     */
    public static final String outToken = "out";
    public static final String highToken = "high";
    public static final String lowToken = "low";

    /** The file's first line trimmed, or "" when it can't be read. */
    public static String readGpioText(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            // readLine returns null on an empty file, which is treated the same as a failed read.
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            Log.w(TAG, "read " + path + ": " + e.getMessage());
            return "";
        }
    }

    /** The value, or 0 (low) when the file is missing or holds no number. */
    public static int readGpioInt(String path) {
        try {
            // The empty string from a failed read makes parseInt throw, so a read error and
            // non-numeric content both give 0.
            return Integer.parseInt(readGpioText(path));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The value, or -1, which matches neither level, when the file is missing or holds no number. */
    public static int readGpioIntSafe(String path) {
        try {
            return Integer.parseInt(readGpioText(path));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static void writeGpioInt(String path, int value) {
        // Writes the decimal text with no newline; for example, 1 becomes "1".
        writeGpioString(path, String.valueOf(value));
    }

    public static void writeGpioString(String path, String value) {
        try (FileWriter writer = new FileWriter(path)) {
            writer.write(value);
        } catch (IOException e) {
            Log.w(TAG, "write " + path + ": " + e.getMessage());
        }
    }
}
