/*
 * Holds one hot search entry as private fields with paired setters and getters: entry id, hot
 * entry text, title, total, defaultWord, update time, seq, log key and mark.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class SearchHotListDataBean extends BaseBean {

    /**
     * Numeric fields are doubles, so a whole-number id such as 12 reads back as 12.0; convert it
     * before using it as an integer key or string.
     */
    private double entryId;

    private String hotEntry;

    private String title;

    private double total;

    /**
     * defaultWord is a double, not a boolean, so callers must compare its numeric value
     * themselves.
     */
    private double defaultWord;

    /**
     * updateTime is kept as text, with no parsing here.
     */
    private String updateTime;

    /**
     * seq is a double, and any ordering by it is left to callers.
     */
    private double seq;

    private String logKey;

    private String mark;

    public void setEntryId(double entryId) {
        this.entryId = entryId;
    }

    public double getEntryId() {
        return entryId;
    }

    public void setHotEntry(String hotEntry) {
        this.hotEntry = hotEntry;
    }

    public String getHotEntry() {
        return hotEntry;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getTotal() {
        return total;
    }

    public void setDefaultWord(double defaultWord) {
        this.defaultWord = defaultWord;
    }

    public double getDefaultWord() {
        return defaultWord;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setSeq(double seq) {
        this.seq = seq;
    }

    public double getSeq() {
        return seq;
    }

    public void setLogKey(String logKey) {
        this.logKey = logKey;
    }

    public String getLogKey() {
        return logKey;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMark() {
        return mark;
    }
}
