/*
 * Describes one downloadable item: source URL, save path, callback, list position and id.
 */
package com.gartefen.activity.manager.downloadmanager;

/**
 * 每个可下载的条目都需要实现该接口
 */
public interface DownLoadAble {
    String getPath();

    String getUrl();

    DownLoadCallBack getCallBack();

    int getPosition();

    String getId();
}
