/*
 * Pairs an int index, 0 by default, with a url. It does not implement Serializable, so Java
 * serialization of any object graph containing one throws NotSerializableException.
 */
package com.gartefen.entry;

/** 图集里一张图：序号和地址 */
public class ImageIndex {

    private int index;
    private String url;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
