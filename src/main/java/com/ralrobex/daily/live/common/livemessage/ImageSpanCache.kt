/*
 * Holds three shared maps of ImageSpan objects, keyed by text, by resource id and by URL, reached
 * through one lazily created instance; clear empties all three.
 */
package com.ralrobex.daily.live.common.livemessage

import android.text.style.ImageSpan
import android.util.SparseArray

class ImageSpanCache private constructor() {
    private val textSpanCache: HashMap<String, ImageSpan> = HashMap()
    private val resourceSpanCache  : SparseArray<ImageSpan> = SparseArray()
    private val urlSpanCache : HashMap<String, ImageSpan> = HashMap()

    fun clear() {
        textSpanCache.clear()
        resourceSpanCache.clear()
        urlSpanCache.clear()
    }

    companion object {
        /**
         * SYNCHRONIZED mode means concurrent first calls to getInstance still build just one
         * instance.
         */
        private val lazyInstance:Lazy<ImageSpanCache> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ImageSpanCache() }
        fun getInstance():ImageSpanCache  = lazyInstance.value
    }
}
