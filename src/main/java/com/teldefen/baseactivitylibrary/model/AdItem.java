package com.teldefen.baseactivitylibrary.model;

import java.util.HashMap;

/**
 * Holds one ad entry. Every String field starts as "" rather than null, so its getter returns ""
 * until a setter runs. Extras starts null. Position has no setter in this class, so it reads 0.
 */
public class AdItem {
    private boolean selected = false;
    private String title = "";
    private String imageUrl = "";
    private String linkUrl = "";
    private String subtitle = "";
    private String iconUrl = "";
    private String packageName = "";
    private String actionName = "";
    private String actionType = "";
    private HashMap<String, String> extras = null;
    private int position = 0;
    private int showCount = 0;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActionType() {
        return actionType;
    }

    /**
     * Returns the map given to setExtras as it is, or null if none was set. Callers must check for
     * null.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

    public int getPosition() {
        return position;
    }

    public int getShowCount() {
        return showCount;
    }
}
