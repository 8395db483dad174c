/*
 * Wraps a list of ReadingDoc; the list is null until set and is returned as stored.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class ExtendReading implements Serializable {

    private ArrayList<ReadingDoc> re_docs;

    public ArrayList<ReadingDoc> getRe_docs() {
        return re_docs;
    }

    public void setRe_docs(ArrayList<ReadingDoc> re_docs) {
        this.re_docs = re_docs;
    }

}
