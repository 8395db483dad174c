/*
 * Serializable read-only record of one list entry with an id, a name, a logo and an isred flag
 * string.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class ConcernListBean implements Serializable {
    private String id;
    private String name;
    private String isred;
    private String logo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIsred() {
        return isred;
    }

    public String getLogo() {
        return logo;
    }
}
