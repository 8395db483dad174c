/*
 * A MutableLiveData whose observe delivers only values set after the observer registers. While
 * LiveData registers the observer, observe hides the stored value. It then uses reflection on
 * LiveData's private mVersion and mObservers to mark the new lifecycle-bound wrapper as already at
 * the current version. observeForever registers a per-observer ObserverWrapper kept in wrapperMap,
 * and removeObserver looks that wrapper up, so callers remove with their own observer.
 */
package com.ralrobex.livedate.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BusMutableLiveData<T> extends MutableLiveData<T>{
    /**
     * Links each observer given to observeForever to the wrapper actually registered, so repeated
     * calls and removal all see the same wrapper for one observer.
     */
    private Map<Observer, Observer> wrapperMap = new HashMap<>();

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // An owner already started is handed the stored value from inside super.observe, before its version is
        // synced: while it registers, the data reads as never set (LiveData's START_VERSION)
        int version = swapVersion(-1);
        super.observe(owner, observer);
        // Restored before syncing so syncLastVersion copies the real version. E.g. with stored
        // version 3: the field is set to -1, registration skips dispatch, the field goes back to
        // 3, and the wrapper's mLastVersion becomes 3, so the old value is not redelivered when
        // the owner becomes active again.
        swapVersion(version);
        try {
            syncLastVersion(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用ObserverWrapper包装后再注册，移除时取回对应的包装对象
     */
    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        // A repeated call reuses the existing wrapper instead of creating a second one for the
        // same observer.
        if (!wrapperMap.containsKey(observer)) {
            wrapperMap.put(observer, new com.ralrobex.livedate.base.ObserverWrapper<>(observer));
        }
        super.observeForever(wrapperMap.get(observer));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {

        // Observers added through observe are not in the map and are removed as given; wrapped
        // ones also leave the map here.
        super.removeObserver(wrapperMap.containsKey(observer) ? wrapperMap.remove(observer) : observer);
    }

    /** sets LiveData's version of the stored value, giving the one it had */
    private int swapVersion(int version) {
        // On any reflection failure the field is left as it was and the value passed in is
        // returned.
        try {
            Field mVersion = LiveData.class.getDeclaredField("mVersion");
            mVersion.setAccessible(true);
            int old = mVersion.getInt(this);
            mVersion.setInt(this, version);
            return old;
        } catch (Exception e) {
            e.printStackTrace();
            return version;
        }
    }

    @SuppressWarnings("all")
    private void syncLastVersion(Observer<? super T> observer) throws Exception {
        // get map observers
        Field mObserversField = LiveData.class.getDeclaredField("mObservers");
        mObserversField.setAccessible(true);
        Object mObservers = mObserversField.get(this);

        // get map entry
        Method getEntry = mObservers.getClass().getDeclaredMethod("get", Object.class);
        getEntry.setAccessible(true);
        // SafeIterableMap's get yields the entry for that key, or null when observe did not
        // register it, for example when the owner was already destroyed.
        Object entry = getEntry.invoke(mObservers, observer);
        Object lifecycleBoundObserver = null;
        if (entry instanceof java.util.Map.Entry) {
            lifecycleBoundObserver = ((java.util.Map.Entry) entry).getValue();
        }
        if (lifecycleBoundObserver == null) {
            return;
        }

        // get liveData version
        Field mLastVersion = lifecycleBoundObserver.getClass().getSuperclass().getDeclaredField("mLastVersion");
        mLastVersion.setAccessible(true);
        Field mVersion = LiveData.class.getDeclaredField("mVersion");
        mVersion.setAccessible(true);

        // sync last version
        Object liveDataVersion = mVersion.get(this);
        mLastVersion.set(lifecycleBoundObserver, liveDataVersion);
    }
}
