/*
 * Shortens a numeric string with Chinese units: values above 9999 and up to 100000000 become 万
 * counts, larger values become 亿 counts, and smaller ones pass through unchanged. getInstance
 * returns one lazily created shared instance.
 */
package com.ralrobex.toolset.string

import java.math.BigDecimal

import kotlin.LazyThreadSafetyMode

class NumberFormatter {
    companion object {
        private val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NumberFormatter() }

        fun getInstance(): NumberFormatter {
            return lazyInstance
        }
    }

    fun formatCount(sourceCount: String?): String {
        var source = sourceCount?:"0"
        var count = source
        try {
            if (isBlank(source)) {
                count = source
                return source
            }
            // For example, "123456" gives 12.3456, which is rounded half up (mode 4) to 12.3 and
            // shown as "12.3万"; "20000" gives 2.0, which is trimmed to "2万".
            source = if (source.toFloat() > 9999 && source.toFloat() <= 100000000) {
                val temp: Double = source.toDouble() / 10000
                trimTrailingZero(BigDecimal(temp).setScale(1, 4).toDouble().toString()) + "万"
            } else if (source.toFloat() > 100000000) {
                val temp: Double = source.toDouble() / 100000000
                trimTrailingZero(BigDecimal(temp).setScale(1, 4).toDouble().toString()) + "亿"
            } else {
                source
            }
            count = source
            return source
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The return in finally overrides the returns in try and discards exceptions, so
            // unparsable input such as "abc" comes back unchanged and null comes back as "0".
            return count
        }
    }

    fun trimTrailingZero(inputNum: String): String {
        return if (inputNum.contains(".0")) {
            inputNum.replace(".0", "")
        } else inputNum
    }

    fun isBlank(s: String?): Boolean {
        return s == null || s.trim().isEmpty()
    }
}
