/*
 * Callback interface that hands a chosen font size, given as a string, to its implementer.
 */
package com.ralrobex.common.widget.listener;

public interface IFontSizeSetCallBack {
    void onFontSizeSet(String fontSize);
}
