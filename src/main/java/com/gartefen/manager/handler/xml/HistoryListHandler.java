/*
 * Parses a SAX stream of ITEM records into a list of History objects, each holding a date, week
 * and image. An ITEM start opens a History, and characters writes the text gathered since the last
 * start tag into it by tag name. The closing ITEM appends the History; tag matching ignores case.
 */
package com.gartefen.manager.handler.xml;

import com.gartefen.entity.History;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HistoryListHandler extends BaseHandler {

    public static final String TAG_ITEM = "ITEM";
    public static final String TAG_DATE = "DATE";
    public static final String TAG_WEEK = "WEEK";
    public static final String TAG_IMAGEURL = "imageURL";

    /**
     * Null until startDocument, then replaced by a new list on every parse.
     */
    private List<History> historyList;
    private History history;
    private String tagName;
    private final StringBuilder textBuffer = new StringBuilder();

    public List<History> getObjectList() {
        return this.historyList;
    }

    @Override
    public void startDocument() throws SAXException {
        historyList = new ArrayList<History>();
    }

    @Override
    public void endDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        tagName = localName;
        // Reset on every start tag so a field never picks up text from the preceding element.
        textBuffer.setLength(0);

        if (TAG_ITEM.equalsIgnoreCase(localName)) {
            history = new History();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (TAG_ITEM.equalsIgnoreCase(localName)) {
            historyList.add(history);
            history = null;
        }
        // Clearing the tag stops text between a closing tag and the next start tag from
        // overwriting the last field.
        tagName = null;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        textBuffer.append(ch, start, length);
        String value = textBuffer.toString();
        // Removes each run from a '<' to the next '>', so 'Mon <i>1</i>' becomes 'Mon 1', then
        // trims the surrounding whitespace.
        value = value.replaceAll("<[.[^<]]*>", "").trim(); // 去除标签

        if (TAG_DATE.equalsIgnoreCase(tagName)) {
            // Date and image values are set from the text gathered so far for the current element,
            // so a value delivered in several chunks is kept whole.
            history.setHistoryDay(value.replaceAll("\\n|\\r", "").trim());
        } else if (TAG_WEEK.equalsIgnoreCase(tagName)) {
            history.setHistoryWeek(value);
        } else if (TAG_IMAGEURL.equalsIgnoreCase(tagName)) {
            history.setHistoryImage(value.replaceAll("\\n|\\r", "").trim());
        }
    }
}
