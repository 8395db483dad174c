/*
 * Serializable record of comments, each with its nested replies; the outer class has no fields and
 * only scopes CommentsBean.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class ActUserCommentBean implements Serializable {

    /**
     * Every value, counts and flags included, is kept as a String; like_num and is_like are not
     * parsed here, so callers convert them.
     */
    public static class CommentsBean implements Serializable {
        private String view_type;
        private String title;
        private String articleid;
        private String live_image;
        private String rongyun_id;
        private String news_link;
        private String video_url;
        private String audio_url;
        private String is_video;
        private String avatar;
        private String user_name;
        private String createtime;
        private String like_num;
        private String comment_content;
        private String is_like;
        /**
         * Null when the data gave no replys; each entry holds only the name, text and like data of
         * a reply.
         */
        private List<ReplysBean> replys;
        /**
         * These two public flags have no getters or setters; they start false and are read and
         * written directly.
         */
        public boolean isExpand;
        public boolean isCheck;

        public String getView_type() {
            return view_type;
        }

        public String getTitle() {
            return title;
        }

        public String getArticleid() {
            return articleid;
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

        public String getVideo_url() {
            return video_url;
        }

        public String getAudio_url() {
            return audio_url;
        }

        public String getIs_video() {
            return is_video;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getLike_num() {
            return like_num;
        }

        public String getComment_content() {
            return comment_content;
        }

        public String getIs_like() {
            return is_like;
        }

        public List<ReplysBean> getReplys() {
            return replys;
        }

        /**
         * Replies carry no nested replies of their own, so the tree is only two levels deep.
         */
        public static class ReplysBean implements Serializable {
            private String user_name;
            private String comment_content;
            private String like_num;
            private String is_like;

            public String getUser_name() {
                return user_name;
            }

            public String getComment_content() {
                return comment_content;
            }

            public String getLike_num() {
                return like_num;
            }

            public String getIs_like() {
                return is_like;
            }
        }
    }
}
