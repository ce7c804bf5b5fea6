/*
 * Runs a SAX parse of the file with a ConfigParser as the handler and returns the items that
 * handler collected. A fresh handler is built from the Context on each call, so no items carry
 * over between parses.
 */
package com.teldefen.dropdown.config;

import android.content.Context;

import com.teldefen.dropdown.storage.BottomAppItem;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

/**
 * Parses the bottom config file with ConfigParser; null when it cannot be read or parsed.
 */
public class ConfigReader {
    public static ArrayList<BottomAppItem> parse(Context context, File file) {
        ConfigParser parser = new ConfigParser(context);
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(file, parser);
            return parser.items;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
