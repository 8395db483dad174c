/*
 * Lazy fragment base whose subclasses must supply the refresh run on tab clicks.
 */
package com.ralrobex.common.base;

public abstract class BaseAutoLazyFragment extends BaseLazyFragment {

    public abstract void clickTabAutoRefresh();
}
