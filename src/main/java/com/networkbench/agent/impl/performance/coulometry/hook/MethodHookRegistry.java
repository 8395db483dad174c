/*
 * Maps hooked method names to MethodHandler objects that subclasses register in install(), and
 * holds a concurrent map of CallRecord entries keyed by integer that handlers and monitors share.
 */
package com.networkbench.agent.impl.performance.coulometry.hook;

import j$.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class MethodHookRegistry {

    protected Map<String,MethodHandler> handlers;
    protected ConcurrentHashMap<Integer, CallRecord> pendingAlarms;

    public MethodHookRegistry() {
        handlers = new HashMap<String,MethodHandler>(10);
        pendingAlarms = new ConcurrentHashMap<Integer, CallRecord>();
        // install() runs last so both maps exist when the subclass fills them; it runs before any
        // subclass constructor body, so subclass fields are still unset at that point.
        install();
    }

    public ConcurrentHashMap<Integer, CallRecord> getPendingAlarms() {
        return pendingAlarms;
    }

    public abstract  void install();

    public MethodHandler getHandler(Method method) {
        if (method != null) {
            // Lookup is by name only, so overloads share one handler; a null method or an
            // unregistered name gives null.
            return handlers.get(method.getName());
        }
        return null;
    }

}
