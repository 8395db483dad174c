/*
 * Installs an input filter that stops a lone newline from being typed into an EditText.
 */
package com.ralrobex.common.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class EditTextUtils {
    /**
     * EditText 禁止输入换行
     *
     * @param editText
     */
    public static void setEditTextInputLineFeed(EditText editText) {
        // setFilters replaces the whole filter array, so any filter set earlier, such as a length
        // limit, is removed.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Only an insertion that is exactly "\n" is dropped by returning "". Returning
                // null accepts the source, so pasted text that contains a newline among other
                // characters still goes in.
                if (source.toString().contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        }});
    }
}
