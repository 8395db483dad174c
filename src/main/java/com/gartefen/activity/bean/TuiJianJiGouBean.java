/*
 * Holds a name, a logo and an id as read-only strings, each null until filled by deserialization.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class TuiJianJiGouBean implements Serializable {
    private String name;
    private String logo;
    private String id;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getId() {
        return id;
    }
}
