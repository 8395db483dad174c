/*
 * Wraps a LiveData object describing a live item: its description, share url and image, live and
 * default images, host id, notice, start time, end and collect flags, and a list of LiveLineBean
 * entries. All fields except the list are read-only strings, and getData, getLine and each string
 * are null when absent.
 */
package com.gartefen.activity.bean.live;

import java.io.Serializable;
import java.util.List;

public class LiveInfoBean implements Serializable {

    public static class LiveData implements Serializable {
        private String description;
        private String share_url;
        private String share_image;
        private String is_end;
        /**
         * line is the only list in LiveData; it may be null or empty, so callers check it before
         * picking an entry.
         */
        private List<LiveLineBean> line;
        private String is_collect;
        private String title_inner;
        private String live_image;
        private String default_image;
        private String host_id;
        /**
         * notice and start_time are strings here, unlike the int notice in LivePagerListBean
         * entries, so they are compared as text.
         */
        private String notice;
        private String start_time;

        public String getDescription() {
            return description;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShare_image() {
            return share_image;
        }

        public String getIs_end() {
            return is_end;
        }

        public List<LiveLineBean> getLine() {
            return line;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public String getTitle_inner() {
            return title_inner;
        }

        public String getLive_image() {
            return live_image;
        }

        public String getDefault_image() {
            return default_image;
        }

        public String getHost_id() {
            return host_id;
        }

        public String getNotice() {
            return notice;
        }

        public String getStart_time() {
            return start_time;
        }

    }

    private LiveData data;

    public LiveData getData() {
        return data;
    }
}
