package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class AskGovernmentReplySortBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * reply_num is a String, so callers parse it before doing any arithmetic.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String reply_num;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getReply_num() {
            return reply_num;
        }
    }
}
