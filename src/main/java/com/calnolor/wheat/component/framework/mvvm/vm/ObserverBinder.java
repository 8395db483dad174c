/*
 * Keeps the LiveData and observer that BaseViewModel registered for an object of this type;
 * bindObserver records them.
 */
package com.calnolor.wheat.component.framework.mvvm.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * 观察者绑定角色，保存绑定的 LiveData 与观察者
 */
public class ObserverBinder {

    /**
     * 绑定的 LiveData
     */
    private MutableLiveData liveData;

    /**
     * 注册到 LiveData 上的观察者
     */
    private Observer observer;

    /**
     * Overwrites any earlier pair, so only the latest registration is kept.
     */
    void bindObserver(MutableLiveData data, Observer observer) {
        this.liveData = data;
        this.observer = observer;
    }


}
