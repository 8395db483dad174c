/*
 * Holds one article placed on a newspaper page, with its ids, its link, its images and how its
 * title and view are styled. Paper holds a list of these, filled by the Gson parse in
 * HttpRequestUtils.getPaper. Counts and the view and row markers stay as the strings the answer
 * gives, so a caller must parse them before doing arithmetic or ordering.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class PaperItem implements Serializable {

    private String category_id;
    /**
     * Kept as text, so a caller has to parse it before it can add or compare counts.
     */
    private String comment_count;
    private String id;
    /**
     * A list of image addresses, not a single one, and null when the answer has none.
     */
    private ArrayList<String> image;
    private String news_link;
    private String points;
    /** Items of one row of the page share it (the list shows them side by side). */
    private String row_num;
    private String title;
    private String title_style;
    /**
     * A plain string from the answer. What it selects is decided by the code that reads it.
     */
    private String view_type;

    /**
     * Has no setter, so row_num comes only from the parsed answer.
     */
    public String getRow_num() {
        return row_num;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    public void setImage(ArrayList<String> image) {
        this.image = image;
    }

    public String getNews_link() {
        return news_link;
    }

    public void setNews_link(String news_link) {
        this.news_link = news_link;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_style() {
        return title_style;
    }

    public void setTitle_style(String title_style) {
        this.title_style = title_style;
    }

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

}
