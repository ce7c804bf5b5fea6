/*
 * Fills a LauncherConfig from the launcher XML. Top-level setting tags such as apk_update_domain
 * and background write their text straight into the config. boot_start, setup_button,
 * history_button, myapp_button and each element open a new AdItem, named after the tag or, for
 * element, after its tag attribute. startElement records the open tag, characters routes its text
 * to a config setter, the current item or the pending extra, and endElement stores finished extras
 * and items. The state is per instance, so each parse needs a new handler.
 */
package com.teldefen.m07_2_8.config;

import android.content.Context;

import com.teldefen.baseactivitylibrary.model.AdItem;
import com.teldefen.common.StringUtils;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class LauncherXmlHandler extends DefaultHandler {
    private String currentTag = "";
    /**
     * Text of one tag can arrive over several characters calls, so each call appends here and sets
     * the field again from the whole text; startElement empties it.
     */
    private StringBuilder sb = new StringBuilder();
    private Context context;
    /**
     * Key under which the open item is stored; for element it is the tag attribute, which is null
     * if the attribute is absent.
     */
    private String currentName = "";
    private String currentKey = "";
    private String currentValue = "";

    public LauncherConfig config;
    private AdItem currentItem;

    public LauncherXmlHandler(Context context) {
        this.context = context;
        config = new LauncherConfig();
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
        // launch, home_page and second_page only set currentTag, so their own text is ignored and
        // their children are read as if they were not wrapped.
        if (tagEquals(name, "launch")) {
            currentTag = "launch";
        } else if (tagEquals(name, "apk_update_domain")) {
            currentTag = "apk_update_domain";
        } else if (tagEquals(name, "background")) {
            currentTag = "background";
        } else if (tagEquals(name, "backtip_show")) {
            currentTag = "backtip_show";
        } else if (tagEquals(name, "jailbreak")) {
            currentTag = "jailbreak";
        } else if (tagEquals(name, "boot_start")) {
            currentTag = "boot_start";
            currentItem = new AdItem();
            currentName = "boot_start";
        } else if (tagEquals(name, "setup_button")) {
            currentTag = "setup_button";
            currentItem = new AdItem();
            currentName = "setup_button";
        } else if (tagEquals(name, "history_button")) {
            currentTag = "history_button";
            currentItem = new AdItem();
            currentName = "history_button";
        } else if (tagEquals(name, "myapp_button")) {
            currentTag = "myapp_button";
            currentItem = new AdItem();
            currentName = "myapp_button";
        } else if (tagEquals(name, "home_page")) {
            currentTag = "home_page";
        } else if (tagEquals(name, "second_page")) {
            currentTag = "second_page";
        } else if (tagEquals(name, "element")) {
            // Nothing records whether an element sits under home_page or second_page, so both
            // pages share one map and an equal tag value replaces the earlier item.
            currentTag = "element";
            currentItem = new AdItem();
            currentName = atts.getValue("tag");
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
                // For example, key "a|b" with value "1|2" gives {a=1, b=2}, while unequal counts
                // drop the extra. Each kept extra replaces the item's whole extras map, so only
                // the last kept one remains.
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
        else if (tagEquals(name, "history_button") || tagEquals(name, "setup_button") ||
                tagEquals(name, "myapp_button") || tagEquals(name, "boot_start")) {
            // Stored under the name set in startElement, for example "setup_button".
            config.addItem(currentName, currentItem);
            currentItem = null;
        }
        else if (tagEquals(name, "element")) {
            // Elements go through the same map as the buttons, so an element whose tag attribute
            // equals a button name replaces that button.
            config.addItem(currentName, currentItem);
            currentItem = null;
        }
        else if (tagEquals(name, "launch")) {

        }

    }

    @Override
    public void characters(char[] ch, int start, int length) {

        String text = new String(ch,start,length);
        // Only a chunk that is exactly one newline is skipped; other whitespace is removed later
        // by cleanText.
        if (text.equals("\n")) return;
        // Setting tags are checked before the currentItem test, so they are applied even outside
        // any item.
        if(tagEquals(currentTag, "apk_update_domain")) {
            sb.append(ch, start, length);
            String value = sb.toString();
            config.setUpdateDomain(cleanText(value));
        } else if(tagEquals(currentTag, "background")) {
            sb.append(ch, start, length);
            String value = sb.toString();
            config.setBackground(cleanText(value));
        } else if(tagEquals(currentTag, "backtip_show")) {
            sb.append(ch, start, length);
            String value = sb.toString();
            config.setBacktipShow(cleanText(value));
        } else if(tagEquals(currentTag, "jailbreak")) {
            sb.append(ch, start, length);
            String value = sb.toString();
            config.setJailbreak(cleanText(value));
        } else if (currentItem == null) {
            // Item fields outside a button section or element have no item to go to.
        } else if (tagEquals(currentTag, "install_pkg")) {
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
     * "\tbg.png\n" becomes "bg.png".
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
