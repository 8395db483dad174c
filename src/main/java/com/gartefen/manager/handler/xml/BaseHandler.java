/*
 * SAX handler base whose three result getters return null; subclasses override the getter they
 * fill.
 */
package com.gartefen.manager.handler.xml;

import java.util.List;

import org.xml.sax.helpers.DefaultHandler;

public class BaseHandler extends DefaultHandler {

    public List<?> getObjectList() {
        return null;
    }

    public Object getObject() {
        return null;
    }

    public String getResult() {
        return null;
    }
}
