/*
 * Holds the launcher settings that LauncherXmlHandler reads: a few string fields set from
 * top-level tags, and a map of AdItem entries keyed by button or element name. Each string starts
 * with a default, so a tag absent from the file leaves that value unchanged.
 */
package com.teldefen.m07_2_8.config;

import com.teldefen.baseactivitylibrary.model.AdItem;

import java.util.HashMap;

public class LauncherConfig {
    /**
     * Kept unless the file gives apk_update_domain text.
     */
    private String updateDomain = "config.launcher.example";
    private String background = "";
    private String backtipShow = "";
    private String launchName = "";
    private String jailbreak = "";

    public String getUpdateDomain() {
        return updateDomain;
    }

    public void setUpdateDomain(String updateDomain) {
        this.updateDomain = updateDomain;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getJailbreak() {
        return jailbreak;
    }

    public void setJailbreak(String jailbreak) {
        this.jailbreak = jailbreak;
    }


    private HashMap<String, AdItem> items;

    public LauncherConfig() {
        items = new HashMap<String, AdItem>();
    }

    /**
     * An existing name is overwritten, and HashMap also accepts a null name.
     */
    public void addItem(String name, AdItem item) {
        items.put(name, item);
    }

    /**
     * Returns the map itself, so changes made by the caller show up in this config.
     */
    public HashMap<String, AdItem> getItems() {
        return items;
    }

    public String getBacktipShow() {
        return backtipShow;
    }

    public void setBacktipShow(String backtipShow) {
        this.backtipShow = backtipShow;
    }
}
