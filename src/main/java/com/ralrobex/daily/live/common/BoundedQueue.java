/*
 * Keeps items in first-in, first-out order guarded by the object's own monitor: take blocks until
 * an item exists, while put, remove and clear change the list and each wake one waiting thread.
 */
package com.ralrobex.daily.live.common;

import java.util.LinkedList;

public class BoundedQueue<T> {

    private int capacity = 0;

    private long putCount = 0;

    private long takeCount = 0;

    private LinkedList<T> items;

    public BoundedQueue() {
        items = new LinkedList<>();
    }

    public synchronized void put(T item) {
        // A capacity of zero or less means unbounded, so put waits only once a positive capacity
        // has been reached.
        boolean iscompleted = capacity > 0 && items.size() == this.capacity;
        if (iscompleted) {
            try {
                this.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        items.add(item);
        this.notify();
    }

    public int size() {
        return items.size();
    }

    public synchronized T take() {
        // A loop rather than a single check makes a woken taker test emptiness again before
        // polling; an interrupt is printed and the wait resumes.
        while (items.size() == 0) {
            try {
                this.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        T item = items.poll();
        this.notify();
        return item;
    }

    public synchronized void remove(T item) {
        if (items.size() > 0) {
            items.remove(item);
            this.notify();
        }
    }

    /**
     * 清除缓存队列
     */
    public synchronized void clear() {
        if (items.size() > 0) {
            items.clear();
            this.notify();
        }
    }
}
