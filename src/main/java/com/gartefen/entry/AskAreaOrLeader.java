/*
 * A node that may point to its province and city as nodes of the same type, so one object can
 * carry a chain of places.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class AskAreaOrLeader implements Serializable {

    /**
     * Serializing a node writes its city and province too, recursively; null ends the chain.
     */
    private AskAreaOrLeader city;
    /**
     * A flag kept as text, so it is tested as a string, not as a boolean.
     */
    private String has_child;
    private String id;
    private String name;
    private AskAreaOrLeader province;
    private String short_name;

    public AskAreaOrLeader getCity() {
        return city;
    }

    public void setCity(AskAreaOrLeader city) {
        this.city = city;
    }

    public String getHas_child() {
        return has_child;
    }

    public void setHas_child(String has_child) {
        this.has_child = has_child;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AskAreaOrLeader getProvince() {
        return province;
    }

    public void setProvince(AskAreaOrLeader province) {
        this.province = province;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

}
