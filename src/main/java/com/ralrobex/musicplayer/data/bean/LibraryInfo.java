/*
 * Immutable title and summary pair for one entry of the drawer's library list, both set once by
 * the constructor.
 */
package com.ralrobex.musicplayer.data.bean;

/**
 * 抽屉页列出的一条库信息：标题和说明
 */
public class LibraryInfo {

    private String title;

    private String summary;

    public LibraryInfo(String title, String summary) {
        this.title = title;
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}
