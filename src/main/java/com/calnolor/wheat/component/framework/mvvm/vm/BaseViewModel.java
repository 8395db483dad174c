/*
 * Turns calls on an interface proxy into LiveData events that are replayed on a real observer
 * object. observe creates a MutableLiveData and a dynamic proxy for the event interface plus
 * LiveDataProvider. The proxy's handler wraps each call's Method and arguments in an InvokeData
 * and sets it on the LiveData on the main thread. A TargetObserver registered on that LiveData
 * then invokes the same Method on the observable. The caller keeps the proxy as the sender, and
 * observeRepeat can attach another observable to an existing proxy's LiveData.
 */
package com.calnolor.wheat.component.framework.mvvm.vm;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.CastUtils;
import com.calnolor.wheat.ability.util.Reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Its observe methods register LiveData observers bound to the given LifecycleOwner, so LiveData
 * removes them when that owner is destroyed.
 */
public class BaseViewModel extends ViewModel {
    private static final String TAG = "BaseViewModel";

    /**
     * 观察者角色，真正处理函数
     *
     * @param <T> 观察者类型
     */
    private static class TargetObserver<T> implements Observer {

        // 观察者本身
        private T target;

        /**
         * setValue 时回调
         */
        @Override
        public void onChanged(Object o) {
            // Only ProxyHandler sets values on this LiveData, so each delivered value is an
            // InvokeData; a null value is dropped in dispatch.
            dispatch((InvokeData) o);
        }

        /**
         * 构造函数外部需要观察对象
         */
        TargetObserver(T t) {
            target = t;
        }

        /**
         * 分发到真正的观察者
         */
        public void dispatch(InvokeData data) {

            if (data == null) {
                return;
            }

            // Runs the recorded interface Method on the real observable with the same arguments.
            // For example, proxy.onLoaded(list) becomes target.onLoaded(list) once the LiveData
            // delivers it.
            Reflect.invokeMethod(data.getMethod(), target, data.getArgs());

        }
    }

    /**
     * 被观察者
     */
    private static class ProxyHandler implements InvocationHandler {

        /**
         * Shared with the TargetObserver created in the same observe call; every event from this
         * proxy passes through it.
         */
        private MutableLiveData<InvokeData> liveData;

        /**
         * 构造函数需要保存LiveData用于包装方法调用
         */
        ProxyHandler(MutableLiveData<InvokeData> liveData) {
            this.liveData = liveData;
        }

        /**
         * 将方法调用转换为 setValue 调用
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable { // 转换一下调用
            // equals, hashCode and toString are answered here by identity, so the proxy can be
            // stored in collections or logged without emitting events.
            if (method.getDeclaringClass() == Object.class) {
                return invokeObjectMethod(proxy, method, args);
            }
            if (liveData == null) {
                return null;
            }
            // A call to getLiveData or getLiveDataAvoidTheSame on the proxy returns the backing
            // LiveData itself instead of being dispatched as an event.
            if (isLiveDataAvoidMethod(method)) {
                return liveData;
            }
            InvokeData invokeData = new InvokeData();
            invokeData.setMethod(method);
            invokeData.setArgs(args);
            // LiveData.setValue must run on the main thread, so calls from other threads go
            // through ThreadPoolUtil.postToMainThread, one runnable per call.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                liveData.setValue(invokeData);
            } else {
                ThreadPoolUtil.postToMainThread(new PostValueRunnable(invokeData));
            }
            // Event calls never get a value back from the observer; the result is always null.
            return null;
        }

        private boolean isLiveDataAvoidMethod(Method method) {
            if (method == null) {
                return false;
            }
            // The first test matches getLiveData. The name test matches getLiveDataAvoidTheSame on
            // any proxied interface, so an event method with that name is never dispatched.
            return method.getDeclaringClass() == LiveDataProvider.class
                    || "getLiveDataAvoidTheSame".equals(method.getName());
        }

        private Object invokeObjectMethod(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "equals":
                    // Two proxies are equal only when args[0] is this same instance.
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    // Only toString reaches here, giving the proxy class name, "@", and the
                    // identity hash in hex.
                    return proxy.getClass().getName() + "@"
                            + Integer.toHexString(System.identityHashCode(proxy));
            }
        }

        @NBSInstrumented
        private class PostValueRunnable implements Runnable {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
            InvokeData rObserverData;

            PostValueRunnable(InvokeData rObserverData) {
                this.rObserverData = rObserverData;
            }

            @Override
            public void run() {

                NBSRunnableInstrumentation.preRunMethod(this);

                // Uses the enclosing handler's liveData; each call is set separately, so events
                // are not coalesced as LiveData.postValue would do.
                liveData.setValue(rObserverData);

                NBSRunnableInstrumentation.sufRunMethod(this);

            }
        }
    }

    /**
     * Extra interface that every proxy from observe implements, so observeRepeat can get the
     * LiveData back from a proxy.
     */
    interface LiveDataProvider {
        MutableLiveData<InvokeData> getLiveData();
    }

    /**
     * One captured call: the interface Method and its argument array, which Proxy passes as null
     * for a method with no parameters.
     */
    static class InvokeData {
        private Method method;

        private Object[] args;

        /**
         * Returns the {@code Method} instance for the observer method to be called.
         *
         * @return the Method instance for the observer method to be called
         */

        public Method getMethod() {
            return method;
        }

        /**
         * Sets the Method for the interface method to be called.
         *
         * @param method the Method instance corresponding to the observer interface
         * @see #getMethod()
         */

        public void setMethod(Method method) {
            this.method = method;
        }


        public Object[] getArgs() {
            return args;
        }

        public void setArgs(Object[] args) {
            this.args = args;
        }
    }

    /**
     * 持有观察的对象
     */
    @SuppressWarnings("unchecked")
    public <T extends ObservableModel> T observe(
            LifecycleOwner lifecycleOwner,
            T observable,
            Class<T> observableEventClass) {

        // 直接转换LiveData用于观察
        MutableLiveData<InvokeData> data = new MutableLiveData();

        // 代理被观察对象 + liveData 一用于分发数据
        Object proxy = Proxy.newProxyInstance(
                observable.getClass().getClassLoader(),
                new Class[]{observableEventClass, LiveDataProvider.class},
                new ProxyHandler(data)
        );
        // 新建一个观察者模式
        TargetObserver<T> observer = new TargetObserver<>(
                observable
        );

        // 注册观察者容器
        data.observe(lifecycleOwner, observer);

        // 把这个容器跟观察者绑定一下
        if (observable instanceof ObserverBinder) {
            ((ObserverBinder) observable).bindObserver(data, observer);
        }

        // 返回调用，对任何方法的调用都会触发setValue().setValue会触发观察者Observer.onChanged()(即TargetObserver.onChanged())
        return CastUtils.cast(proxy, observableEventClass);
    }

    /**
     * 持有观察的对象，把观察者注册到已有代理对象的 LiveData 上
     */
    @SuppressWarnings({"unchecked", "unused"})
    public <T extends ObservableModel> boolean observeRepeat(
            LifecycleOwner lifecycleOwner,
            T observable,
            T observableEventClass
    ) {
        // Only a proxy made by observe implements LiveDataProvider; anything else returns false
        // and registers nothing.
        if (!(observableEventClass instanceof LiveDataProvider)) {
            return false;
        }

        // On the proxy, getLiveData is caught by isLiveDataAvoidMethod and returns the shared
        // LiveData instead of posting an event.
        MutableLiveData<InvokeData> data = ((LiveDataProvider) observableEventClass).getLiveData();
        // Null when the proxy's handler was built without a LiveData.
        if (data == null) {
            return false;
        }

        TargetObserver<T> observer = new TargetObserver<>(
                observable
        );


        // Both observables now receive every later event from the proxy. Because LiveData replays
        // its latest value to a newly active observer, the new one also gets the last event sent,
        // if any.
        data.observe(lifecycleOwner, observer);

        // 把这个容器跟观察者绑定一下
        if (observable instanceof ObserverBinder) {
            ((ObserverBinder) observable).bindObserver(data, observer);
        }

        return true;
    }

    /**
     * Plain LiveData variant: an observer that is an ObserverBinder records the pair first, then
     * is registered.
     */
    protected <T> void observe(LifecycleOwner lifecycleOwner, MutableLiveData<T> data, Observer<T> observer) {
        if (observer instanceof ObserverBinder) {
            ((ObserverBinder) observer).bindObserver(data, observer);
        }
        data.observe(lifecycleOwner, observer);
    }


}
