/*
 * Holds a battery snapshot: the level comes from the "bat" preference through PrefsManager and is
 * 80 when unset, the charging flag comes from the caller, and maxLevel stays 100.
 */
package com.teldefen.m07_2_8.battery;

import android.content.Context;

public class BatteryInfo {

    private int level = 0;
    private int maxLevel = 100;
    private String label = "";
    private int scale = 1;
    private int status = 0;
    private int plugged = 1;
    private int temperature = 0;
    private int voltage = 0;
    private boolean charging = false;



    public BatteryInfo(Context context, boolean charging) {
        super();
        // The cast works because a default of 80 is an Integer, so PrefsManager.get reads the key
        // with getInt.
        level = (Integer) PrefsManager.getInstance(context).get("bat", 80);
        this.charging = charging;
    }

    public int getLevel() {
        return this.level;
    }

    public int getMaxLevel() {
        return this.maxLevel;
    }

    public boolean isCharging() {
        return this.charging;
    }
}
