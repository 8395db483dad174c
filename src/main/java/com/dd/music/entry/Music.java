/*
 * Serializable value object carried inside DDAudioManager's broadcast intents, so receivers get a
 * deserialized copy rather than the player's instance.
 */
package com.dd.music.entry;

import java.io.Serializable;

/**
 * 一条音频：播放地址（url），下载后的本地文件（path），以及它所属的稿件
 */
public class Music implements Serializable {

    /**
     * The player finds an item again by equals on this id after a list refresh or in playById, so
     * two items sharing an id resolve to the first.
     */
    private String musicId;
    private String musicName;
    private String url;
    private String path;
    private String newsId;
    private String newsLink;
    private String newsType;
    private String newsTagId;

    /** 已下载时放本地文件，否则放网络地址 */
    public String getPlaySource() {
        // The file check runs on every call and touches the file system. A path whose file has
        // since been deleted falls back to url, which may itself be null.
        if (path != null && path.length() > 0 && new java.io.File(path).exists()) {
            return path;
        }
        return url;
    }

    public String getMusicId() { return musicId; }
    public void setMusicId(String musicId) { this.musicId = musicId; }
    public String getMusicName() { return musicName; }
    public void setMusicName(String musicName) { this.musicName = musicName; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getNewsId() { return newsId; }
    public void setNewsId(String newsId) { this.newsId = newsId; }
    public String getNewsLink() { return newsLink; }
    public void setNewsLink(String newsLink) { this.newsLink = newsLink; }
    public String getNewsType() { return newsType; }
    public void setNewsType(String newsType) { this.newsType = newsType; }
    public String getNewsTagId() { return newsTagId; }
    public void setNewsTagId(String newsTagId) { this.newsTagId = newsTagId; }
}
