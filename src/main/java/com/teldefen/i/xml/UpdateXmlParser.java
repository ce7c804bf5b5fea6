/*
 * Turns an update XML string into an UpdateInfo by running a SAX reader with UpdateXmlHandler over
 * its bytes. Empty input or any parser, SAX or I/O error returns null; every other case returns
 * the handler's UpdateInfo, which callers check with isInvalid.
 */
package com.teldefen.i.xml;

import android.content.Context;
import android.text.TextUtils;

import com.teldefen.i.model.UpdateInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * parse update xml_string to update info class.
 */
public class UpdateXmlParser {

    private static UpdateXmlParser instance;

    public static UpdateXmlParser getInstance() {
        if (instance == null) {
            synchronized (UpdateXmlParser.class) {
                if (instance == null) {
                    instance = new UpdateXmlParser();
                }
            }
        }
        return instance;
    }

	public UpdateInfo parse(Context context, String xml_string) {
        if (TextUtils.isEmpty(xml_string)) {
            return null;
        }
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			// do not resolve external entities where the parser supports switching them off
			try {
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException ignored) {
			}
			UpdateXmlHandler handler = new UpdateXmlHandler(context);
			xmlReader.setContentHandler(handler);
			// getBytes encodes with the platform default charset, which is UTF-8 on Android.
			xmlReader.parse(new InputSource(new ByteArrayInputStream(xml_string.getBytes())));
			// A document with none of the known tags still returns a non-null UpdateInfo, with
			// empty fields and version code 0.
			return handler.updateInfo;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return null;
		} catch (SAXException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

}
