/*
 * Stores one count per article and type as a LitePal row; extending DataSupport gives instances
 * save and query calls, and their fields become columns.
 */
package com.gartefen.entry;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/** A count of an article (likes, comments...) by type, kept in a LitePal table. */
public class DataCount extends DataSupport implements Serializable {

    /**
     * The allowed type strings; nothing here checks that type holds one of them.
     */
    public static final String TYPE_COMMENT = "comment";
    public static final String TYPE_GOLD = "gold";
    public static final String TYPE_GOV = "gov";
    public static final String TYPE_HELP = "help";
    public static final String TYPE_JOIN = "join";
    public static final String TYPE_LIKE = "like";
    public static final String TYPE_LIVE = "live";
    public static final String TYPE_STREAM = "stream";

    private String articleid;
    /**
     * An int column, so it defaults to 0 and can't be null.
     */
    private int num;
    private String type;

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    // TODO ('save', '')
}
