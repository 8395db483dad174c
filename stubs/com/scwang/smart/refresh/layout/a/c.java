/*
 * Stand-in for the R8-obfuscated name `com.scwang.smart.refresh.layout.a.c` of SmartRefreshLayout 2.0.6's
 * `api.RefreshFooter` (served). It is that type; `of` wraps a real footer and passes every call on to it.
 */
package com.scwang.smart.refresh.layout.a;

import com.scwang.smart.refresh.layout.api.RefreshFooter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public interface c extends RefreshFooter {

    static c of(RefreshFooter footer) {
        if (footer == null || footer instanceof c) {
            return (c) footer;
        }
        return (c) Proxy.newProxyInstance(c.class.getClassLoader(), new Class<?>[]{c.class}, (proxy, method, args) -> {
            try {
                return method.invoke(footer, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }
}
