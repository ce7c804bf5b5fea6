/*
 * Holds one slot's display texts, image paths and launch-intent parts as strings fixed at
 * construction and read back through plain getters; packageName alone can change later, through
 * setPackageName.
 */
package com.teldefen.store;

/**
 * One configured slot of the drop-down row: its texts and images, the package it installs and the
 * intent that starts it. packageName is the package the user put in the slot.
 */
public class AppItem {
    private final String title, iconPath, thumbPath, type, launchPackage, intentPackage, intentClass,
            intentAction, intentData, extraKey, extraValue;
    /**
     * Starts as "" rather than null, so getPackageName before any setPackageName returns an empty
     * string; unlike the other fields it is not final.
     */
    private String packageName = "";

    /**
     * All eleven arguments are Strings taken in field order, so two swapped arguments at a call
     * site compile without error and land in the wrong getters.
     */
    public AppItem(String title, String iconPath, String thumbPath, String type, String launchPackage,
                   String intentPackage, String intentClass, String intentAction, String intentData,
                   String extraKey, String extraValue) {
        this.title = title;
        this.iconPath = iconPath;
        this.thumbPath = thumbPath;
        this.type = type;
        this.launchPackage = launchPackage;
        this.intentPackage = intentPackage;
        this.intentClass = intentClass;
        this.intentAction = intentAction;
        this.intentData = intentData;
        this.extraKey = extraKey;
        this.extraValue = extraValue;
    }

    public String getTitle() {
        return title;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getType() {
        return type;
    }

    public String getLaunchPackage() {
        return launchPackage;
    }

    public String getIntentPackage() {
        return intentPackage;
    }

    public String getIntentClass() {
        return intentClass;
    }

    public String getIntentAction() {
        return intentAction;
    }

    public String getIntentData() {
        return intentData;
    }

    public String getExtraKey() {
        return extraKey;
    }

    public String getExtraValue() {
        return extraValue;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Replaces the value as given, with no check, so null is stored too.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
