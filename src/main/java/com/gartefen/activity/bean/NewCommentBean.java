/*
 * Models a comment with its author, its replies and its like state, each reply a ReplyCommentBean
 * carrying its own author and like state. Most fields are read only; like_num and is_like have
 * setters on both the comment and each reply so a caller can update them in place after loading. A
 * reply also has a commentBean link and a floor string with setters, and these stay null until a
 * caller sets them.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class NewCommentBean implements Serializable {

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }
    /**
     * getUser returns null when no author was set, so callers check it before reading the name or
     * avatar.
     */
    private User user;
    private List<ReplyCommentBean> reply_comment;
    private String is_like;
    private String like_num;
    /**
     * isOpen is a public field with no getter or setter, so any code can flip it directly; it
     * starts false.
     */
    public boolean isOpen;
    private String id;
    private String reply_floor;
    private String comment_content;
    /**
     * date_time and createtime are two separate time strings, both returned as stored with no
     * parsing.
     */
    private String date_time;
    private String createtime;

    public User getUser() {
        return user;
    }

    public List<ReplyCommentBean> getReply_comment() {
        return reply_comment;
    }

    /**
     * is_like and like_num are both strings and nothing here keeps them in step, so each setter
     * changes only its own field.
     */
    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getLike_num() {
        return like_num;
    }

    public String getId() {
        return id;
    }

    public String getReply_floor() {
        return reply_floor;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getComment_content() {
        return comment_content;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getCreatetime() {
        return createtime;
    }

    /**
     * Same like fields as the comment, with its own setters, so a reply's like state can be
     * updated without touching the parent comment.
     */
    public static class ReplyCommentBean implements Serializable {
        private User user;

        public User getUser() {
            return user;
        }


        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }
        private String is_like;
        private String like_num;
        private String id;
        private String reply_floor;
        private String comment_content;


        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getLike_num() {
            return like_num;
        }

        public String getId() {
            return id;
        }

        public String getReply_floor() {
            return reply_floor;
        }

        public String getIs_like() {
            return is_like;
        }

        public String getComment_content() {
            return comment_content;
        }
        /**
         * commentBean and floor are writable and null until set, unlike the reply's other fields,
         * which have no setters.
         */
        private NewCommentBean commentBean;
        private String floor;

        public NewCommentBean getCommentBean() {
            return commentBean;
        }

        public String getFloor() {
            return floor;
        }

        public void setCommentBean(NewCommentBean commentBean) {
            this.commentBean = commentBean;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }
    }

    /**
     * User holds an id, a name and an avatar as read-only strings and is used by both the comment
     * and its replies.
     */
    public static class User implements Serializable {
        private String user_id;
        private String user_name;
        private String avatar;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
