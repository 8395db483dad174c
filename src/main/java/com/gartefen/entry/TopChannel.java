/*
 * Describes one news channel, with its names, category id and type, system type and whether it is
 * shown. The getters return the parsed values as they are. Only some fields have setters:
 * english_name and sys_type can be set only by parsing, while name, alias, category and visibility
 * can also be changed afterwards.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class TopChannel implements Serializable {

    private String alias_name;
    private String category_id;
    private String category_type;
    private String english_name;
    private String sys_type;
    private String name;
    private boolean visible;

    public String getAlias_name() {
        return alias_name;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    /**
     * No setter exists, so only the parsed answer sets this value.
     */
    public String getEnglish_name() {
        return english_name;
    }

    public String getSys_type() {
        return sys_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Named get rather than is. It returns false when the answer omitted the key.
     */
    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
