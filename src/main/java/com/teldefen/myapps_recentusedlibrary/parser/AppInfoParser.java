/*
 * Pull-parses the file and turns every "app" start tag, at any depth, into one AppInfo built from
 * its source and target attributes, in document order.
 */
package com.teldefen.myapps_recentusedlibrary.parser;

import android.util.Xml;

import com.teldefen.myapps_recentusedlibrary.model.AppInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the app list file: each &lt;app source="pkg" target="pkg"/&gt; element is one entry, and
 * target may be left out.
 */
public class AppInfoParser {

	/**
	 * Returns null when the file is missing.
	 */
	public static List<AppInfo> parse(String path) {
		File file = new File(path);
		// A directory fails isFile in the same way as a missing path. An empty list instead means
		// either a file with no app tags or a parse that failed before the first one.
		if (!file.isFile()) {
			return null;
		}
		List<AppInfo> appInfos = new ArrayList<AppInfo>();
		try (InputStream in = new FileInputStream(file)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG && "app".equals(parser.getName())) {
					appInfos.add(new AppInfo(parser.getAttributeValue(null, "source"),
							parser.getAttributeValue(null, "target")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appInfos;
	}
}
