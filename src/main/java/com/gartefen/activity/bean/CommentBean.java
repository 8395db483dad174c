/*
 * Serializable holder for one comment and its replies: article fields, comment and user ids, reply
 * target, floor numbers, likes, a delete flag, times, a nested User, a reply list from the data
 * and a default reply list, plus an open switch and a reply count. Most fields are strings behind
 * plain accessors, but the five article-level getters return Object rather than String. defList
 * starts as an empty ArrayList while reply_comment starts null, so only defList can be appended to
 * without a null check. User is an inner class that is not static, so each User belongs to one
 * CommentBean.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentBean implements Serializable {

   /**
    * Stored and set as a String, but getArticle_title returns it typed as Object.
    */
   private String article_title;
    private String article_news_link;
    private String open_com;
    private String article_share_url;
    private String view_type;

    private String id;
    private String userid;
    private String user_name;
    /**回復哪個id的評論   也是参数   0说明他是原评论*/
    private String replay_comment_id;

   /**评论的文章id*/
    private String articleid;
    private String title;
    /**评论的内容*/
    private String comment_content;
    /**对回复的源评论---源评论id reply_userid=userid*/
    private String reply_userid;
    /**对回复的源评论---源评论作者name*/
    private String reply_username;
    /**
     * Floor numbers are strings, so parse them before sorting; compared as text, "10" comes before
     * "9".
     */
    private String floor;
    private String reply_floor;
    /**
     * Count kept as text; adding a like means parsing the value, adding one and writing it back
     * through setLike_num.
     */
    private String like_num;
    /**
     * Flag kept as text; its values are not checked here.
     */
    private String is_del;
    private String createtime;
    private String date_time;
    private String user_img;
   /**
    * is_zan and iszan are two separate fields with their own accessors; setting one leaves the
    * other unchanged, and toString prints only iszan.
    */
   private String  is_zan;

    /**
     * There is no matching setter, so user stays null unless it is filled without one.
     */
    public User getUser() {
        return user;
    }

    private User user;
    public String getUser_img() {
		return user_img;
	}

	public void setUser_img(String user_img) {
		this.user_img = user_img;
	}

	public String getIs_zan() {
		return is_zan;
	}

	public void setIs_zan(String is_zan) {
		this.is_zan = is_zan;
	}

	public String getIszan() {
		return iszan;
	}

	public void setIszan(String iszan) {
		this.iszan = iszan;
	}

    /**
     * Int total that reads 0 until set; it is kept apart from replySize and from the size of
     * either reply list.
     */
    private int all_count;

    public int getReplySize() {
		return replySize;
	}

	public void setReplySize(int replySize) {
		this.replySize = replySize;
	}

	/**
	 * Open switch, false by default; toggling it changes neither reply list.
	 */
	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	/**
	 * Returns the live list, so adding to the result changes this bean's defList.
	 */
	public List<ReplyBean> getDefList() {
		return defList;
	}

	/**
	 * Replaces the starting empty list; passing null makes later getDefList calls return null.
	 */
	public void setDefList(List<ReplyBean> defList) {
		this.defList = defList;
	}
    private String iszan;

    /**对评论下面的回复评论*/
    private List<ReplyBean> reply_comment;
    /**
     * Starts empty and non-null, unlike reply_comment, so callers can add default replies right
     * away.
     */
    private List<ReplyBean> defList=new ArrayList<>();
    
    /**
     * Only calls Object's constructor; fields keep their declared defaults, such as an empty
     * defList and isOpen false.
     */
    public CommentBean() {
		super();
	}

	//开关
	private boolean isOpen;
	/**
	 * Not computed from either list; it holds whatever was last set, and 0 by default.
	 */
	private int replySize;//回复评论的数量
	 
    /**
     * Callers need a cast or toString to use the result as text; the same holds for the next four
     * article getters.
     */
    public Object getArticle_title() {
		return article_title;
	}

	public void setArticle_title(String article_title) {
		this.article_title = article_title;
	}

	public Object getArticle_news_link() {
		return article_news_link;
	}

	public void setArticle_news_link(String article_news_link) {
		this.article_news_link = article_news_link;
	}

	public Object getOpen_com() {
		return open_com;
	}

	public void setOpen_com(String open_com) {
		this.open_com = open_com;
	}

	public Object getArticle_share_url() {
		return article_share_url;
	}

	public void setArticle_share_url(String article_share_url) {
		this.article_share_url = article_share_url;
	}

	public Object getView_type() {
		return view_type;
	}

	public void setView_type(String view_type) {
		this.view_type = view_type;
	}

	public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getReplay_comment_id() {
        return replay_comment_id;
    }

    public void setReplay_comment_id(String replay_comment_id) {
        this.replay_comment_id = replay_comment_id;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getReply_userid() {
        return reply_userid;
    }

    public void setReply_userid(String reply_userid) {
        this.reply_userid = reply_userid;
    }

    public String getReply_username() {
        return reply_username;
    }

    public void setReply_username(String reply_username) {
        this.reply_username = reply_username;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getReply_floor() {
        return reply_floor;
    }

    public void setReply_floor(String reply_floor) {
        this.reply_floor = reply_floor;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public int getAll_count() {
        return all_count;
    }

    public void setAll_count(int all_count) {
        this.all_count = all_count;
    }

    public List<ReplyBean> getReply_comment() {
        return reply_comment;
    }

    public void setReply_comment(List<ReplyBean> reply_comment) {
        this.reply_comment = reply_comment;
    }

    @Override
    public String toString() {
        // Lists most fields but leaves out user_img, is_zan and user, so none of those three
        // appear in its output.
        return "CommentBean{" +
                "article_title='" + article_title + '\'' +
                ", article_news_link='" + article_news_link + '\'' +
                ", open_com='" + open_com + '\'' +
                ", article_share_url='" + article_share_url + '\'' +
                ", view_type='" + view_type + '\'' +
                ", id='" + id + '\'' +
                ", userid='" + userid + '\'' +
                ", user_name='" + user_name + '\'' +
                ", replay_comment_id='" + replay_comment_id + '\'' +
                ", articleid='" + articleid + '\'' +
                ", title='" + title + '\'' +
                ", comment_content='" + comment_content + '\'' +
                ", reply_userid='" + reply_userid + '\'' +
                ", reply_username='" + reply_username + '\'' +
                ", floor='" + floor + '\'' +
                ", reply_floor='" + reply_floor + '\'' +
                ", like_num='" + like_num + '\'' +
                ", is_del='" + is_del + '\'' +
                ", createtime='" + createtime + '\'' +
                ", date_time='" + date_time + '\'' +
                ", all_count=" + all_count +
                ", iszan='" + iszan + '\'' +
                ", reply_comment=" + reply_comment +
                ", defList=" + defList +
                ", isOpen=" + isOpen +
                ", replySize=" + replySize +
                '}';
    }

    /**
     * Inner class that is not static, so creating one needs an enclosing CommentBean, and each
     * instance keeps a reference to it.
     */
    public class User{
        private String user_id;
        private String user_name;
        private String udid;
        private String avatar;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUdid() {
            return udid;
        }

        public void setUdid(String udid) {
            this.udid = udid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
