/*
 * Parses a SAX stream of ITEM records into a list of News objects. startElement opens and
 * initialises a News on each ITEM, and characters appends every text chunk to the field chosen by
 * the current tag. endElement tidies CONTENT once it is complete and adds the News to the list
 * when ITEM closes. There is no text buffer: each setter call joins the new chunk onto the field's
 * current value, so split text builds up whole. Only CONTENT is trimmed or has tags removed.
 */
package com.gartefen.manager.handler.xml;

import com.gartefen.entity.News;
import com.gartefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NewsListHandler extends BaseHandler {

    public static final String TAG_REC = "ITEM";
    public static final String TAG_NSID = "NSID";
    public static final String TAG_PAGENUM = "PAGENUM";
    public static final String TAG_PICURL = "PICURL";
    public static final String TAG_SMALLPICURL = "SMALLPICURL";
    public static final String TAG_PICCOUNT = "PICCOUNT";
    public static final String TAG_PICNAME = "PICNAME";
    public static final String TAG_PICTXT = "PICTXT";
    public static final String TAG_ABSTRACT = "ABSTRACT";
    public static final String TAG_PAGENAME = "PAGENAME";
    public static final String TAG_WEBURL = "WEBURL";
    public static final String TAG_PDFLINK = "PDFLINK";
    public static final String TAG_SHAREURL = "SHAREURL";
    public static final String TAG_AUTHOR = "AUTHOR";
    public static final String TAG_CONTENT = "CONTENT";
    public static final String TAG_NSDATE = "NSDATE";

    public static final String TAG_PDF_TITLE = "TITLE";
    public static final String TAG_PDF_SOURCE = "SOURCE";

    /**
     * Null until startDocument, then a new list for each parse.
     */
    private List<News> newsList;
    private News news;
    /**
     * Cleared on every end tag, so whitespace between sibling elements is not appended to the
     * field that just closed.
     */
    private String tagName;

    public List<News> getObjectList() {
        return this.newsList;
    }

    @Override
    public void startDocument() throws SAXException {
        newsList = new ArrayList<News>();
    }

    @Override
    public void endDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        tagName = localName;
        if (TAG_REC.equalsIgnoreCase(localName)) {
            news = new News();
            // initObject runs before any field is appended to, since characters builds each field
            // by joining onto its current value.
            news.initObject();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (TAG_CONTENT.equalsIgnoreCase(localName)) {
            // CONTENT is cleaned only at its end tag, after every chunk has been appended, so a
            // tag split across two chunks is still matched whole.
            if (!CommonUtils.isStrBlank(news.getNewsContent())) {
                // <br/> is turned into CRLF before the tag-stripping pattern runs; in the other
                // order the breaks would be removed along with the other tags. For example,
                // 'a<br/>b <p>c</p>' becomes 'a\r\nb c'.
                String content = news.getNewsContent().replace("<br/>", "\r\n");
                content = content.replaceAll("<[.[^<]]*>", "").trim(); // 去除标签

                news.setNewsContent(content);
            }
        }

        if (TAG_REC.equalsIgnoreCase(localName)) {
            newsList.add(news);
            news = null;
        }
        tagName = null;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Each chunk is used untrimmed, so whitespace and line breaks inside an element are kept
        // as delivered.
        String value = new String(ch, start, length);

        if (TAG_NSID.equalsIgnoreCase(tagName)) {
            news.setNewsNsId(news.getNewsNsId() + value);
        } else if (TAG_PDF_TITLE.equalsIgnoreCase(tagName)) {
            news.setNewsTitle(news.getNewsTitle() + value);
        } else if (TAG_ABSTRACT.equalsIgnoreCase(tagName)) {
            news.setNewsAbstract(news.getNewsAbstract() + value);
        } else if (TAG_CONTENT.equalsIgnoreCase(tagName)) {
            news.setNewsContent(news.getNewsContent() + value);
        } else if (TAG_NSDATE.equalsIgnoreCase(tagName)) {
            news.setNewsNsDate(news.getNewsNsDate() + value);
        } else if (TAG_PDF_SOURCE.equalsIgnoreCase(tagName)) {
            news.setNewsSource(news.getNewsSource() + value);
        } else if (TAG_PICCOUNT.equalsIgnoreCase(tagName)) {
            news.setNewsPicCount(news.getNewsPicCount() + value);
        } else if (TAG_PICNAME.equalsIgnoreCase(tagName)) {
            news.setNewsPicName(news.getNewsPicName() + value);
        } else if (TAG_PICURL.equalsIgnoreCase(tagName)) {
            news.setNewsPicUrl(news.getNewsPicUrl() + value);
        } else if (TAG_SMALLPICURL.equalsIgnoreCase(tagName)) {
            news.setNewsSmallPicUrl(news.getNewsSmallPicUrl() + value);
        } else if (TAG_PICTXT.equalsIgnoreCase(tagName)) {
            news.setNewsPicTxt(news.getNewsPicTxt() + value);
        } else if (TAG_PAGENUM.equalsIgnoreCase(tagName)) {
            news.setNewsPageNum(news.getNewsPageNum() + value);
        } else if (TAG_PAGENAME.equalsIgnoreCase(tagName)) {
            news.setNewsPageName(news.getNewsPageName() + value);
        } else if (TAG_PDFLINK.equalsIgnoreCase(tagName)) {
            news.setNewsPdfLink(news.getNewsPdfLink() + value);
        } else if (TAG_WEBURL.equalsIgnoreCase(tagName)) {
            news.setNewsWebUrl(news.getNewsWebUrl() + value);
        } else if (TAG_SHAREURL.equalsIgnoreCase(tagName)) {
            news.setNewsShareUrl(news.getNewsShareUrl() + value);
        } else if (TAG_AUTHOR.equalsIgnoreCase(tagName)) {
            news.setNewsAuthor(news.getNewsAuthor() + value);
        }
    }
}
