/*
 * Plain value holder for one ad entry, with no logic beyond getters and setters: display fields,
 * fields naming a launch target and a selection flag, each written and read on its own in any
 * order.
 */
package com.teldefen.baseactivitylibrary.model;

import java.util.HashMap;

/**
 * Holds one ad entry. Every String field starts as "" rather than null, so its getter returns ""
 * until a setter runs. Extras starts null. DefaultIcon has no setter in this class, so it reads 0.
 */
public class AdItem {
    private boolean selected = false;
    /**
     * Each String field's "" default holds only until its setter runs; a setter given null stores
     * null, and the getter then returns null.
     */
    private String background = "";
    private String icon = "";
    private String word = "";
    private String installPkg = "";
    private String pkg = "";
    private String cls = "";
    private String action = "";
    private String data = "";
    /**
     * Stays null until setExtras runs, so callers of getExtras must handle null.
     */
    private HashMap<String, String> extras = null;
    private int defaultIcon = 0;
    private int defaultBackground = 0;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setDefaultBackground(int defaultBackground) {
        this.defaultBackground = defaultBackground;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Stores the caller's map reference, not a copy, so later changes to that map show through
     * getExtras.
     */
    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getIcon() {
        return icon;
    }

    public void setInstallPkg(String installPkg) {
        this.installPkg = installPkg;
    }

    public String getWord() {
        return word;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getInstallPkg() {
        return installPkg;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public String getPkg() {
        return pkg;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCls() {
        return cls;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public int getDefaultIcon() {
        return defaultIcon;
    }

    public int getDefaultBackground() {
        return defaultBackground;
    }
}
