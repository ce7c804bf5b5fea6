package com.teldefen.resources;

import android.view.KeyEvent;

import java.util.ArrayList;

public interface KeyEventHandler {

    public boolean isReady();
   
    /**
     * Receives a key event along with a tag list, group index and item tag.
     */
    public boolean onKeyEvent(int keyCo, KeyEvent keyEven, int defStat, boolean reciSelf, ArrayList<String> allTag, int groupIn, String itemTag);
}
