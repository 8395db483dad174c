/*
 * Holds one page of a day's newspaper, with its articles, its package entries and the page's name,
 * number, picture and issue number. PaperData carries a list of these, filled by the Gson parse in
 * HttpRequestUtils.getPaper. The page number and issue number stay strings as the answer gives
 * them, so any ordering or arithmetic needs a parse first.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class Paper implements Serializable {

    /**
     * The page's articles, kept as an ArrayList so it can be serialized with the page. It is null,
     * not empty, when the answer omits it.
     */
    private ArrayList<PaperItem> items;
    /**
     * A separate list from items, holding PaperPackageItem entries. It is likewise null when it is
     * absent from the answer.
     */
    private ArrayList<PaperPackageItem> packageItems;
    private String page_name;
    private String page_num;
    private String page_pic;
    private String period_num;

    public ArrayList<PaperItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<PaperItem> items) {
        this.items = items;
    }

    public ArrayList<PaperPackageItem> getPackageItems() {
        return packageItems;
    }

    public void setPackageItems(ArrayList<PaperPackageItem> packageItems) {
        this.packageItems = packageItems;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public String getPage_num() {
        return page_num;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public String getPage_pic() {
        return page_pic;
    }

    public void setPage_pic(String page_pic) {
        this.page_pic = page_pic;
    }

    public String getPeriod_num() {
        return period_num;
    }

    public void setPeriod_num(String period_num) {
        this.period_num = period_num;
    }

}
