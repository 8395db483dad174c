/*
 * Mutable DownLoadAble filled through setters, plus a display state that DownLoadManager sets to
 * DOWNLOADING on start and COMPLETE on success. Equality and hashing use only path and url, and
 * the manager's queue relies on them for its contains and remove checks.
 */
package com.gartefen.activity.manager.downloadmanager;

import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;

public class SimpleDownLoadBean implements DownLoadAble {
    private String path;
    private String url;
    public long total, current;
    private int position;

    private DownLoadCallBack downLoadCallBack;
    private String id;

    /**
     * Stays null until DownLoadManager's onStarted sets it.
     */
    private TabFragMainBeanItemBean.DownLoadState download_state;//用于view的展示

    @Override
    public String toString() {
        // Prints only path and url, the same fields equality uses.
        return "SimpleDownLoadBean{" +
                "path='" + path + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public void setDownload_state(TabFragMainBeanItemBean.DownLoadState download_state) {
        this.download_state = download_state;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public void setDownLoadCallBack(DownLoadCallBack downLoadCallBack) {
        this.downLoadCallBack = downLoadCallBack;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getUrl() {
        return url;
    }


    @Override
    public DownLoadCallBack getCallBack() {
        return downLoadCallBack;
    }

    @Override
    public int getPosition() {
        return position;
    }

    public TabFragMainBeanItemBean.DownLoadState getDownloadState() {
        return download_state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so an instance of a subclass never equals a plain bean.
        if (o == null || getClass() != o.getClass()) return false;

        SimpleDownLoadBean that = (SimpleDownLoadBean) o;

        // id, position, callback and state are ignored: two beans with the same path and url are
        // equal even with different ids. A null field matches only null.
        if (path != null ? !path.equals(that.path) : that.path != null) return false;
        return url != null ? url.equals(that.url) : that.url == null;

    }

    @Override
    public int hashCode() {
        // Matches equals: 31 times the path hash plus the url hash, with null counting as 0. For a
        // null path, the result is just the url's hash.
        int result = path != null ? path.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }
}
