/*
 * Carries an id, a list position and two flags, all final and set once in the only constructor, so
 * an instance cannot change after it is sent.
 */
package com.gartefen.activity.bean.eventbus;

import java.io.Serializable;

/**
 * A government account was followed (true) or unfollowed on its page: its id, its position in the list
 * it was opened from, and whether that list is the local one.
 */
public class ZhengWuBean implements Serializable {
    private final String id;
    /**
     * position is stored unchecked, so a receiver has to test it against its own list size before
     * indexing, since that list may have changed since the page was opened.
     */
    private final int position;
    private final boolean attention;
    private final boolean location;

    public ZhengWuBean(String id, int position, boolean attention, boolean location) {
        this.id = id;
        this.position = position;
        this.attention = attention;
        this.location = location;
    }

    public String getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public boolean isAttention() {
        return attention;
    }

    public boolean isLocation() {
        return location;
    }
}
