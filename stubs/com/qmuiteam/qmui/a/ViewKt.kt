/*
 * Stand-in for QMUI's click extension under its release-build name com.qmuiteam.qmui.a.a (personalcenter's
 * FocusListFragment calls it on the empty view): hands on to onClick of com.qmuiteam.qmui.kotlin (served
 * com.qmuiteam:qmui), which drops taps that come within the wait of the one before.
 */
package com.qmuiteam.qmui.a

import android.view.View
import com.qmuiteam.qmui.kotlin.onClick

fun View.a(block: (View) -> Unit) = onClick(block = block)
