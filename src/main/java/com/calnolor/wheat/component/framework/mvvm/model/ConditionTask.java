/*
 * Calls onConditionsMet at most once, when a removal leaves the list of pending condition strings
 * empty. Adds and removes share one lock, and the callback runs while that lock is held.
 */
package com.calnolor.wheat.component.framework.mvvm.model;

import com.calnolor.wheat.ability.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public abstract class ConditionTask<ContextType> {

    private final List<String> conditions = new ArrayList<>();

    /**
     * createContext runs during field initialization, before any subclass constructor body, so
     * subclass fields are unset inside it.
     */
    private final ContextType context = createContext();

    private final Object lock = new Object();

    private volatile boolean triggered = false;
    private volatile boolean stopped = false;

    public void addConditions(String... condition) {
        synchronized (lock) {
            for (String c : condition) {
                Logger2.info("ConditionTask", "add task condition:" + c);
                // Duplicates are kept: adding "a" twice needs two removals of "a" before the list
                // is empty.
                conditions.add(c);
            }
        }
    }

    public void removeCondition(String condition) {
        synchronized (lock) {
            // The emptiness check runs even when the string was absent, so removing anything from
            // an empty list fires the callback.
            conditions.remove(condition);
            // callback
            if (conditions.isEmpty() && !triggered && !stopped) {
                Logger2.info("ConditionTask", "all condition matched");
                // Runs under lock, so it must not wait on another thread that adds or removes
                // conditions.
                onConditionsMet(context);
                // Set only after the callback returns; if the callback throws, a later removal can
                // fire it again.
                triggered = true;
            }
        }
    }

    protected abstract ContextType createContext();

    protected abstract void onConditionsMet(ContextType context);

}
