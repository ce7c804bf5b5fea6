/*
 * SAX handler that turns the slot config XML into a list of BottomAppItem, one per element tag, in
 * document order. startElement records which known tag is open and clears the text buffer.
 * characters appends text to that buffer and copies the cleaned text into the matching field of
 * the current item. endElement adds the item to items when an element closes. Tags it does not
 * know leave currentTag empty, so their text is ignored.
 */
package com.teldefen.dropdown.config;

import android.content.Context;

import com.teldefen.common.Logger;
import com.teldefen.dropdown.storage.BottomAppItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ConfigParser extends DefaultHandler {
    private Context context;
    private String currentTag = "";
    /**
     * Read by the caller after parsing; holds one entry per closed element tag.
     */
    ArrayList<BottomAppItem> items = new ArrayList<BottomAppItem>();
    /**
     * Cleared at every start tag, so it holds only the text of the field tag opened last; text can
     * arrive in several chunks, and each chunk re-sets the field from the whole buffer.
     */
    private StringBuilder textBuffer = new StringBuilder();
    /**
     * Replaced with a fresh item at each element start and after each element end.
     */
    private BottomAppItem currentItem = null;

    int parsedCount = 0;
    public ConfigParser (Context ctx){
        context = ctx;
        if (items != null) {
            items.clear();
        }
    }
    private boolean isSame(String s1, String s2) {
        return s1.equals(s2);
    }

    private String nullToEmpty(String s) {
        if (s == null) {
            return "";
        }
        return s;
    }

    /**
     * Removes newlines and tabs anywhere and trims the ends, so "  com.a.b\n" becomes "com.a.b";
     * inner spaces stay.
     */
    public String cleanText(String s) {
       return s.replace("\n", "").replace("\t", "").trim();
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        String text = new String(ch, start, length);
        // A lone newline chunk is skipped outright; other whitespace is trimmed away by cleanText.
        if (text.equals("\n")) {
            return;
        }
        if (isSame(currentTag, "icon")) {
            textBuffer.append(ch, start, length);
            if (textBuffer != null && textBuffer.length() > 0) {
                currentItem.setIcon(nullToEmpty(cleanText(textBuffer.toString())));
            }
        } else if (isSame(currentTag, "install_pkg")) {
            textBuffer.append(ch, start, length);
            if (textBuffer != null && textBuffer.length() > 0) {
                currentItem.setInstallPkg(nullToEmpty(cleanText(textBuffer.toString())));
                Logger.log("DropDownInterface","setInstall_pkg getData(StringFilter(sb.toString()))="
                    + nullToEmpty(cleanText(textBuffer.toString())));
            }
        } else if (isSame(currentTag, "pkg")) {
            textBuffer.append(ch, start, length);
            if (textBuffer != null && textBuffer.length() > 0) {
                currentItem.setPkg(nullToEmpty(cleanText(textBuffer.toString())));
            }
        } else if (isSame(currentTag, "cls")) {
            textBuffer.append(ch, start, length);
            if (textBuffer != null && textBuffer.length() > 0) {
                currentItem.setCls(nullToEmpty(cleanText(textBuffer.toString())));
            }
        } else if (isSame(currentTag, "action")) {
            textBuffer.append(ch, start, length);
            if (textBuffer != null && textBuffer.length() > 0) {
                currentItem.setAction(nullToEmpty(cleanText(textBuffer.toString())));
            }
        } else if (isSame(currentTag, "data")) {
            textBuffer.append(ch, start, length);
            if (textBuffer != null && textBuffer.length() > 0) {
                currentItem.setData(nullToEmpty(cleanText(textBuffer.toString())));
            }
        } else if (isSame(currentTag, "key")) {
            textBuffer.append(ch, start, length);
            if (textBuffer != null && textBuffer.length() > 0) {
                currentItem.setKey(nullToEmpty(cleanText(textBuffer.toString())));
            }
        } else if (isSame(currentTag, "value")) {
            textBuffer.append(ch, start, length);
            if (textBuffer != null && textBuffer.length() > 0) {
                currentItem.setValue(nullToEmpty(cleanText(textBuffer.toString())));
            }
        }
    }

    // 结束标签
    @Override
    public void endElement(String uri, String localName, String name) {
        String action;
        // Without namespace processing SAX may pass an empty localName, so the qualified name is
        // used instead.
        if (localName.length() == 0) {
            action = name;
        } else {
            action = localName;
        }
        action = action.trim();
        // element标签结束说明对象已经组装完成，可以添加到集合中
        if (isSame(action, "element")) {
            items.add(currentItem);
            // Creating a fresh item here keeps whitespace after the closing tag, still routed by
            // the last field tag, from writing into the item just added; the next element start
            // replaces it anyway.
            currentItem = new BottomAppItem();
        }
    }
    // 开始元素
    @Override
    public void startElement(String uri, String localName, String name,
                             Attributes attributes) {
        // Resetting both here keeps a field's text from mixing with the previous field's, and
        // makes container tags such as intent or extra collect nothing.
        textBuffer.setLength(0);
        currentTag = "";
        String action;
        if (localName.length() == 0) {
            action = name;
        } else {
            action = localName;
        }
        action = action.trim();
        if (isSame(action, "app_column")) {
            currentTag = "app_column";
        } else if (isSame(action, "element")) {
            currentTag = "element";
            currentItem = new BottomAppItem();
        } else if (isSame(action, "icon")) {
            currentTag = "icon";
        } else if (isSame(action, "install_pkg")) {
            currentTag = "install_pkg";
        } else if (isSame(action, "intent")) {
            currentTag = "intent";
        } else if (isSame(action, "pkg")) {
            currentTag = "pkg";
        } else if (isSame(action, "cls")) {
            currentTag = "cls";
        } else if (isSame(action, "action")) {
            currentTag = "action";
        } else if (isSame(action, "data")) {
            currentTag = "data";
        } else if (isSame(action, "extra")) {
            currentTag = "extra";
        } else if (isSame(action, "key")) {
            currentTag = "key";
        } else if (isSame(action, "value")) {
            currentTag = "value";
        }
    }
}
