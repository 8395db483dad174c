/*
 * Observer that sends each item to onSubscribeOk and each error to onSubscribeError; subscription
 * and completion are ignored, so the Disposable is not kept and cannot be disposed through this
 * class.
 */
package com.ralrobex.common.base;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 自定义监听者，成功之后的消息直接回调到onSubscribeOk方法里面
 * @param <T>
 */
public abstract class BaseRxObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull T t) {
        onSubscribeOk(t);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        onSubscribeError(e);
    }

    @Override
    public void onComplete() {

    }

    /**
     * 订阅成功
     */
    public abstract void onSubscribeOk(T t);

    /**
     * 订阅失败
     * @param e
     */
    public abstract void onSubscribeError(Throwable e);
}
