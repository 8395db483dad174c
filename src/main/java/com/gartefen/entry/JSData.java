/*
 * Holds a bundle of values: praise counts and states, an ask status, a font size, several flags, a
 * survey id and an int webInOs. Primitive fields start at 0 or false and strings at null, so an
 * unset value cannot be told apart from an explicit 0 or false. Setters keep values as given with
 * no range checks.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class JSData implements Serializable {

    /**
     * praise_num is an int while praise and ask_praised are strings. Nothing here keeps them
     * consistent, so updating one leaves the others unchanged.
     */
    private int praise_num;
    private String ask_praised;
    private String ask_status;
    /**
     * Accepts any int, including 0 or negatives; no size range is enforced here.
     */
    private int fontSize;
    /**
     * These booleans use get rather than is accessors, and both forms are valid JavaBeans getters
     * for a boolean property.
     */
    private boolean fromInstitutionDetail;
    private boolean paraisArticle;
    private String praise;
    private boolean subscribed;
    private String survey_id;
    /**
     * An int rather than a flag, so it may hold any value; 0 is what an unset instance reports.
     */
    private int webInOs;

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public String getAsk_praised() {
        return ask_praised;
    }

    public void setAsk_praised(String ask_praised) {
        this.ask_praised = ask_praised;
    }

    public String getAsk_status() {
        return ask_status;
    }

    public void setAsk_status(String ask_status) {
        this.ask_status = ask_status;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public boolean getFromInstitutionDetail() {
        return fromInstitutionDetail;
    }

    public void setFromInstitutionDetail(boolean fromInstitutionDetail) {
        this.fromInstitutionDetail = fromInstitutionDetail;
    }

    public boolean getParaisArticle() {
        return paraisArticle;
    }

    public void setParaisArticle(boolean paraisArticle) {
        this.paraisArticle = paraisArticle;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public boolean getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public String getSurvey_id() {
        return survey_id;
    }

    public void setSurvey_id(String survey_id) {
        this.survey_id = survey_id;
    }

    public int getWebInOs() {
        return webInOs;
    }

    public void setWebInOs(int webInOs) {
        this.webInOs = webInOs;
    }

}
