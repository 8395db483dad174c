package com.gartefen.activity.listener.interfaces;

/**
 * Dialog confirm callback with data, and a cancel callback without data.
 */
public interface ISimpleDialogListener {

    /**
     * 确定点击
     *
     * @param data 返回数据
     */
    void onSureClick(Object data);

    /**
     * 取消点击
     */
    void onCancelClick();
}
