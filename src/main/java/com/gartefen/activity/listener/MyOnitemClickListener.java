package com.gartefen.activity.listener;

/**
 * Click callback that passes only the item data, without a view.
 */
public interface MyOnitemClickListener {
    /**
     * @param data 点击传出的对象
     */
    void onItemClick(Object data);
}
