/*
 * Base class for the managers that fetch data over the network. The JSON path goes through
 * getJsonStr, which makes up to two HTTP attempts, each on a new HttpBot, and then hands the text
 * to a BaseJsonParser. The XML path reads the text through HttpUtil, decompressing it when
 * compressed is set, and runs it through a SAX handler. It then takes the list, object or result
 * string from that handler. On the XML path, failures become null; on the JSON path, parser
 * exceptions are rethrown.
 */
package com.gartefen.manager;

import com.gartefen.http.HttpBot;
import com.gartefen.manager.handler.xml.BaseHandler;
import com.gartefen.manager.parser.json.BaseJsonParser;
import com.gartefen.utils.HttpUtil;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class BaseManager {

    public static final int DEFAULT_CONNECT_TIMEOUT = 20000;
    public static final int DEFAULT_READ_TIMEOUT = 20000;

    public static final int DEFAULT_IMAGE_CONNECT_TIMEOUT = 5000;
    public static final int DEFAULT_IMAGE_READ_TIMEOUT = 10000;

    /**
     * Each call builds a new HttpBot with read and connect timeouts of 20000.
     */
    public static HttpBot getHttpBot() {
        HttpBot http = new HttpBot();
        http.setReadTimeOut(DEFAULT_READ_TIMEOUT);
        http.setConnectTimeOut(DEFAULT_CONNECT_TIMEOUT);
        return http;
    }

    /**
     * POST sends param, GET sends only the URL, and any other type returns null without making a
     * request. After two failed attempts it returns null rather than throwing.
     */
    protected String getJsonStr(String url, Map<String, String> param, String httpType)
            throws Exception {
        String strJson = null;
        int tryNum = 2;
        while (tryNum > 0) {
            HttpBot http = getHttpBot();
            try {
                if ("POST".equalsIgnoreCase(httpType)) {
                    strJson = http.post(url, param);
                } else if ("GET".equalsIgnoreCase(httpType)) {
                    strJson = http.get(url);
                }else {
                    break;
                }
                // Stops the loop after the first successful attempt.
                break;
            } catch (Exception e) {
                // retry; after the last failed attempt null is returned
                tryNum--;
            } finally {
                // Runs after every attempt; each attempt gets its own HttpBot.
                http.close();
            }
        }

        return strJson;
    }

    /**
     * The request is still made when parser is null; only the parse step is skipped, and null is
     * returned.
     */
    @SuppressWarnings("rawtypes")
    protected List getWebList(String url, Map<String, String> param, String httpType,
                              BaseJsonParser parser) throws Exception {
        try {
            String strJson = getJsonStr(url, param, httpType);
            if (parser == null) {
                return null;
            }
            // strJson may be null here when both attempts failed.
            return parser.getObjectList(strJson);
        } catch (Exception e) {
            throw e;
        }
    }

    protected Object getWebObj(String url, Map<String, String> param, String httpType
            , BaseJsonParser parser) throws Exception {
        Object obj = null;
        try {
            String strJson = getJsonStr(url, param, httpType);
            if (parser == null) {
                return null;
            }
            obj = parser.getObject(strJson);
            return obj;
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Returns the raw response text, or null when the request failed or the type was not
     * recognised.
     */
    protected String getWebString(String url, Map<String, String> param, String httpType)
            throws Exception {
        try {
            String strJson = getJsonStr(url, param, httpType);
            return strJson;
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * The paper back end answers in XML, zlib-compressed where compressed is set: the body is read
     * and run through the handler. False when nothing came back or the XML could not be read.
     */
    private boolean parseWebXml(String url, boolean compressed, BaseHandler handler) {
        String xml = compressed ? HttpUtil.readUnCompressTextFromUrl(url, "UTF-8")
                : HttpUtil.readTextFromUrl(url, "UTF-8", 10);
        if (xml == null || xml.length() == 0) {
            return false;
        }
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // The handler receives namespace-aware SAX events.
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressWarnings("rawtypes")
    protected List getWebList(String url, boolean compressed, BaseHandler handler) {
        // The handler gathers its results during the parse, so its list is read only after a
        // successful parse and null is returned otherwise.
        return parseWebXml(url, compressed, handler) ? handler.getObjectList() : null;
    }

    protected Object getWebObj(String url, boolean compressed, BaseHandler handler) {
        return parseWebXml(url, compressed, handler) ? handler.getObject() : null;
    }

    protected String getResult(String url, boolean compressed, BaseHandler handler) {
        return parseWebXml(url, compressed, handler) ? handler.getResult() : null;
    }
}
