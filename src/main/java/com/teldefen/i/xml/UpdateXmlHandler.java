/*
 * Parses update XML with SAX into one UpdateInfo. startElement records which known tag is open and
 * clears the text buffer. characters appends text for URL, URL_BAK, MD5, NAME and SOFTWARE_VERSION
 * and rewrites the matching field after every chunk, so the last value seen wins. Other recognised
 * tags store nothing.
 */
package com.teldefen.i.xml;

import android.content.Context;
import android.text.TextUtils;

import com.teldefen.i.model.UpdateInfo;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class UpdateXmlHandler extends DefaultHandler {
	/**
	 * Stays set after the element ends, so whitespace before the next start tag is appended too;
	 * cleanText strips it, which leaves the stored value unchanged.
	 */
	private String currentTag = "";
	public UpdateInfo updateInfo;
	private StringBuilder textBuffer = new StringBuilder();

	private Context context;
	public UpdateXmlHandler(Context context) {
		this.context = context;
		updateInfo = new UpdateInfo();
	}
	
	private boolean matches(String qName, String tag) {
		return qName.equals(tag);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		String value = new String(ch, start, length);
		// A chunk that is exactly one newline is skipped; newlines inside longer chunks are
		// removed by cleanText.
		if(value.equals("\n")) {
			return;
		}
		if(matches(currentTag, "SOFTWARE_VERSION")) {
			textBuffer.append(ch, start, length);
			String version = cleanText(textBuffer.toString());
			if(!TextUtils.isEmpty(version)) {
				// Needs exactly three parts with an all-digit third: 'A_B_57' sets version code
				// 57, while 'A_57' leaves it unchanged. Digits beyond int range make parseInt
				// throw NumberFormatException.
				String version_strs[] = version.split("_");
				if (version_strs.length == 3 && TextUtils.isDigitsOnly(version_strs[2])) {
					updateInfo.setVersionCode(Integer.parseInt(version_strs[2]));
				}
			}
		} else if(matches(currentTag, "URL")){
			textBuffer.append(ch, start, length);
			updateInfo.setUrl(cleanText(textBuffer.toString()));
		} else if(matches(currentTag, "URL_BAK")){
			textBuffer.append(ch, start, length);
			updateInfo.setUrlBak(cleanText(textBuffer.toString()));
		} else if(matches(currentTag, "MD5")){
			textBuffer.append(ch, start, length);
			updateInfo.setMd5(cleanText(textBuffer.toString()));
		} else if(matches(currentTag, "NAME")){
			textBuffer.append(ch, start, length);
			updateInfo.setName(cleanText(textBuffer.toString()));
		}
	}

	public String cleanText(String value) {
		value = value.replace("\n", "");
		value = value.replace("\t", "");
		value = value.trim();
		return value;
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Resetting here keeps text from the previous element out of the next one. An unrecognised
		// tag leaves currentTag empty, so its text is ignored.
		textBuffer.setLength(0);
		currentTag = "";
		// Uses the local name when namespace processing supplies one, and the qualified name
		// otherwise.
		String tag = localName.length() != 0 ? localName : qName;
		tag = tag.trim();
		String result;
		if (matches(tag, "ota_update")) {
			result = "ota_update";
		} else if (matches(tag, "xml_update")) {
			result = "xml_update";
		} else if (matches(tag, "MODE")) {
			result = "MODE";
		} else if (matches(tag, "NAME")) {
			result = "NAME";
		} else if (matches(tag, "FIXED_VERSION")) {
			result = "FIXED_VERSION";
		} else if (matches(tag, "DESCRIPTION")) {
			result = "DESCRIPTION";
		} else if (matches(tag, "CUSTOMER_INFO")) {
			result = "CUSTOMER_INFO";
		} else if (matches(tag, "SOFTWARE_VERSION")) {
			result = "SOFTWARE_VERSION";
		} else if (matches(tag, "TIME")) {
			result = "TIME";
		} else if (matches(tag, "HARDWARE_VERSION")) {
			result = "HARDWARE_VERSION";
		} else if (matches(tag, "FORCE")) {
			result = "FORCE";
		} else if (matches(tag, "URL")) {
			result = "URL";
		} else if (matches(tag, "MD5")) {
			result = "MD5";
		} else if(matches(tag, "URL_BAK")) {
			result = "URL_BAK";
		} else {
			return;
		}
		currentTag = result;
	}

}
