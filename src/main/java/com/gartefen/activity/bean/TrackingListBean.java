/*
 * Only declares DataBean, which holds a tracked entry's id, name, summary and isred flag as
 * read-only strings; the outer class has no fields, so it carries no data itself.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class TrackingListBean implements Serializable {

    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String summary;
        private String isred;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }

        public String getIsred() {
            return isred;
        }
    }
}
