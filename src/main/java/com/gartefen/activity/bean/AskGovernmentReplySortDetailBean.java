/*
 * Serializable list of question entries, each with its title, id, type, counts, reply name and
 * image as strings.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class AskGovernmentReplySortDetailBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String id;
        private String type;
        /**
         * classify_title and classify_show are the only fields with setters, so code that groups
         * the list can write a heading title and a show flag onto an entry after it is built;
         * classify_show starts false.
         */
        private String classify_title;
        private boolean classify_show;
        /**
         * love_num, comment_count and replayName are read-only here, unlike
         * AskGovernmentQuestionBean, whose love_num has a setter.
         */
        private String love_num;
        private String comment_count;
        private String replayName;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public void setClassify_title(String classify_title) {
            this.classify_title = classify_title;
        }

        public void setClassify_show(boolean classify_show) {
            this.classify_show = classify_show;
        }

        public boolean isClassify_show() {
            return classify_show;
        }

        public String getClassify_title() {
            return classify_title;
        }

        public String getLove_num() {
            return love_num;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getReplayName() {
            return replayName;
        }

        public String getImage() {
            return image;
        }
    }
}
