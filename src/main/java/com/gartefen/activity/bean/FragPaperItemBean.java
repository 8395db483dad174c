/*
 * Serializable record of one paper page: its name, number and picture, with the list of items on
 * it.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class FragPaperItemBean implements Serializable {
    private String page_name;

    public String getPage_name() {
        return page_name;
    }
    private String page_num;
    private String page_pic;
    private List<ItemsBean> items;

    public String getPage_num() {
        return page_num;
    }

    public String getPage_pic() {
        return page_pic;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean implements Serializable {

        /**
         * An item's page_name has a setter, so the page's name can be copied onto each item after
         * the data is built; until then the item's getPage_name returns null unless the data gave
         * it.
         */
        public void setPage_name(String page_name) {
            this.page_name = page_name;
        }
        /**
         * panalTitle is public, with no getter or setter, and is read and written directly.
         */
        public String panalTitle;
        /**
         * Unlike the single image strings of the other records, an item carries a list of image
         * strings, which is null when none were given.
         */
        private List<String> image;
        private String page_name;
        private String title;
        private String comment_count;
        private String id;
        private String points;

        public List<String> getImage() {
            return image;
        }

        public String getPage_name() {
            return page_name;
        }

        public String getTitle() {
            return title;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getId() {
            return id;
        }

        public String getPoints() {
            return points;
        }
    }
}
