/*
 * Reads the two XML config files from the file system with a SAX parser and returns what the
 * matching handler collected: a LauncherConfig from LauncherXmlHandler, or a section map from
 * ChannelXmlHandler. Both methods open the file, create the reader, turn off external entities,
 * parse and close the stream in that order. They return null when the file is missing or cannot be
 * opened, or when parsing fails.
 */
package com.teldefen.m07_2_8.config;

import android.content.Context;

import com.teldefen.baseactivitylibrary.model.AdItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ConfigParser {

    /**
     * Passed on to each handler this parser creates.
     */
    public Context context;

    public ConfigParser(Context context) {
        this.context = context;
    }

    public LauncherConfig parseLauncherConfig(String path) {
        SAXParserFactory fty = null;
        SAXParser parser = null;
        XMLReader reader = null;
        FileInputStream is = null;
        File file = new File(path);
        if (file.exists()) {
            try {
                is = new FileInputStream(file);
            } catch (FileNotFoundException e) {
            }
        }
        // A missing file and one that cannot be opened both end here with null, before any parser
        // is made.
        if (is== null) {
            return null;
        }
        fty = SAXParserFactory.newInstance();
        try {
            parser = fty.newSAXParser();
            reader = parser.getXMLReader();
            // Called before parse, so the document cannot pull in external entity content.
            disableExternalEntities(reader);
            LauncherXmlHandler handler = new LauncherXmlHandler(context);
            reader.setContentHandler(handler);
            reader.parse(new InputSource(is));
            // The finally block closes the stream before this value reaches the caller.
            return  handler.config;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        // Reached only after one of the caught exceptions, so anything the handler had collected
        // is discarded.
        return null;
    }

    public HashMap<String, AdItem> parseChannelConfig(String path) {
        SAXParserFactory fty = null;
        SAXParser parser = null;
        XMLReader reader = null;
        FileInputStream is = null;
        File file = new File(path);
        if (file.exists()) {
            try {
                is = new FileInputStream(file);
            } catch (FileNotFoundException e) {
            }
        }
        if (is== null) {
            return null;
        }
        fty = SAXParserFactory.newInstance();
        try {
            parser = fty.newSAXParser();
            reader = parser.getXMLReader();
            disableExternalEntities(reader);
            ChannelXmlHandler handler = new ChannelXmlHandler(context);
            reader.setContentHandler(handler);
            reader.parse(new InputSource(is));
            // A well-formed file with no sections gives an empty map, not null.
            return  handler.items;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * Readers that lack these features throw SAXNotRecognizedException or
     * SAXNotSupportedException, both SAXException subclasses, so parsing still goes ahead with the
     * reader's defaults.
     */
    private void disableExternalEntities(XMLReader reader) {
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // The parser does not support these features; keep its defaults
        }
    }
}
