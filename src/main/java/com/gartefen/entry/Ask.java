/*
 * Holds one question's summary fields as text, all null until set; being Serializable, every field
 * type must be too, and all here are String.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class Ask implements Serializable {

    private String code;
    /**
     * Travels with each item; nothing in this class reads or acts on it.
     */
    private String errCode;
    private String governmentName;
    /**
     * Both times are plain text; nothing here parses or orders them.
     */
    private String questionTime;
    /**
     * Kept as text, so callers compare it as a string rather than as a number.
     */
    private String status;
    private String title;
    private String type;
    private String updateTime;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getGovernmentName() {
        return governmentName;
    }

    public void setGovernmentName(String governmentName) {
        this.governmentName = governmentName;
    }

    public String getQuestionTime() {
        return questionTime;
    }

    public void setQuestionTime(String questionTime) {
        this.questionTime = questionTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
