/*
 * Wraps one Institution2 as its data. The reference is stored and returned without copying and is
 * null until set.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class InstitutionAbout implements Serializable {

    private Institution2 data;

    public Institution2 getData() {
        return data;
    }

    public void setData(Institution2 data) {
        this.data = data;
    }

}
