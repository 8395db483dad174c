/*
 * Holds one form field's title, placeholder, style, value and required flag.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class FlexibleFormItem implements Serializable {

    private String placeholder;
    private String style;
    private String title;
    /**
     * Typed Object, so what it holds depends on who set it; check its type before casting, and it
     * must be Serializable for the item to be written.
     */
    private Object value;
    /**
     * False unless set.
     */
    private boolean required;

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

}
