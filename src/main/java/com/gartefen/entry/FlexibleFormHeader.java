/*
 * Holds a form's title and a pic string, both text and null until set; nothing checks either.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class FlexibleFormHeader implements Serializable {

    private String pic;
    private String title;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
