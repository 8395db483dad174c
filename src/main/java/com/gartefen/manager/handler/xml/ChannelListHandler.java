/*
 * Parses a SAX stream of ITEM records into a list of Channel objects. startDocument makes a fresh
 * list, and startElement records the current tag and opens a Channel on ITEM. characters writes
 * the current element's text into that Channel by tag, and endElement appends the Channel when
 * ITEM closes. Tag names are matched without regard to case.
 */
package com.gartefen.manager.handler.xml;

import com.gartefen.entity.Channel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChannelListHandler extends BaseHandler {

    public static final String TAG_ITEM = "ITEM";
    public static final String TAG_PAGENUM = "PAGENUM";
    public static final String TAG_PAGENAME = "PAGENAME";
    public static final String TAG_IMAGEURL = "imageURL";
    public static final String TAG_PUBDATA = "PUBDATA";
    public static final String TAG_NEWSCOUNT = "NEWSCOUNT";

    /**
     * Null until startDocument runs; each parse replaces it with a new list.
     */
    private List<Channel> channelList;
    private Channel channel;
    /**
     * Cleared in endElement so whitespace that follows a closing tag is not written into the field
     * that just closed.
     */
    private String tagName;
    private final StringBuilder textBuffer = new StringBuilder();

    public List<Channel> getObjectList() {
        return this.channelList;
    }

    @Override
    public void startDocument() throws SAXException {
        channelList = new ArrayList<Channel>();
    }

    @Override
    public void endDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        tagName = localName;
        // Reset on every start tag so a field never picks up text from the element before it.
        textBuffer.setLength(0);
        if (localName.equalsIgnoreCase(TAG_ITEM)) {
            channel = new Channel();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (localName.equalsIgnoreCase(TAG_ITEM)) {
            channelList.add(channel);
            channel = null;
        }
        tagName = null;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        textBuffer.append(ch, start, length);
        // The pattern below removes each run from a '<' to the next '>' with no '<' between them,
        // so the text 'Page <b>3</b>' becomes 'Page 3' before trimming.
        String value = textBuffer.toString();
        // characters() may be called more than once per element, so each value is set from the
        // text gathered so far for the current element.
        value = value.replaceAll("<[.[^<]]*>", "").trim(); // 去除标签

        if (TAG_PAGENUM.equalsIgnoreCase(tagName)) {
            channel.setChannelPageNum(value);
        } else if (TAG_PAGENAME.equalsIgnoreCase(tagName)) {
            channel.setChannelPageName(value);
        } else if (TAG_IMAGEURL.equalsIgnoreCase(tagName)) {
            // Image URL and news count also lose any line breaks left inside the value after
            // trimming.
            channel.setChannelImage(value.replaceAll("\\n|\\r", ""));
        } else if (TAG_PUBDATA.equalsIgnoreCase(tagName)) {
            channel.setChannelDay(value);
        } else if (TAG_NEWSCOUNT.equalsIgnoreCase(tagName)) {
            channel.setChannelNewsCount(value.replaceAll("\\n|\\r", ""));
        }
    }
}
