/*
 * Wraps one DownLoadAble in a public, reassignable field so it can be passed as a single object.
 */
package com.gartefen.activity.bean.eventbus;

import com.gartefen.activity.manager.downloadmanager.DownLoadAble;

public class DownLoadBean {

    public DownLoadAble downLoadAble;

    public DownLoadBean(DownLoadAble downLoadAble) {
        this.downLoadAble = downLoadAble;
    }
}
