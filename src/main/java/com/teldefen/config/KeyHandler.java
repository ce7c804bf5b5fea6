/*
 * Callback receiving each dialog key with focused slot, priority flag and per-slot packages.
 */
package com.teldefen.config;

import android.view.KeyEvent;

import java.util.ArrayList;

public interface KeyHandler {
    public boolean handleKey(int keyCode,KeyEvent event, int currentPos, boolean isUserPriority, ArrayList<String> pkgList);
}
