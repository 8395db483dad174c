/*
 * Describes one row kind: its layout, which items it takes, and how it binds.
 */
package com.zenmero.baserecyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(BaseViewHolder holder, T t, int position);

}
