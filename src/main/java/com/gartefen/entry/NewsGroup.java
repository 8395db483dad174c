/*
 * Holds one group of a news list as the content API answers it: identifying codes, head and tail
 * texts and style for the group, plus the GroupData entries it shows. NewsGroupResult carries a
 * list of these, and HttpRequestUtils fills that list by Gson parsing (getAdvert uses it), so each
 * field name is the answer's key as it stands. The class has only plain accessors and no logic,
 * and it is Serializable so a whole group can pass through Java serialization.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.List;

public class NewsGroup implements Serializable {

    private String areaid;
    private String group_card_code;
    private String group_code;
    /**
     * The group's entries. The field stays null, not empty, when the answer has no such key, so
     * callers must null-check before iterating.
     */
    private List<GroupData> group_data;
    private String group_data_type;
    private String group_head;
    private String group_style;
    private String group_tail;
    /**
     * A primitive, so it reads 0 when the answer leaves it out, not null.
     */
    private int showNum;
    private String topicid;
    /**
     * False whenever the answer omits the key, since a boolean field cannot be unset.
     */
    private boolean has_more_data;

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getGroup_card_code() {
        return group_card_code;
    }

    public void setGroup_card_code(String group_card_code) {
        this.group_card_code = group_card_code;
    }

    public String getGroup_code() {
        return group_code;
    }

    public void setGroup_code(String group_code) {
        this.group_code = group_code;
    }

    public List<GroupData> getGroup_data() {
        return group_data;
    }

    public void setGroup_data(List<GroupData> group_data) {
        this.group_data = group_data;
    }

    public String getGroup_data_type() {
        return group_data_type;
    }

    public void setGroup_data_type(String group_data_type) {
        this.group_data_type = group_data_type;
    }

    public String getGroup_head() {
        return group_head;
    }

    public void setGroup_head(String group_head) {
        this.group_head = group_head;
    }

    public String getGroup_style() {
        return group_style;
    }

    public void setGroup_style(String group_style) {
        this.group_style = group_style;
    }

    public String getGroup_tail() {
        return group_tail;
    }

    public void setGroup_tail(String group_tail) {
        this.group_tail = group_tail;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public boolean isHas_more_data() {
        return has_more_data;
    }

    public void setHas_more_data(boolean has_more_data) {
        this.has_more_data = has_more_data;
    }

}
