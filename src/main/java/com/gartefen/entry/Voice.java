/*
 * Forms the outer level of a nested list: a Voice holds Ws entries, and each Ws holds Cw entries.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class Voice implements Serializable {

    private ArrayList<Ws> ws;

    public ArrayList<Ws> getWs() {
        return ws;
    }

    public void setWs(ArrayList<Ws> ws) {
        this.ws = ws;
    }

}
