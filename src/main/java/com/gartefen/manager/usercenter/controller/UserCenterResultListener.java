/*
 * Callbacks through which actions report a request, where code identifies the request and error
 * carries a numeric failure value such as 2000 or 4000.
 */
package com.gartefen.manager.usercenter.controller;

import com.gartefen.manager.usercenter.entry.UserCenterResult;

public interface UserCenterResultListener {
    /* web请求开始*/
    abstract void onRequestStart(String url);
    /* web请求成功*/
    abstract void onRequestFinish(int code, UserCenterResult result);
    /* web请求失败*/
    abstract void onRequestFail(int code, int error);

}
