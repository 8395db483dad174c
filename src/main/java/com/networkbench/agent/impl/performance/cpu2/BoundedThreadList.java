/*
 * Caps a copy-on-write list of ThreadItem only on demand: adding never trims, so callers must call
 * trimToMaxSize after adding.
 */
package com.networkbench.agent.impl.performance.cpu2;

import com.networkbench.agent.impl.performance.cpu.model.ThreadItem;

import java.util.concurrent.CopyOnWriteArrayList;

public class BoundedThreadList extends CopyOnWriteArrayList<ThreadItem> {

    private int maxSize;

    public BoundedThreadList(int size) {
        maxSize = size;
    }

    @Override
    public boolean add(ThreadItem item) {
        return addItem(item);
    }

    public boolean addItem(ThreadItem item) {
        boolean state = super.add(item);
        return state;
    }

    public void trimToMaxSize() {
        int currentSize = size();
        if (currentSize > maxSize) {
            // Keeps the first maxSize items and drops the tail; for example, maxSize 10 with 13
            // items removes indices 10 to 12.
            subList(maxSize, size()).clear();

        }
    }

}
