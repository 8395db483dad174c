/*
 * Models a page of live items: the outer object holds a DataBean, which holds the list of
 * LiveListBean entries together with a refresh time and a count. Reading goes getData, then
 * getLive_list, then each entry, and any level can be null if it was never filled. Entries are
 * read only except for date_show and notice, which have setters so a caller can change them after
 * loading.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class LivePagerListBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<LiveListBean> live_list;
        /**
         * refresh_time and live_count are strings, not numbers, so a caller has to parse them
         * before comparing or doing arithmetic.
         */
        private String refresh_time;
        private String live_count;

        public List<LiveListBean> getLive_list() {
            return live_list;
        }

        public String getRefresh_time() {
            return refresh_time;
        }

        public String getLive_count() {
            return live_count;
        }

        public static class LiveListBean implements Serializable {
            private String news_timestamp;
            private String id;
            private String title;
            private String live_image;
            private String rongyun_id;
            private String news_link;
            /**
             * notice is the only int field and reads 0 when absent; together with date_show it is
             * the only field a caller can overwrite.
             */
            private int notice;
            /**
             * Flags such as is_video and is_end are strings, so tests on them are string
             * comparisons, and they are null when absent.
             */
            private String is_video;
            private String news_date;
            private String news_week;
            /**
             * date_show starts false; setDate_show and isDate_show let a caller mark an entry
             * after the list is built.
             */
            private boolean date_show;
            private String join_count;
            private String default_image;
            private String is_end;

            public String getNews_timestamp() {
                return news_timestamp;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getLive_image() {
                return live_image;
            }

            public String getRongyun_id() {
                return rongyun_id;
            }

            public String getNews_link() {
                return news_link;
            }

            public int getNotice() {
                return notice;
            }

            public String getIs_video() {
                return is_video;
            }

            public String getNews_date() {
                return news_date;
            }

            public String getNews_week() {
                return news_week;
            }

            public void setDate_show(boolean date_show) {
                this.date_show = date_show;
            }

            public void setNotice(int notice) {
                this.notice = notice;
            }

            public boolean isDate_show() {
                return date_show;
            }

            public String getJoin_count() {
                return join_count;
            }

            public String getDefault_image() {
                return default_image;
            }

            public String getIs_end() {
                return is_end;
            }
        }
    }
}
