/*
 * An observer whose owner is inactive receives only the latest event once it becomes active,
 * because all events pass through one LiveData value.
 */
package com.ralrobex.basemusic.domain;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * 播放器状态的分发：事件在主线程送给观察者，观察者随其页面的生命周期收发；新加入的观察者不会收到加入前的事件
 */
public class PlayerInfoDispatcher {

    private final MutableLiveData<PlayerStateEvent> events = new MutableLiveData<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void dispatch(PlayerStateEvent event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            events.setValue(event);
        } else {
            // Handler.post is used rather than postValue, so several events sent quickly from
            // background threads aren't merged into the last one.
            mainHandler.post(() -> events.setValue(event));
        }
    }

    public void observe(LifecycleOwner owner, Observer<PlayerStateEvent> observer) {
        // LiveData replays its current value to a newly added observer; the identity check against
        // the value captured here drops that replay.
        PlayerStateEvent before = events.getValue();
        events.observe(owner, event -> {
            if (event != before) {
                observer.onChanged(event);
            }
        });
    }
}
