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
        try (InputStream in = path.startsWith("/") ? new FileInputStream(path) : assets.open(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            HashMap<String, String> f = new HashMap<String, String>();
            String tag = "";
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (e == XmlPullParser.TEXT && !parser.isWhitespace()) {
                    f.put(tag, parser.getText().trim());
                } else if (e == XmlPullParser.END_TAG && "element".equals(parser.getName())) {
                    apps.add(new AppItem(get(f, "title"), get(f, "icon"), get(f, "thumb"), get(f, "type"),
                            get(f, "install_pkg"), get(f, "pkg"), get(f, "cls"), get(f, "action"),
                            get(f, "data"), get(f, "key"), get(f, "value")));
                    f.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new AppGroup("", "", "", "", "", "", "", new ArrayList<GroupInfo>(), apps);
    }

    private static String get(HashMap<String, String> f, String key) {
        return f.containsKey(key) ? f.get(key) : "";
    }
}
