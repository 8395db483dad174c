/*
 * Stand-in for the R8-obfuscated name `com.scwang.smart.refresh.layout.a.f` of SmartRefreshLayout 2.0.6's
 * `api.RefreshLayout` (served: io.github.scwang90:refresh-layout-kernel). It is that type; a real layout
 * handed to code written against this name is wrapped by `of`, which passes every call on to it.
 */
package com.scwang.smart.refresh.layout.a;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public interface f extends RefreshLayout {

    static f of(RefreshLayout layout) {
        if (layout == null || layout instanceof f) {
            return (f) layout;
        }
        return (f) Proxy.newProxyInstance(f.class.getClassLoader(), new Class<?>[]{f.class}, (proxy, method, args) -> {
            try {
                return method.invoke(layout, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }
}
