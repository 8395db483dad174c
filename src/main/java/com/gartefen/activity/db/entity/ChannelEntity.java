/*
 * Maps one row of the channel table. shortName, name and type are only read. order, localOrder and
 * the isSelect flag have setters, so code can change them and save the row again.
 */
package com.gartefen.activity.db.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * A news channel (tab) of the home page, stored with whether the user picked it and its order.
 */
@Table(name = "ChannelEntity")
public class ChannelEntity implements Serializable {
    @Column(name = "shortName")
    private String shortName;
    /**
     * The channel id is the primary key and is not generated, so each channel id has exactly one
     * row and saving it again targets that row.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "name")
    private String name;
    @Column(name = "order")
    private int order;
    /**
     * The selection is stored as an int rather than a boolean; the class itself gives no meaning
     * to its values.
     */
    @Column(name = "isSelect")
    private int isSelect;
    @Column(name = "type")
    private String type;
    /**
     * localOrder is a separate column from order, so each of the two orderings can be changed
     * without touching the other.
     */
    @Column(name = "localOrder")
    private int localOrder;

    public String getShortName() {
        return shortName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public int getOrder() {
        return order;
    }

    public String getType() {
        return type;
    }

    public int getLocalOrder() {
        return localOrder;
    }

    public void setLocalOrder(int localOrder) {
        this.localOrder = localOrder;
    }
}
