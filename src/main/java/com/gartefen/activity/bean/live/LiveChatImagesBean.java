/*
 * Holds a single image_link String, null until the setter assigns it.
 */
package com.gartefen.activity.bean.live;

/**
 * 直聊室评论图片bean
 */

public class LiveChatImagesBean {

    private String image_link;

    public String getImage_link() {
        return image_link;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }
}
