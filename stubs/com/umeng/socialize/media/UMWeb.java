/*
 * Stand-in for UMeng Share's UMWeb (com.umeng.socialize.media, not served): a web page to share, with its
 * title, description and thumbnail. Nothing is sent anywhere.
 */
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
