/*
 * Groups four lists of string ids, one each for news, video, rmh and server pages, which a caller
 * checks to decide whether a page gets the mourning style.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * 哀悼模式（灰色显示）生效的范围：各类频道/页面id列表
 */
public class MourningModelBean extends BaseBean {
    private List<String> newsList;
    private List<String> videoList;
    private List<String> rmhList;
    private List<String> serverList;

    /**
     * Each getter returns the stored list itself, which stays null until set, so callers must
     * null-check it before a contains lookup.
     */
    public List<String> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<String> newsList) {
        this.newsList = newsList;
    }

    public List<String> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<String> videoList) {
        this.videoList = videoList;
    }

    public List<String> getRmhList() {
        return rmhList;
    }

    public void setRmhList(List<String> rmhList) {
        this.rmhList = rmhList;
    }

    public List<String> getServerList() {
        return serverList;
    }

    public void setServerList(List<String> serverList) {
        this.serverList = serverList;
    }
}
