/*
 * Holds one news entry: ids, title, link, a redirect pair and two type strings.
 * GovRecommendRequestResult groups these into lists of lists. All values are strings that stay
 * null until set, and no setter validates one field or relates it to another.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class HotNews implements Serializable {

    private String category_id;
    private String id;
    private String news_link;
    /**
     * redirect_type and redirect_url are set independently, so an entry may carry a URL with no
     * type or a type with no URL; a caller choosing a destination must check both.
     */
    private String redirect_type;
    private String redirect_url;
    private String title;
    /**
     * type and view_type are separate strings with no link enforced here, so changing one never
     * updates the other.
     */
    private String type;
    private String view_type;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNews_link() {
        return news_link;
    }

    public void setNews_link(String news_link) {
        this.news_link = news_link;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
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

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

}
