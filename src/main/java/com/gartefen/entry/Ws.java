/*
 * Forms the middle level of Voice's nesting and holds a list of Cw entries.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class Ws implements Serializable {

    private ArrayList<Cw> cw;

    public ArrayList<Cw> getCw() {
        return cw;
    }

    public void setCw(ArrayList<Cw> cw) {
        this.cw = cw;
    }

}
