/*
 * Abstract callback that hands a single int size to its subclass.
 */
package com.ralrobex.common.interfaces;

public abstract class AudioThemeBeanBack {
    public abstract void audioThemeBeanBack(int size);
}
