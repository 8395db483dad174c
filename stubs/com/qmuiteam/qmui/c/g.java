/*
 * QMUI's keyboard helper under its release-build name com.qmuiteam.qmui.c.g: hands every call on to
 * com.qmuiteam.qmui.util.QMUIKeyboardHelper of the served com.qmuiteam:qmui.
 */
package com.qmuiteam.qmui.c;

import android.view.View;
import android.widget.EditText;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

public class g {
    public static void a(EditText editText, boolean delay) {
        QMUIKeyboardHelper.showKeyboard(editText, delay);
    }

    public static void a(EditText editText, int delay) {
        QMUIKeyboardHelper.showKeyboard(editText, delay);
    }

    public static boolean a(View view) {
        return QMUIKeyboardHelper.hideKeyboard(view);
    }
}
