/*
 * Holds two strings, a flag for opening H5 scroll events and a scrolling direction, with plain
 * accessors.
 */
package com.ralrobex.entity;

public class JsScrollBean {
    /**
     * These fields are package-private, so code in this package can read and write them without
     * going through the accessors.
     */
    String openH5ScrollEvent;
    String scrollingDirection;

    public String getOpenH5ScrollEvent() {
        return openH5ScrollEvent;
    }

    public void setOpenH5ScrollEvent(String openH5ScrollEvent) {
        this.openH5ScrollEvent = openH5ScrollEvent;
    }

    public String getScrollingDirection() {
        return scrollingDirection;
    }

    public void setScrollingDirection(String scrollingDirection) {
        this.scrollingDirection = scrollingDirection;
    }
}
