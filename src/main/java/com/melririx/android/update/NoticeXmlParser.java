package com.melririx.android.update;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML Parser for notices xml file with SAX
 */
public class NoticeXmlParser extends DefaultHandler {
	private final UpdateManager callback;
	private StringBuilder text;
	private List notices;
	private SequenceItem current;
	
	/**
	 * Constructor with an UpdateManager object
	 * @param callback receives the parsed notice list
	 */
	public NoticeXmlParser(UpdateManager callback) {
		this.callback = callback;
	}

	/**
	 * This method will be called when xml data text is found.
	 */
	public void characters(char[] ch, int start, int length) {
		for(int i = start; i < start + length; i++) {
			text.append(ch[i]);
		}
	}

	/**
	 * This method will be called once the end of xml document is found.
	 */
	public void endDocument() {
		if(callback != null) {
			callback.setUpdateList(notices);
		}
	}
	
	/**
	 * This method will be called once the end of xml node is found and assign the text accordingly. 
	 */
	public void endElement(String uri, String localName, String qName) {
		if(current != null) {
			if (localName.equalsIgnoreCase("seq")) {
				current.setSeq(text.toString().trim());
			} else if (localName.equalsIgnoreCase("type")) {
				current.setPage(text.toString().trim());
			} else if (localName.equalsIgnoreCase("title")) {
				current.setSummary(text.toString().trim());
			} else if (localName.equalsIgnoreCase("content")) {
				String content = text.toString().trim().replace("\\n", "\n");
				current.setUrl(content);
			} else if (localName.equalsIgnoreCase("body")) {
				String body = text.toString().trim().replace("\\n", "\n");
				current.setName(body);
			} else if (localName.equalsIgnoreCase("linkURL")) {
				current.setThumbnail(text.toString().trim());
			} else if (localName.equalsIgnoreCase("download")) {
				current.setImage(text.toString().trim());
			} else if (localName.equalsIgnoreCase("updateVersion")) {
				current.setTotal(text.toString().trim());
			} else if (localName.equalsIgnoreCase("updateVersionName")) {
				current.setToken(text.toString().trim());
			} else if (localName.equalsIgnoreCase("osVersion")) {
				current.setPreview(text.toString().trim());
			} else if (localName.equalsIgnoreCase("appVersion")) {
				current.setSource(text.toString().trim());
			} else if (localName.equalsIgnoreCase("expsStartDate")) {
				current.setFileName(text.toString().trim());
			} else if (localName.equalsIgnoreCase("expsEndDate")) {
				current.setPath(text.toString().trim());
			} else if (localName.equalsIgnoreCase("expsStartTime")) {
				current.setMime(text.toString().trim());
			} else if (localName.equalsIgnoreCase("expsEndTime")) {
				current.setExtra(text.toString().trim());
			} else if (localName.equalsIgnoreCase("closedOPT")) {
				current.setTitle(text.toString().trim());
			} else if (localName.equalsIgnoreCase("provide")) {
				current.setLabel(text.toString().trim());
			} else if (localName.equalsIgnoreCase("required")) {
				current.setDescription(text.toString().trim());
			}
		}
		//reset the buffer
		text.setLength(0);
	}
	
	/**
	 * This method will be called once the head of xml document is found.
	 */
	public void startDocument() {    
		text = new StringBuilder();
		notices = new ArrayList<SequenceItem>();
	}
	
	/**
	 * This method will be called once the head of xml node is found.
	 */
	public void startElement(String uri, String localName, String qName,
		    Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		//notices
		if (localName.equalsIgnoreCase("notice")) {
			current = new SequenceItem();
			notices.add(current);
		}
	}
}
