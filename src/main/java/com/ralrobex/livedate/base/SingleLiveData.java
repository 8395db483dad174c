/*
 * A MutableLiveData whose setValue raises a pending flag that the first wrapped observer to run
 * clears. Each value therefore reaches at most one observer, and a consumed value is not delivered
 * again when an observer becomes active again.
 */
package com.ralrobex.livedate.base;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 只通知一次更新的LiveData
 * 如果有多个观察者，只有一个会被通知并将收到回调，其余的不会收到通知
 */
@NBSInstrumented
public class SingleLiveData<T> extends MutableLiveData<T> {

    private final static String TAG = SingleLiveData.class.getSimpleName();
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner,@NonNull Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }
        // 提供了监听的封装
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // compareAndSet lets only one wrapper consume each set; the others, and
                // redeliveries of the same value, see false and drop it. A value set while no
                // observer is active stays pending for the next one.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    /**
     * 设置值并标记为待通知
     */
    @Override
    @MainThread
    public void setValue(@Nullable T t) {
        pending.set(true);
        super.setValue(t);
    }
}
