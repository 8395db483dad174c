/*
 * Holds one reply record as plain mutable values: ids, names, text, floor numbers, counts, times
 * and several untyped fields, with no logic and no validation. Five article-related values and
 * user are typed as Object, so their runtime type depends entirely on whoever sets them, and
 * readers must test and cast before use. Every other field is a String except all_count, which is
 * an int. The class does not implement Serializable.
 */
package com.gartefen.activity.bean;

public class ReplyBean {

    /**
     * Object-typed, like the four fields after it and user. A caller that assumes a String here
     * gets a ClassCastException if a different type was stored.
     */
    private Object article_title;
    private Object article_news_link;
    private Object open_com;
    private Object article_share_url;
    private Object view_type;
    private String id;
    private String userid;
    private String user_name;
    private String replay_comment_id;
    private String articleid;
    private String title;
    private String comment_content;
    private String reply_userid;
    private String reply_username;
    /**
     * floor and reply_floor are Strings, so ordering replies by floor needs an integer parse.
     * Compared as text, "10" sorts before "9".
     */
    private String floor;
    private String reply_floor;
    /**
     * A count held as a String and null when unset, so parsing it without a null check throws
     * NumberFormatException.
     */
    private String like_num;
    /**
     * A flag held as a String. The class attaches no meaning to its values and never filters
     * records on it.
     */
    private String is_del;
    private String createtime;
    private String date_time;
    /**
     * Object-typed, so any structure stored here is passed through as is. getUser returns the same
     * reference that setUser received.
     */
    private Object user;
    /**
     * The only primitive field, so it reads as 0 rather than null when never set, and callers
     * cannot tell that apart from a real zero.
     */
    private int all_count;

    public Object getArticle_title() {
        return article_title;
    }

    public void setArticle_title(Object article_title) {
        this.article_title = article_title;
    }

    public Object getArticle_news_link() {
        return article_news_link;
    }

    public void setArticle_news_link(Object article_news_link) {
        this.article_news_link = article_news_link;
    }

    public Object getOpen_com() {
        return open_com;
    }

    public void setOpen_com(Object open_com) {
        this.open_com = open_com;
    }

    public Object getArticle_share_url() {
        return article_share_url;
    }

    public void setArticle_share_url(Object article_share_url) {
        this.article_share_url = article_share_url;
    }

    public Object getView_type() {
        return view_type;
    }

    public void setView_type(Object view_type) {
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

    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    public int getAll_count() {
        return all_count;
    }

    public void setAll_count(int all_count) {
        this.all_count = all_count;
    }
}
