package com.gartefen.activity.listener.interfaces;

/**
 * rv item 内数据绑定  用于 数据复用时 数据绑定一致
 */
public interface IDataBinding {
    /**
     * Binds the item at the given adapter position.
     */
    void bindData(int position);
}
