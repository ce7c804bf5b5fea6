/*
 * Turns a channel XML document into AdItem records keyed by section name. Each live, vod, app or
 * setup start tag opens a new AdItem. startElement records which known child tag is open,
 * characters copies that tag's text into the item's fields or into the pending extra key and
 * value, and endElement turns a finished extra into an extras map and stores a finished section in
 * items. The state lives in fields, so one instance serves one parse, and ConfigParser reads items
 * afterwards.
 */
package com.teldefen.m07_2_8.config;

import android.content.Context;

import com.teldefen.baseactivitylibrary.model.AdItem;
import com.teldefen.common.StringUtils;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ChannelXmlHandler extends DefaultHandler {
    private String currentTag = "";
    /**
     * The parser may deliver one text node over several characters calls, so each call appends to
     * this buffer and sets the field again from the whole text so far; startElement empties it.
     */
    private StringBuilder sb = new StringBuilder();
    private Context context;
    private String currentKey = "";
    private String currentValue = "";

    /**
     * Maps section tag name to item; a repeated section replaces the earlier one under the same
     * key.
     */
    public HashMap<String, AdItem> items;
    /**
     * Null outside a section, and characters drops any text while it is null.
     */
    private AdItem currentItem;

    public ChannelXmlHandler(Context context) {
        this.context = context;
        items = new HashMap<String, AdItem>();
    }

    @Override
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) {
        sb.setLength(0);
        currentTag = "";
        // localName is empty when the parser is not namespace aware, so the qualified name is used
        // instead.
        String name = localName.length() == 0 ? qName : localName;
        name = name.trim();
        // Tags not listed here leave currentTag empty, so their text is ignored.
        if (tagEquals(name, "HotKey")) {
            currentTag = "HotKey";
        } else if (tagEquals(name, "live")) {
            currentItem = new AdItem();
            currentTag = "live";
        } else if (tagEquals(name, "vod")) {
            currentItem = new AdItem();
            currentTag = "vod";
        } else if (tagEquals(name, "app")) {
            currentItem = new AdItem();
            currentTag = "app";
        } else if (tagEquals(name, "setup")) {
            currentItem = new AdItem();
            currentTag = "setup";
        } else if (tagEquals(name, "install_pkg")) {
            currentTag = "install_pkg";
        } else if (tagEquals(name, "intent")) {
            currentTag = "intent";
        } else if (tagEquals(name, "pkg")) {
            currentTag = "pkg";
        } else if (tagEquals(name, "cls")) {
            currentTag = "cls";
        } else if (tagEquals(name, "action")) {
            currentTag = "action";
        } else if (tagEquals(name, "data")) {
            currentTag = "data";
        } else if (tagEquals(name, "extra")) {
            currentTag = "extra";
        } else if (tagEquals(name, "key")) {
            currentTag = "key";
        } else if (tagEquals(name, "value")) {
            currentTag = "value";
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName,
                           String qName) {
        // The whitespace after a closing tag is not that element's text.
        currentTag = "";
        String name = localName.length() == 0 ? qName : localName;
        name = name.trim();
        if (tagEquals(name, "extra")) {
            // An extra is kept only when both its key and its value are non-blank.
            if (!(StringUtils.isBlank(currentKey)) && !(StringUtils.isBlank(currentValue))) {
                // Keys and values may hold several entries separated by '|'
                String[] keys = currentKey.split("\\|");
                String[] values = currentValue.split("\\|");
                // For example, key "a|b" with value "1|2" gives {a=1, b=2}, while "a|b" with "1"
                // has unequal counts and is dropped. Each kept extra replaces the item's whole
                // extras map, so when a section has several extras only the last kept one remains.
                if (keys.length == 1 && values.length == 1) {
                    HashMap<String, String> extras = new HashMap<String ,String>();
                    extras.put(currentKey, currentValue);
                    currentItem.setExtras(extras);
                } else if (keys.length == values.length) {
                    HashMap<String, String> extras = new HashMap<String ,String>();
                    for (int i=0; i<keys.length; i++) {
                        extras.put(keys[i], values[i]);
                    }
                    currentItem.setExtras(extras);
                }
            }
            // Each extra has its own key and value.
            currentKey = "";
            currentValue = "";
        }
        else if (tagEquals(name, "live")) {
            // Stored even if the section had no recognised children; clearing currentItem
            // afterwards makes later text outside a section be ignored.
            items.put("live", currentItem);
            currentItem = null;
        }
        else if (tagEquals(name, "vod")) {
            items.put("vod", currentItem);
            currentItem = null;
        }
        else if (tagEquals(name, "app")) {
            items.put("app", currentItem);
            currentItem = null;
        }
        else if (tagEquals(name, "setup")) {
            items.put("setup", currentItem);
            currentItem = null;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {

        String text = new String(ch,start,length);
        // Only a chunk that is exactly one newline is skipped; other whitespace reaches the buffer
        // and is removed by cleanText.
        if (text.equals("\n")) return;
        // Text outside a live, vod, app or setup section has no item to go to.
        if (currentItem == null) return;
        if (tagEquals(currentTag, "install_pkg")) {
            sb.append(ch, start, length);
            String value = sb.toString();
            currentItem.setInstallPkg(cleanText(value));
        } else if (tagEquals(currentTag, "pkg")) {
            sb.append(ch, start, length);
            String value = sb.toString();
            currentItem.setPkg(cleanText(value));
        } else if (tagEquals(currentTag, "cls")) {
            sb.append(ch, start, length);
            String value = sb.toString();
            currentItem.setCls(cleanText(value));
        } else if (tagEquals(currentTag, "action")) {
            sb.append(ch, start, length);
            String value = sb.toString();
            currentItem.setAction(cleanText(value));
        } else if (tagEquals(currentTag, "data")) {
            sb.append(ch, start, length);
            String value = sb.toString();
            currentItem.setData(cleanText(value));
        } else if (tagEquals(currentTag, "key")) {
            sb.append(ch, start, length);
            String value = sb.toString();
            currentKey = cleanText(value);
        } else if (tagEquals(currentTag, "value")) {
            sb.append(ch, start, length);
            String value = sb.toString();
            currentValue = cleanText(value);
        }
    }

    /**
     * Removes every newline and tab, including ones inside the text, then trims; for example
     * "com.x\n\t.app " becomes "com.x.app".
     */
    public String cleanText(String value) {
        value = value.replace("\n", "");
        value = value.replace("\t", "");
        value = value.trim();
        return value;
    }

    /**
     * Exact, case-sensitive match; tag must not be null.
     */
    private boolean tagEquals(String tag, String name) {
        return tag.equals(name);
    }
}
