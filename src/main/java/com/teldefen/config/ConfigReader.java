/*
 * Builds an AppGroup by pull-parsing XML "element" blocks into AppItems. Text is stored in a map
 * under the tag opened most recently. Each closing element tag turns the map into one item and
 * clears it, so fields never carry over into the next element. The group's own strings are empty
 * and its GroupInfo list is empty; only the item list holds data.
 */
package com.teldefen.config;

import android.content.res.AssetManager;
import android.util.Xml;

import com.teldefen.store.AppGroup;
import com.teldefen.store.AppItem;
import com.teldefen.store.GroupInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the drop-down row's config: an absolute path names a file, any other an asset. Each
 * element holds type, title, icon, thumb, install_pkg and an intent (pkg, cls, action, data, extra
 * key and value); a missing tag reads as "".
 */
public class ConfigReader {
    private final String path;

    public ConfigReader(String path) {
        this.path = path;
    }

    /**
     * Never null: an unreadable file gives a group with the apps read so far.
     */
    public AppGroup load(AssetManager assets) {
        List<AppItem> apps = new ArrayList<AppItem>();
        // try-with-resources closes the stream on every path. A missing file or asset throws here,
        // and the list stays empty.
        try (InputStream in = path.startsWith("/") ? new FileInputStream(path) : assets.open(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            HashMap<String, String> fields = new HashMap<String, String>();
            String tag = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    // Only the latest opened tag counts, so text that follows a nested closing tag
                    // is filed under that nested tag's name.
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && !parser.isWhitespace()) {
                    // A tag repeated inside one element overwrites the earlier text: two title
                    // tags keep the second.
                    fields.put(tag, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG && "element".equals(parser.getName())) {
                    apps.add(new AppItem(get(fields, "title"), get(fields, "icon"), get(fields, "thumb"), get(fields, "type"),
                            get(fields, "install_pkg"), get(fields, "pkg"), get(fields, "cls"), get(fields, "action"),
                            get(fields, "data"), get(fields, "key"), get(fields, "value")));
                    fields.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new AppGroup("", "", "", "", "", "", "", new ArrayList<GroupInfo>(), apps);
    }

    private static String get(HashMap<String, String> fields, String key) {
        return fields.containsKey(key) ? fields.get(key) : "";
    }
}
