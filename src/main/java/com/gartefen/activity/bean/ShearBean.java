/*
 * Holds an int and a String in public fields, with no accessors.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;

public class ShearBean implements Serializable {
    public int shear_iv;

    public String shear_name;

}
