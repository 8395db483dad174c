/*
 * Holds the image, titles and link of one message through plain accessors.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class MessageBean extends BaseBean{
    /**
     * These fields have package access, so classes in this package can read or write them without
     * going through the setters.
     */
    String image;
    String contentTitle;
    String pushLink;
    String title;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getPushLink() {
        return pushLink;
    }

    public void setPushLink(String pushLink) {
        this.pushLink = pushLink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
