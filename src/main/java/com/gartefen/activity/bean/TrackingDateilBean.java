/*
 * Describes a tracked topic as nested read-only types: the outer class only declares DataBean,
 * which holds share details, a name, a summary, counts and a timeline list. Each TimeListBean step
 * has a time, a title, content and a list of NewsBean groups; each group has a date and a list of
 * NewsDatas items, and each item may carry a list of ImageBean urls. A caller walks getTimeList,
 * getNews, getNews_datas and getImage, and any list on that path can be null, so each level needs
 * a null check before iterating.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class TrackingDateilBean implements Serializable {

    public static class DataBean implements Serializable {
        private List<TimeListBean> timeList;
        /**
         * shareImg, shareTitle, shareUrl and shareMsg are independent strings; none is derived
         * from name or summary.
         */
        private String shareImg;
        private String shareTitle;
        private String shareUrl;
        private String shareMsg;
        private String name;
        /**
         * comment_count is a string, so it must be parsed before any arithmetic.
         */
        private String comment_count;
        private String summary;
        /**
         * is_event and is_collect are ints while most flags in this file are strings, so they are
         * compared numerically; both read 0 when absent.
         */
        private int is_event;
        private int is_collect;
        private String page_image;

        public List<TimeListBean> getTimeList() {
            return timeList;
        }

        public String getShareImg() {
            return shareImg;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareMsg() {
            return shareMsg;
        }

        public String getName() {
            return name;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getSummary() {
            return summary;
        }

        public int getIs_event() {
            return is_event;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public String getPage_image() {
            return page_image;
        }

        /**
         * One timeline step: createtime, progressTitle and progressContent describe it, and news
         * holds the grouped items attached to it.
         */
        public static class TimeListBean implements Serializable {
            private String createtime;
            private String progressTitle;
            private String progressContent;
            private List<NewsBean> news;

            public String getCreatetime() {
                return createtime;
            }

            public String getProgressTitle() {
                return progressTitle;
            }

            public String getProgressContent() {
                return progressContent;
            }

            public List<NewsBean> getNews() {
                return news;
            }

            /**
             * A group of items under one news_date; the date is kept once on the group, while each
             * item keeps its own time, year and timestamp strings.
             */
            public static class NewsBean implements Serializable {
                private List<NewsDatas> news_datas;
                private String news_date;

                public List<NewsDatas> getNews_datas() {
                    return news_datas;
                }

                public String getNews_date() {
                    return news_date;
                }

                /**
                 * One item: id, title, link and type strings, optional audio and video details, a
                 * notice flag and an image list; only notice is a boolean, the rest are strings or
                 * a list.
                 */
                public static class NewsDatas implements Serializable {

                    /**
                     * ImageBean holds a single url string; an item's image list is made of these
                     * objects rather than of plain strings.
                     */
                    public static class ImageBean implements Serializable {
                        private String url;

                        public String getUrl() {
                            return url;
                        }

                    }

                    private String view_type;
                    private String news_timestamp;
                    private String title;
                    private String id;
                    private String rongyun_id;
                    /**
                     * image may be null or empty; getImage returns the list itself, so changes
                     * made to the returned list change this item's list.
                     */
                    private List<ImageBean> image;
                    private String news_link;
                    private String is_video;
                    /**
                     * notice is a primitive boolean, so it is false when absent and cannot tell a
                     * missing value from false.
                     */
                    private boolean notice;
                    private String audio_url;
                    private String news_time;
                    private String video_play_time;
                    /**
                     * read_count, video_play_time and news_time are strings returned as stored,
                     * with no parsing or formatting.
                     */
                    private String read_count;
                    private String tags;
                    private String news_year;

                    public String getView_type() {
                        return view_type;
                    }

                    public String getNews_timestamp() {
                        return news_timestamp;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getRongyun_id() {
                        return rongyun_id;
                    }

                    public List<ImageBean> getImage() {
                        return image;
                    }

                    public String getNews_link() {
                        return news_link;
                    }

                    public String getIs_video() {
                        return is_video;
                    }

                    public boolean isNotice() {
                        return notice;
                    }

                    public String getAudio_url() {
                        return audio_url;
                    }

                    public String getNews_time() {
                        return news_time;
                    }

                    public String getVideo_play_time() {
                        return video_play_time;
                    }

                    public String getRead_count() {
                        return read_count;
                    }

                    public String getTags() {
                        return tags;
                    }

                    public String getNews_year() {
                        return news_year;
                    }
                }
            }
        }
    }
}
