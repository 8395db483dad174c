/*
 * Serializable pair of a live id and a like count, both kept as Strings and set by the constructor
 * or the setters.
 */
package com.ralrobex.entity.live;

import java.io.Serializable;

public class SentLikeBean implements Serializable {
    private String liveId;
    private String num;

    public SentLikeBean(String liveId, String num) {
        this.liveId = liveId;
        this.num = num;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
