package com.gartefen.activity.db.entity;

import java.io.Serializable;
import java.util.List;

public class ChannelEntity implements Serializable {
    private String shortName;
    private String id;
    private String name;
    private int order;
    private int isSelect;
    private String type;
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
