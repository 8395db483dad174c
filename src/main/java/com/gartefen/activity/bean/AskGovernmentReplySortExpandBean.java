/*
 * Serializable list of reply categories like those of AskGovernmentReplySortBean, with each entry
 * also telling whether it has children and carrying a settable heading.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class AskGovernmentReplySortExpandBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String reply_num;
        /**
         * has_child is a String, so callers compare its text rather than read a boolean.
         */
        private String has_child;
        /**
         * The heading fields are the only writable ones; classify_show starts false until a caller
         * sets it.
         */
        private String classify_title;
        private boolean classify_show;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getReply_num() {
            return reply_num;
        }

        public String getHas_child() {
            return has_child;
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
    }
}
