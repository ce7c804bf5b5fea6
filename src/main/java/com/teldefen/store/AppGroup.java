package com.teldefen.store;

import java.util.List;

public class AppGroup {
    private String title, subtitle, iconUrl, summary, footer, link, groupId;
    private List<GroupInfo> groups;
    private List<AppItem> apps;

    /**
     * Parameter order is title, subtitle, summary, footer, icon URL, link, group id, groups, apps,
     * which is not the field order.
     */
    public AppGroup(final String t, final String s, final String sum, final String f, final String i, final String l, final String g,
                    final List<GroupInfo> g2, final List<AppItem> a) {
        title = t;
        subtitle = s;
        iconUrl = i;
        summary = sum;
        footer = f;
        link = l;
        groupId = g;
        groups = g2;
        apps = a;
    }

    public List<AppItem> getApps() {
        return apps;
    }
}
