/*
 * Holds one list item with its text, links, counts, statuses, nested card items and buttons,
 * mostly as strings and all mutable through plain getters and setters. The static ACTIVITY arrays
 * group type values, so an item's type decides which group it falls in. card_articles nests
 * further GroupData items, giving a tree of the same class. clone returns a shallow copy that
 * shares every list and nested item with the original. downLoadTime is the only long field and is
 * zero until set.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

public class GroupData implements Serializable, Cloneable {

    /** When the item's media was downloaded (kept for the downloads list). */
    private long downLoadTime;

    public long getDownLoadTime() {
        return downLoadTime;
    }

    /**
     * No range check is made: negative values are stored as given, and an item never set keeps 0,
     * which sorts before any positive value.
     */
    public void setDownLoadTime(long downLoadTime) {
        this.downLoadTime = downLoadTime;
    }

    /** A shallow copy. */
    @Override
    public Object clone() {
        // super.clone copies each field value, so the copy's card_articles, image and buttons
        // point at the same lists as the original. Adding to one item's list shows in the other,
        // while calling a setter on the copy replaces only its own reference. Callers must cast
        // the returned Object to GroupData.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Because the class implements Cloneable, Object.clone does not throw
            // CloneNotSupportedException here, so this branch is not reached. Wrapping the
            // exception in AssertionError lets clone leave the checked exception out of its
            // signature.
            throw new AssertionError(e);
        }
    }


    /** The article types (type) that open each detail screen (see DetailsDispatcher). */
    public static final String[] ACTIVITY_NORMAL = {"news", "normal", "audio", "video", "government", "subject_news"};
    /**
     * Each type string appears in exactly one of these arrays, so a given type belongs to at most
     * one group. Keep that true when adding a value, since otherwise two groups would claim the
     * same type.
     */
    public static final String[] ACTIVITY_ASK = {"ask"};
    public static final String[] ACTIVITY_IMG = {"img", "pics"};
    public static final String[] ACTIVITY_LIVING = {"live", "interview"};
    public static final String[] ACTIVITY_COLLECTION = {"collection"};
    /**
     * "ask", "ask_topic" and "ask_rank" are separate whole values, so only exact string equality
     * tells them apart; a prefix or contains test on "ask" would match all three.
     */
    public static final String[] ACTIVITY_ASK_TOPIC = {"ask_topic"};
    public static final String[] ACTIVITY_RANK = {"ask_rank"};
    public static final String[] ACTIVITY_VRVIDEO = {"vr_video"};

    private String audio_link;
    private String authors;
    /**
     * Items of this same class nested inside one item. The list is kept by reference and clone
     * does not copy it. Java serialization writes the nested items along with their parent.
     */
    private ArrayList<GroupData> card_articles;
    private String categories;
    private String category_id;
    private String column_id;
    /**
     * comment_count, likes_count, reply_count, subscribe_count and img_count are all strings. A
     * missing value stays null, and Integer.parseInt(null) throws NumberFormatException, so
     * callers check before parsing; "12" parses to 12.
     */
    private String comment_count;
    private String copyfrom;
    /**
     * news_datetime, news_timestamp, start_date, start_time and end_time are held as plain text;
     * nothing here parses, checks or orders them.
     */
    private String current_date;
    private String description;
    private String distance_time;
    private String end_time;
    private String gold_medal;
    /**
     * A string kept apart from the int status_help; nothing in the class keeps the two in step, so
     * setting one leaves the other unchanged.
     */
    private String help_state;
    private String id;
    /**
     * Declared as List, so any implementation can be set. Java serialization of the item throws
     * NotSerializableException if the list object set here is not itself Serializable.
     */
    private List<String> image;
    /**
     * Nothing ties this text count to image.size(), so the two can disagree; for example, three
     * URLs can sit beside img_count "5".
     */
    private String img_count;
    private String keywords;
    private String likes_count;
    private String listen;
    private String medals_table;
    private String medias_times;
    private String news_datetime;
    private String news_link;
    private String news_timestamp;
    private String re_play_status;
    private String reply_count;
    private String share_logo;
    private String share_url;
    private String short_title;
    private String show_title;
    private String source_id;
    private String source_link;
    private String sportsman;
    private String start_date;
    private String start_time;
    /**
     * The three status fields are ints, so an item whose status was never set reads 0 rather than
     * null, which cannot be told apart from an explicit 0.
     */
    private int status_ask;
    private int status_help;
    private int status_live;
    private String subscribe_count;
    private String tags;
    /**
     * A value found in none of the ACTIVITY arrays, or null, belongs to no group there.
     */
    private String type;
    private String video_link_1;
    private String video_link_replay;
    private String view_type;
    private String winning_avatar;
    private String winning_time;
    private List<Button> buttons;

    public String getAudio_link() {
        return audio_link;
    }

    public void setAudio_link(String audio_link) {
        this.audio_link = audio_link;
    }

    public String getAuthors() {
        return authors;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this item and any clone made from it.
     */
    public ArrayList<GroupData> getCard_articles() {
        return card_articles;
    }

    public void setCard_articles(ArrayList<GroupData> card_articles) {
        this.card_articles = card_articles;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public void setCopyfrom(String copyfrom) {
        this.copyfrom = copyfrom;
    }

    public String getCurrent_date() {
        return current_date;
    }

    public void setCurrent_date(String current_date) {
        this.current_date = current_date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDistance_time() {
        return distance_time;
    }

    public void setDistance_time(String distance_time) {
        this.distance_time = distance_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getGold_medal() {
        return gold_medal;
    }

    public void setGold_medal(String gold_medal) {
        this.gold_medal = gold_medal;
    }

    public String getHelp_state() {
        return help_state;
    }

    public void setHelp_state(String help_state) {
        this.help_state = help_state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getImg_count() {
        return img_count;
    }

    public void setImg_count(String img_count) {
        this.img_count = img_count;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public String getListen() {
        return listen;
    }

    public void setListen(String listen) {
        this.listen = listen;
    }

    public String getMedals_table() {
        return medals_table;
    }

    public void setMedals_table(String medals_table) {
        this.medals_table = medals_table;
    }

    public String getMedias_times() {
        return medias_times;
    }

    public void setMedias_times(String medias_times) {
        this.medias_times = medias_times;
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

    public String getRe_play_status() {
        return re_play_status;
    }

    public void setRe_play_status(String re_play_status) {
        this.re_play_status = re_play_status;
    }

    public String getReply_count() {
        return reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public String getShare_logo() {
        return share_logo;
    }

    public void setShare_logo(String share_logo) {
        this.share_logo = share_logo;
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

    public String getShow_title() {
        return show_title;
    }

    public void setShow_title(String show_title) {
        this.show_title = show_title;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getSource_link() {
        return source_link;
    }

    public void setSource_link(String source_link) {
        this.source_link = source_link;
    }

    public String getSportsman() {
        return sportsman;
    }

    public void setSportsman(String sportsman) {
        this.sportsman = sportsman;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getStatus_ask() {
        return status_ask;
    }

    public void setStatus_ask(int status_ask) {
        this.status_ask = status_ask;
    }

    public int getStatus_help() {
        return status_help;
    }

    public void setStatus_help(int status_help) {
        this.status_help = status_help;
    }

    public int getStatus_live() {
        return status_live;
    }

    public void setStatus_live(int status_live) {
        this.status_live = status_live;
    }

    public String getSubscribe_count() {
        return subscribe_count;
    }

    public void setSubscribe_count(String subscribe_count) {
        this.subscribe_count = subscribe_count;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideo_link_1() {
        return video_link_1;
    }

    public void setVideo_link_1(String video_link_1) {
        this.video_link_1 = video_link_1;
    }

    public String getVideo_link_replay() {
        return video_link_replay;
    }

    public void setVideo_link_replay(String video_link_replay) {
        this.video_link_replay = video_link_replay;
    }

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    public String getWinning_avatar() {
        return winning_avatar;
    }

    public void setWinning_avatar(String winning_avatar) {
        this.winning_avatar = winning_avatar;
    }

    public String getWinning_time() {
        return winning_time;
    }

    public void setWinning_time(String winning_time) {
        this.winning_time = winning_time;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    public void setButtons(List<Button> buttons) {
        this.buttons = buttons;
    }

}
