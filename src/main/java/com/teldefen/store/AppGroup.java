/*
 * Holds one config group as returned by ConfigReader: display strings, nested groups and the list
 * of apps. Only getApps is exposed, and it may return null when no list was given.
 */
package com.teldefen.store;

import java.util.List;

public class AppGroup {
    private String title, subtitle, iconUrl, summary, footer, link, groupId;
    private List<GroupInfo> groups;
    private List<AppItem> apps;

    public AppGroup(final String title, final String subtitle, final String summary, final String footer, final String iconUrl, final String link, final String groupId,
                    final List<GroupInfo> groups, final List<AppItem> apps) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconUrl = iconUrl;
        this.summary = summary;
        this.footer = footer;
        this.link = link;
        this.groupId = groupId;
        this.groups = groups;
        this.apps = apps;
    }

    /**
     * Returns the stored list itself, so DropDownView's padding with blank items adds them to this
     * group's list.
     */
    public List<AppItem> getApps() {
        return apps;
    }
}
