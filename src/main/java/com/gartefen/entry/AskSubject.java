/*
 * Holds an id and a count, both kept as text; parse the count before doing arithmetic.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class AskSubject implements Serializable {

    private String false_zan_num;
    private String id;

    public String getFalse_zan_num() {
        return false_zan_num;
    }

    public void setFalse_zan_num(String false_zan_num) {
        this.false_zan_num = false_zan_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
