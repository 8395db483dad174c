/*
 * A LinkedList capped at limit elements: every successful add drops elements from the head, oldest
 * first, until the size fits.
 */
package com.alipay.android.phone.mobilesdk.apm.postlaunch;

import java.util.LinkedList;

class LimitedQueue<E> extends LinkedList<E> {

    private int limit;

    public LimitedQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean add(E o) {
        boolean added = super.add(o);
        while (added && size() > limit) {
            super.remove();
        }
        return added;
    }
}
