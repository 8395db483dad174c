/*
 * Holds a response made of a status part and a list of notice entries, as plain mutable values
 * with no logic. The outer object pairs a ResultBean, carrying an error code and a message, with a
 * list of DataBean entries, and callers read the status and the entries through separate getters.
 * Every value is stored exactly as set, with no parsing or checking. Unlike several sibling beans,
 * the class does not implement Serializable.
 */
package com.gartefen.activity.bean;

import java.util.List;

public class LiveNoticeListBean {

    /**
     * Null until setResult is called, and getResult creates no default, so callers must check for
     * null before reading the code or the message.
     */
    private ResultBean result;
    /**
     * The getter returns this same list reference, so any change a caller makes to the list shows
     * up in this object.
     */
    private List<DataBean> data;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Both status values are Strings, so a numeric comparison of the error code needs a parse by
     * the caller.
     */
    public static class ResultBean {

        private String errorCode;
        private String errorMsg;

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }

    /**
     * Most values, including counts and flags such as join_count, is_end, is_collect and is_video,
     * are kept as Strings and are null when never set. Only date_show and notice are primitives,
     * and they default to false and 0.
     */
    public static class DataBean {

        private String id;
        private String title;
        private String live_image;
        private String join_count;
        private String is_end;
        private String comeFrom;
        private String news_timestamp;
        private String news_date;
        private String news_week;
        private String news_link;
        /**
         * Read through isDate_show rather than a get-prefixed name, following the usual accessor
         * style for a boolean.
         */
        private boolean date_show;
        private int notice;
        private String is_collect;
        private String is_video;
        private String rongyun_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLive_image() {
            return live_image;
        }

        public void setLive_image(String live_image) {
            this.live_image = live_image;
        }

        public String getJoin_count() {
            return join_count;
        }

        public void setJoin_count(String join_count) {
            this.join_count = join_count;
        }

        public String getIs_end() {
            return is_end;
        }

        public void setIs_end(String is_end) {
            this.is_end = is_end;
        }

        public String getComeFrom() {
            return comeFrom;
        }

        public void setComeFrom(String comeFrom) {
            this.comeFrom = comeFrom;
        }

        public String getNews_timestamp() {
            return news_timestamp;
        }

        public void setNews_timestamp(String news_timestamp) {
            this.news_timestamp = news_timestamp;
        }

        public String getNews_date() {
            return news_date;
        }

        public void setNews_date(String news_date) {
            this.news_date = news_date;
        }

        public String getNews_week() {
            return news_week;
        }

        public void setNews_week(String news_week) {
            this.news_week = news_week;
        }

        public String getNews_link() {
            return news_link;
        }

        public void setNews_link(String news_link) {
            this.news_link = news_link;
        }

        public boolean isDate_show() {
            return date_show;
        }

        public void setDate_show(boolean date_show) {
            this.date_show = date_show;
        }

        public int getNotice() {
            return notice;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public String getIs_video() {
            return is_video;
        }

        public void setIs_video(String is_video) {
            this.is_video = is_video;
        }

        public String getRongyun_id() {
            return rongyun_id;
        }

        public void setRongyun_id(String rongyun_id) {
            this.rongyun_id = rongyun_id;
        }
    }
}
