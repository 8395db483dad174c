/*
 * Parses a SAX stream of comment records into a list of Comment objects. Each comment element
 * opens a new Comment, and its child elements' text is written into it by tag as characters
 * arrive. When the comment closes, it is stamped with the latest nsid value and added to the list.
 * Tag matching ignores case.
 */
package com.gartefen.manager.handler.xml;

import com.gartefen.entity.Comment;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CommentListHandler extends BaseHandler {

    public static final String TAG_COMMENTS = "comments";
    public static final String TAG_COUNT = "count";
    public static final String TAG_ITEM = "item";
    public static final String TAG_COMTID = "cmtid";
    public static final String TAG_NSID = "nsid";
    public static final String TAG_COMMENT = "comment";
    public static final String TAG_AUTHOR = "author";
    public static final String TAG_MESSAGE = "message";
    public static final String TAG_TYPE = "type";
    public static final String TAG_CREATE_TIME = "create_time";

    private List<Comment> commentList;
    private Comment comment;
    private String tagName;
    /**
     * Set from nsid text anywhere in the stream and kept until the next nsid, so one nsid applies
     * to every comment that closes after it.
     */
    private String newsId;
    private final StringBuilder text = new StringBuilder();

    public List<Comment> getObjectList() {
        return this.commentList;
    }

    @Override
    public void startDocument() throws SAXException {
        commentList = new ArrayList<Comment>();
    }

    @Override
    public void endDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        tagName = localName;
        // Cleared on each start tag, so the buffer holds only the text of the element that is open
        // now.
        text.setLength(0);
        if (localName.equalsIgnoreCase(TAG_COMMENT)) {
            comment = new Comment();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (localName.equalsIgnoreCase(TAG_COMMENT)) {
            comment.setNewsId(newsId);
            commentList.add(comment);
            comment = null;
        }
        tagName = null;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        text.append(ch, start, length);
        String value = text.toString();
        // Tag-like runs are stripped first and line breaks become <br/> afterwards, so the
        // inserted markers survive. Because trim comes last, a value like '\nhi\n' ends as
        // '<br/>hi<br/>'.
        value = value.replaceAll("<[.[^<]]*>", "");
        value = value.replaceAll("\\n|\\r", "<br/>").trim();

        if (TAG_NSID.equalsIgnoreCase(tagName)) {
            newsId = value;
        }
        if (TAG_COMTID.equalsIgnoreCase(tagName)) {
            // parseInt throws NumberFormatException for empty or non-numeric text, and it
            // propagates out of the handler.
            comment.setCommentId(Integer.parseInt(value.trim()));
        } else if (TAG_AUTHOR.equalsIgnoreCase(tagName)) {
            comment.setAuthor(value);
        } else if (TAG_MESSAGE.equalsIgnoreCase(tagName)) {
            comment.setMessage(value);
        } else if (TAG_TYPE.equalsIgnoreCase(tagName)) {
            comment.setType(value);
        } else if (TAG_CREATE_TIME.equalsIgnoreCase(tagName)) {
            comment.setCreateTime(value);
        }
    }
}
