package com.teldefen.resources;

import android.view.KeyEvent;

import java.util.ArrayList;

public interface KeyEventHandler {

    public boolean isReady();
   
    /**
     * Receives a key event along with the focused slot, its user-priority flag, the packages shown,
     * the slot's menu flag and its package.
     */
    public boolean onKeyEvent(int keyCode, KeyEvent event, int position, boolean isUserPriority, ArrayList<String> pkgNames, int menuFlag, String pkg);
}
