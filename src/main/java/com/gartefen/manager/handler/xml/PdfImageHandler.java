/*
 * Parses a SAX stream describing a page image and its areas into one PdfImage. ITEM creates the
 * PdfImage, IMG text becomes its image URL, and AREAS opens a map with one entry per AREA. Each
 * entry is keyed by the area's NEWSID and holds the point list PdfImageManager builds from the
 * POINTS text. ITEM must start before IMG or AREAS ends, and AREAS before any AREA ends, because
 * endElement writes into the objects those start tags create.
 */
package com.gartefen.manager.handler.xml;

import com.gartefen.entity.PdfImage;
import com.gartefen.manager.PdfImageManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PdfImageHandler extends BaseHandler {

    public static final String TAG_ITEM = "ITEM";
    public static final String TAG_IMG = "IMG";
    public static final String TAG_AREAS = "AREAS";
    public static final String TAG_AREA = "AREA";
    public static final String TAG_NEWSID = "NEWSID";
    public static final String TAG_POINTS = "POINTS";

    private PdfImage pdfImage;
    /**
     * Keyed by NEWSID; a repeated NEWSID replaces the earlier area's points.
     */
    private Map<String, List<String[]>> areas;

    private PdfImageManager pdfManager;

    private String tagName;
    private String newsId;
    private String points;
    private String imageUrl;

    /**
     * Returns the PdfImage from the latest ITEM, since each ITEM start replaces the field; null
     * until an ITEM has been parsed.
     */
    public PdfImage getObject() {
        return this.pdfImage;
    }

    @Override
    public void startDocument() throws SAXException {
        pdfManager = new PdfImageManager();
    }

    @Override
    public void endDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        tagName = localName;
        // IMG and POINTS text is gathered by appending, so each accumulator must start empty at
        // its own start tag.
        if (localName.equalsIgnoreCase(TAG_IMG)) {
            imageUrl = "";
        } else if (localName.equalsIgnoreCase(TAG_POINTS)) {
            points = "";
        }

        if (localName.equalsIgnoreCase(TAG_ITEM)) {
            pdfImage = new PdfImage();
        } else if (localName.equalsIgnoreCase(TAG_AREAS)) {
            areas = new HashMap<String, List<String[]>>();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (localName.equalsIgnoreCase(TAG_AREA)) {
            areas.put(newsId, pdfManager.transStr2Points(points));

            // Reset so an AREA without its own NEWSID or POINTS does not reuse the previous area's
            // values.
            newsId = "";
            points = "";
        } else if (localName.equalsIgnoreCase(TAG_AREAS)) {
            pdfImage.setAreas(areas);
        } else if (localName.equalsIgnoreCase(TAG_IMG)) {
            pdfImage.setImageUrl(imageUrl.trim());
        } else if (localName.equalsIgnoreCase(TAG_POINTS)) {
            points = points.trim();
        }

        tagName = null;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        String raw = new String(ch, start, length);
        String value = raw.trim(); // 去除空白字符

        // IMG and POINTS text is appended across characters() calls and trimmed when the element
        // ends; NEWSID is set from each trimmed chunk.
        if (TAG_IMG.equalsIgnoreCase(tagName)) {
            imageUrl += raw;
        } else if (TAG_NEWSID.equalsIgnoreCase(tagName)) {
            newsId = value;
        } else if (TAG_POINTS.equalsIgnoreCase(tagName)) {
            points += raw;
        }
    }
}
