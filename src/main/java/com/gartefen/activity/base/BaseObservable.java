/*
 * Process-wide Observable that sends two kinds of change notice, time mode and image mode, each as
 * a one-entry HashMap from a change constant to the new mode. The public notifyObservers overloads
 * are emptied, so observers are reached only through notifyTimeMode and notifyImageMode. Both mark
 * the object changed before delegating to the superclass.
 */
package com.gartefen.activity.base;

import java.util.HashMap;
import java.util.Observable;

/**
 * 专门用于通知刷新的子Observable
 *
 */
public class BaseObservable extends Observable {

    /**
     * Value: 880
     */
    public static final int TIME_MODE_CHANGE = 880;

    /**
     * Value: 897
     */
    public static final int IMAGE_MODE_CHANGE = 0x381;

    /**
     * 单例
     */
    private static volatile BaseObservable sObservable;
    /**
     * Double-checked locking; the field is volatile so no thread sees a half-built instance.
     */
    public static BaseObservable getInstance() {
        if (null == sObservable) {
            synchronized (BaseObservable.class) {
                if (null == sObservable) {
                    sObservable = new BaseObservable();
                }
            }
        }
        return sObservable;
    }
    private BaseObservable() {
    }

    @Override
    public void notifyObservers() {
    }

    @Override
    public void notifyObservers(Object data) {
    }

    /**
     * 出口
     */
    private void _notify(Object data) {
        // Without setChanged, Observable's notifyObservers returns without calling any observer.
        setChanged(); // 标记此 Observable对象为已改变的对象
        super.notifyObservers(data);
    }

    public void notifyTimeMode(int currentMode) {
        HashMap<Integer, Integer> tag = new HashMap<Integer, Integer>();
        tag.put(TIME_MODE_CHANGE, currentMode);
        _notify(tag);
    }

    public void notifyImageMode(int currentMode) {
        HashMap<Integer, Integer> tag = new HashMap<Integer, Integer>();
        tag.put(IMAGE_MODE_CHANGE, currentMode);
        _notify(tag);
    }

}
