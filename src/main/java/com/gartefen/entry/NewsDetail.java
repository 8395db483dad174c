/*
 * Holds an article's full detail: text fields, counts, links, a guest list, images, media, extra
 * video sources, a list of strings, a web view and a downLoad flag. Each setter stores the given
 * reference and each getter returns it, so lists are shared with the caller rather than copied.
 * Every field except downLoad is null until set, and downLoad reads false. Java serialization
 * writes every object reachable from the lists and web_view, so each of those must itself be
 * Serializable.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsDetail implements Serializable {

    private String authors;
    private String category_id;
    /**
     * comment_count, likes_count and subscribe_count are strings. Parse and null-check them before
     * arithmetic, since Integer.parseInt(null) throws NumberFormatException.
     */
    private String comment_count;
    private String content;
    private String copyfrom;
    private String cover;
    private String description;
    /**
     * Guest entries in the order given; getGuestlist returns this same list, so edits made through
     * it change the detail.
     */
    private ArrayList<Guest> guestlist;
    private String id;
    /**
     * Images held as DetailImage objects; nothing here converts them to or from ImageIndex.
     */
    private ArrayList<DetailImage> imgall;
    private String introduction;
    private String likes_count;
    /**
     * Media items, each with its own source_url, img_url, times and type. The list is kept as
     * given and may be empty or null.
     */
    private ArrayList<Media> medias;
    /**
     * news_datetime and news_timestamp are two independent text values; nothing here derives one
     * from the other or checks their format.
     */
    private String news_datetime;
    private String news_link;
    private String news_timestamp;
    private String orgid;
    private String orglogo;
    /**
     * VideoSource entries kept apart from medias; neither list is merged into the other here.
     */
    private ArrayList<VideoSource> other_source;
    private String re_play_status;
    /**
     * Held as text rather than a boolean, so any check on it is a string comparison that must also
     * handle null.
     */
    private String read_able;
    private String share_logo;
    private String share_slogan;
    private String share_url;
    private String short_title;
    /**
     * Stored by reference and null until set; nothing here checks its entries.
     */
    private ArrayList<String> show_part;
    /**
     * showtitle, title and short_title are three independent strings, so setting one never fills
     * or changes the others.
     */
    private String showtitle;
    private String subscribe_count;
    private String title;
    private String type;
    private String video_status;
    /**
     * Kept by reference, so changes made to the object returned by getWeb_view show in this
     * detail.
     */
    private Webview web_view;
    /**
     * A primitive boolean, so a detail never marked reads false; it is not derived from medias or
     * from any other field here.
     */
    private boolean downLoad;

    public String getAuthors() {
        return authors;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public void setCopyfrom(String copyfrom) {
        this.copyfrom = copyfrom;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<Guest> getGuestlist() {
        return guestlist;
    }

    public void setGuestlist(ArrayList<Guest> guestlist) {
        this.guestlist = guestlist;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<DetailImage> getImgall() {
        return imgall;
    }

    public void setImgall(ArrayList<DetailImage> imgall) {
        this.imgall = imgall;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public ArrayList<Media> getMedias() {
        return medias;
    }

    public void setMedias(ArrayList<Media> medias) {
        this.medias = medias;
    }

    public String getNews_datetime() {
        return news_datetime;
    }

    public void setNews_datetime(String news_datetime) {
        this.news_datetime = news_datetime;
    }

    public String getNews_link() {
        return news_link;
    }

    public void setNews_link(String news_link) {
        this.news_link = news_link;
    }

    public String getNews_timestamp() {
        return news_timestamp;
    }

    public void setNews_timestamp(String news_timestamp) {
        this.news_timestamp = news_timestamp;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrglogo() {
        return orglogo;
    }

    public void setOrglogo(String orglogo) {
        this.orglogo = orglogo;
    }

    public ArrayList<VideoSource> getOther_source() {
        return other_source;
    }

    public void setOther_source(ArrayList<VideoSource> other_source) {
        this.other_source = other_source;
    }

    public String getRe_play_status() {
        return re_play_status;
    }

    public void setRe_play_status(String re_play_status) {
        this.re_play_status = re_play_status;
    }

    public String getRead_able() {
        return read_able;
    }

    public void setRead_able(String read_able) {
        this.read_able = read_able;
    }

    public String getShare_logo() {
        return share_logo;
    }

    public void setShare_logo(String share_logo) {
        this.share_logo = share_logo;
    }

    public String getShare_slogan() {
        return share_slogan;
    }

    public void setShare_slogan(String share_slogan) {
        this.share_slogan = share_slogan;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public ArrayList<String> getShow_part() {
        return show_part;
    }

    public void setShow_part(ArrayList<String> show_part) {
        this.show_part = show_part;
    }

    public String getShowtitle() {
        return showtitle;
    }

    public void setShowtitle(String showtitle) {
        this.showtitle = showtitle;
    }

    public String getSubscribe_count() {
        return subscribe_count;
    }

    public void setSubscribe_count(String subscribe_count) {
        this.subscribe_count = subscribe_count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideo_status() {
        return video_status;
    }

    public void setVideo_status(String video_status) {
        this.video_status = video_status;
    }

    public Webview getWeb_view() {
        return web_view;
    }

    public void setWeb_view(Webview web_view) {
        this.web_view = web_view;
    }

    public boolean isDownLoad() {
        return downLoad;
    }

    public void setDownLoad(boolean downLoad) {
        this.downLoad = downLoad;
    }

}
