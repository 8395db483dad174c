/*
 * Describes one row of the share-event statistics table: as a LitePal DataSupport subclass an
 * instance can be saved and queried, with each private field held as a text column. Its first
 * thirteen fields are the same common header Quit carries, so code that fills both types sets them
 * the same way, and the remaining fields describe the shared item and the event. Setters store
 * values unchanged, with no checks.
 */
package com.gartefen.manager.controlstatistics.dbbeen;

import org.litepal.crud.DataSupport;

/** 统计表：分享事件，每个字段一列 */
public class Share extends DataSupport {

    /**
     * All fields are Strings, ctime and endtime included, so any time arithmetic or ordering has
     * to parse them first; as text, "9" sorts after "10".
     */
    private String ctime;
    private String sp;
    private String network_state;
    private String visit_id;
    private String visit_start_time;
    private String latitude;
    private String longitude;
    private String MCC;
    private String MNC;
    private String isoCC;
    private String user_name;
    private String user_type;
    private String user_id;
    /**
     * From event_name through endtime the fields belong to this table only and have no counterpart
     * in Quit.
     */
    private String event_name;
    private String news_id;
    private String news_title;
    private String identifier;
    private String state;
    private String endtime;

    /**
     * Accessors pass values through unchanged, null included, so the caller decides each value's
     * format; renaming a field changes the column name it maps to.
     */
    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public String getNetwork_state() {
        return network_state;
    }

    public void setNetwork_state(String network_state) {
        this.network_state = network_state;
    }

    public String getVisit_id() {
        return visit_id;
    }

    public void setVisit_id(String visit_id) {
        this.visit_id = visit_id;
    }

    public String getVisit_start_time() {
        return visit_start_time;
    }

    public void setVisit_start_time(String visit_start_time) {
        this.visit_start_time = visit_start_time;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMCC() {
        return MCC;
    }

    public void setMCC(String MCC) {
        this.MCC = MCC;
    }

    public String getMNC() {
        return MNC;
    }

    public void setMNC(String MNC) {
        this.MNC = MNC;
    }

    public String getIsoCC() {
        return isoCC;
    }

    public void setIsoCC(String isoCC) {
        this.isoCC = isoCC;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Like ctime, endtime is plain text; nothing here checks that it comes after ctime or
     * visit_start_time.
     */
    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

}
