/*
 * Carries an id, null from the no-argument constructor and set only through the one-argument
 * constructor.
 */
package com.gartefen.activity.bean.eventbus;

import java.io.Serializable;
import java.util.List;

public class YuYueCancelBean implements Serializable {
    public YuYueCancelBean() {
    }

    public YuYueCancelBean(String id) {
        this.id = id;
    }

    private String id;

    public String getId() {
        return id;
    }
}
