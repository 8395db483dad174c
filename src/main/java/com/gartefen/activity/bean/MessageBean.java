/*
 * Groups a time string with a list of ProductBean items, each carrying an id, an image, a title
 * and an outlink pair; every field is read only and null until filled.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class MessageBean implements Serializable {
    private String time;
    private List<ProductBean> product;

    public String getTime() {
        return time;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public static class ProductBean implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
        private String image;
        private String article_title;
        /**
         * is_outlink is a string flag paired with outlink; both are returned as stored, with no
         * check that one matches the other.
         */
        private String is_outlink;
        private String outlink;

        public String getImage() {
            return image;
        }

        public String getArticle_title() {
            return article_title;
        }

        public String getIs_outlink() {
            return is_outlink;
        }

        public String getOutlink() {
            return outlink;
        }
    }
}
