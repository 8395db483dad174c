/*
 * Decides whether a URL passes a host allow-list kept in a static set, reached through a lazily
 * created singleton whose constructor fills that set once through addHostWhiteList.
 */
package com.ralrobex.webview.custom;

import android.text.TextUtils;

import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.HashSet;
import java.util.Set;

public class MyH5PermissionImpl {
    private static MyH5PermissionImpl instance;

    private static final Set<String> WHITE_URL_WHITE_LIST = new HashSet<>();

    private MyH5PermissionImpl() {
        addHostWhiteList();
    }

    public static MyH5PermissionImpl getInstance() {
        if (instance == null) {
            synchronized (MyH5PermissionImpl.class) {
                if (instance == null) {
                    instance = new MyH5PermissionImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Matching is a plain substring test, so an entry "abc" accepts any URL containing "abc"
     * anywhere; an empty URL or an empty set is treated as allowed, not rejected.
     */
    public boolean isWhiteUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (CollectionUtils.isEmpty(WHITE_URL_WHITE_LIST)) {
            return true;
        }
        for (String whiteUrl : WHITE_URL_WHITE_LIST) {
            if (url.contains(whiteUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 填充域名白名单
     */
    private void addHostWhiteList() {

    }
}
