/*
 * Models a list of entries, each carrying text, media links, counters and an optional list of
 * images, as plain mutable values with no logic. The outer class holds only the list. Each
 * DataBean holds one entry, and each ImageBean holds one image with a link and a description. Java
 * serialization of a whole instance, nested entries and images included, works only while every
 * field value stays serializable.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list of collected items; the class and its nested DataBean and ImageBean are Serializable.
 */
public class MyCollentBean implements Serializable {

    /**
     * Null until setData is called. getData returns this same list rather than a copy, so callers
     * that edit it change this object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Most fields are Strings and are null when unset, even those holding counts or times such as
     * love_num, comment_count and video_play_time, so callers must parse them. Only is_help,
     * is_collect and show_num are ints, and they read as 0 when never set.
     */
    public static class DataBean implements Serializable {

        private String id;
        /**
         * Held apart from id. The class keeps both as independent Strings and never checks that
         * they match or are set together.
         */
        private String articleid;
        private String category_id;
        private String title;
        private String video_url;
        private String video_play_time;
        private String news_time;
        private String news_link;
        private String share_image;
        private String share_url;
        private String help_state;
        private String love_num;
        private String view_type;
        private int is_help;
        /**
         * Kept as an int here, while the same-named flag in LiveNoticeListBean.DataBean is a
         * String, so code handling both types cannot compare them directly.
         */
        private int is_collect;
        private int show_num;
        private String guess_img;
        private String guess_desc;
        /**
         * Stored and returned by reference, so edits made through getImage alter this entry. The
         * list object itself must be serializable, as ArrayList is, or writing the entry out fails
         * with NotSerializableException.
         */
        private List<ImageBean> image;
        private String img_size;
        private String position;
        private String to_category;
        private String comment_count;
        private String guess;
        private String master;
        private String audio_url;
        private String audio_play_time;
        /**
         * Declared with an upper-case prefix, so the accessors are named getHD_video_url and
         * getHD_video_play_time rather than a camel-cased form.
         */
        private String HD_video_url;
        private String HD_video_play_time;
        private String news_timestamp;
        private String join_count;
        private String live_image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getArticleid() {
            return articleid;
        }

        public void setArticleid(String articleid) {
            this.articleid = articleid;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Accessors appear in a different order from the field list, so finding a pair means
         * searching by name rather than by position.
         */
        public String getImg_size() {
            return img_size;
        }

        public void setImg_size(String img_size) {
            this.img_size = img_size;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getTo_category() {
            return to_category;
        }

        public void setTo_category(String to_category) {
            this.to_category = to_category;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public String getJoin_count() {
            return join_count;
        }

        public void setJoin_count(String join_count) {
            this.join_count = join_count;
        }

        public String getNews_link() {
            return news_link;
        }

        public void setNews_link(String news_link) {
            this.news_link = news_link;
        }

        public String getHelp_state() {
            return help_state;
        }

        public void setHelp_state(String help_state) {
            this.help_state = help_state;
        }

        public String getLove_num() {
            return love_num;
        }

        public void setLove_num(String love_num) {
            this.love_num = love_num;
        }

        public String getView_type() {
            return view_type;
        }

        public void setView_type(String view_type) {
            this.view_type = view_type;
        }

        public String getLive_image() {
            return live_image;
        }

        public void setLive_image(String live_image) {
            this.live_image = live_image;
        }

        public String getGuess() {
            return guess;
        }

        public void setGuess(String guess) {
            this.guess = guess;
        }

        public String getMaster() {
            return master;
        }

        public void setMaster(String master) {
            this.master = master;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_image() {
            return share_image;
        }

        public void setShare_image(String share_image) {
            this.share_image = share_image;
        }

        public String getAudio_url() {
            return audio_url;
        }

        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }

        public String getAudio_play_time() {
            return audio_play_time;
        }

        public void setAudio_play_time(String audio_play_time) {
            this.audio_play_time = audio_play_time;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getVideo_play_time() {
            return video_play_time;
        }

        public void setVideo_play_time(String video_play_time) {
            this.video_play_time = video_play_time;
        }

        public String getHD_video_url() {
            return HD_video_url;
        }

        public void setHD_video_url(String HD_video_url) {
            this.HD_video_url = HD_video_url;
        }

        public String getHD_video_play_time() {
            return HD_video_play_time;
        }

        public void setHD_video_play_time(String HD_video_play_time) {
            this.HD_video_play_time = HD_video_play_time;
        }

        public String getNews_timestamp() {
            return news_timestamp;
        }

        public void setNews_timestamp(String news_timestamp) {
            this.news_timestamp = news_timestamp;
        }

        public String getNews_time() {
            return news_time;
        }

        public void setNews_time(String news_time) {
            this.news_time = news_time;
        }

        public int getShow_num() {
            return show_num;
        }

        public void setShow_num(int show_num) {
            this.show_num = show_num;
        }

        public int getIs_help() {
            return is_help;
        }

        public void setIs_help(int is_help) {
            this.is_help = is_help;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public String getGuess_img() {
            return guess_img;
        }

        public void setGuess_img(String guess_img) {
            this.guess_img = guess_img;
        }

        public String getGuess_desc() {
            return guess_desc;
        }

        public void setGuess_desc(String guess_desc) {
            this.guess_desc = guess_desc;
        }

        /**
         * Returns the stored list itself, which is null until setImage has run. No empty list is
         * created on demand, unlike the lazy getters in SettingBean.
         */
        public List<ImageBean> getImage() {
            return image;
        }

        public void setImage(List<ImageBean> image) {
            this.image = image;
        }

        /**
         * A static nested class, so an ImageBean can be built without any DataBean instance and
         * serializes on its own.
         */
        public static class ImageBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            /**
             * Declared after its accessors. Java allows this because the position of a field in a
             * class body does not limit where other members use it. Like url, it defaults to null.
             */
            private String desc;
        }
    }
}
