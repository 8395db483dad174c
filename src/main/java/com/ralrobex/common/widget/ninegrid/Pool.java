/*
 * Lazily creates and caches one object per integer position. get returns the cached instance, or
 * builds one through the New factory and stores it. No entry is ever removed.
 */
package com.ralrobex.common.widget.ninegrid;

import androidx.collection.SparseArrayCompat;

public class Pool<T> {
    private SparseArrayCompat<T> mPool;
    private New<T> mNewInstance;

    public Pool(New<T> newInstance) {
        mPool = new SparseArrayCompat<>();
        mNewInstance = newInstance;
    }

    public T get(int position) {
        T t = mPool.get(position);
        if (t == null) {
            // If the factory returns null, nothing is cached in effect, and the factory runs again
            // on the next get for that position.
            t = mNewInstance.get();
            mPool.put(position, t);
        }
        return t;
    }

    public interface New<T> {
        T get();
    }
}
