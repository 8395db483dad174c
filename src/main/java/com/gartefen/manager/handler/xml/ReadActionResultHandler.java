/*
 * SAX handler that gathers the text of RESULT elements, matched by local name ignoring case, for
 * getResult.
 */
package com.gartefen.manager.handler.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the answer of the reading-award page: the text of its RESULT element.
 */
public class ReadActionResultHandler extends BaseHandler {

    public static final String TAG_RESULT = "RESULT";

    private String result;
    private String tagName;

    @Override
    public String getResult() {
        return this.result;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Only the most recently opened element is tracked, and any end tag clears it.
        tagName = localName;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        tagName = null;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (TAG_RESULT.equalsIgnoreCase(tagName)) {
            // Text can arrive in several chunks; each is trimmed before joining, so "a " then " b"
            // gives "ab", and result stays null when no RESULT text arrives.
            result = (result == null ? "" : result) + new String(ch, start, length).trim();
        }
    }
}
