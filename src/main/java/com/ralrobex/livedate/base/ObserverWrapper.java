/*
 * Filters LiveData notifications for one wrapped observer: onChanged passes a value on only when
 * no LiveData.observeForever frame is on the current thread's stack.
 */
package com.ralrobex.livedate.base;

import androidx.lifecycle.Observer;

/**
 * Wraps an observer registered with observeForever so that it does not get the value the LiveData already
 * holds: LiveData hands that value over from inside observeForever, and those calls are dropped; every later
 * value is passed on.
 */
class ObserverWrapper<T> implements Observer<T> {
    private final Observer<? super T> observer;

    ObserverWrapper(Observer<? super T> observer) {
        this.observer = observer;
    }

    @Override
    public void onChanged(T t) {
        if (observer != null && !calledFromObserveForever()) {
            observer.onChanged(t);
        }
    }

    private static boolean calledFromObserveForever() {
        // The whole stack is captured and scanned on every change, so the cost grows with stack
        // depth. A match anywhere in the stack counts, not only one in the direct caller.
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if ("androidx.lifecycle.LiveData".equals(element.getClassName())
                    && "observeForever".equals(element.getMethodName())) {
                return true;
            }
        }
        return false;
    }
}
