/*
 * Serializable record of one subject: its share fields, like and collect flags, page image, name,
 * summary, like count and the questions listed under it.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class AskGovernmentSubjectBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * The like count and the like and collect flags have setters, so toggling either can
         * update the record in place; the share fields and the question list are read-only.
         */
        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }
        private String shareMsg;
        private String shareUrl;
        private String shareImg;
        private String shareTitle;
        private String is_like;
        private String is_collect;
        private String page_image;
        private String name;
        private String summary;
        private String like_num;
        /**
         * plate reuses AskGovernmentQuestionBean, so each of its entries has its own settable like
         * count and flag.
         */
        private List<AskGovernmentQuestionBean> plate;

        public String getShareMsg() {
            return shareMsg;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareImg() {
            return shareImg;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getIs_like() {
            return is_like;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public String getPage_image() {
            return page_image;
        }

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }

        public String getLike_num() {
            return like_num;
        }

        public List<AskGovernmentQuestionBean> getPlate() {
            return plate;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }
    }
}
