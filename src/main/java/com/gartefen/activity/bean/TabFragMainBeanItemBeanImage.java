/*
 * Holds image data in public fields any code can read or write directly, with index an int
 * starting at 0.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class TabFragMainBeanItemBeanImage implements Serializable {
    public String is_thumb;
    public int index;
    public String desc;
    public String url;
    public String thumbnail;
}
