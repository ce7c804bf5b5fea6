/*
 * Keeps one push entry view with its AdItem, a tag and a loaded flag, each set and read through
 * its own accessors.
 */
package com.teldefen.baseactivitylibrary.model;

import com.teldefen.custom_controllibrary.view.CustomPushEntry;

public class PushAdState {
    private CustomPushEntry pushEntry;
    private AdItem adItem;
    /**
     * Starts as "", and loaded starts as false, so a fresh instance reads as untagged and not
     * loaded.
     */
    private String tag = "";
    private boolean loaded = false;
    /**
     * Has no setter in this class, so getState returns 0.
     */
    private int state = 0;

    public CustomPushEntry getPushEntry() {
        return pushEntry;
    }

    public void setAdItem(AdItem adItem) {
        this.adItem = adItem;
    }

    public void setPushEntry(CustomPushEntry pushEntry) {
        this.pushEntry = pushEntry;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public String getTag() {
        return tag;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getState() {
        return state;
    }
}
