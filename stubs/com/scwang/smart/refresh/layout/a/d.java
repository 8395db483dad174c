/*
 * Stand-in for the R8-obfuscated name `com.scwang.smart.refresh.layout.a.d` of SmartRefreshLayout 2.0.6's
 * `api.RefreshHeader` (served). It is that type; `of` wraps a real header and passes every call on to it.
 */
package com.scwang.smart.refresh.layout.a;

import com.scwang.smart.refresh.layout.api.RefreshHeader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public interface d extends RefreshHeader {

    static d of(RefreshHeader header) {
        if (header == null || header instanceof d) {
            return (d) header;
        }
        return (d) Proxy.newProxyInstance(d.class.getClassLoader(), new Class<?>[]{d.class}, (proxy, method, args) -> {
            try {
                return method.invoke(header, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }
}
