/*
 * Immutable result of a Filter that blocks an item; the picker shows only the message.
 */
package com.ralrobex.matisse.internal.entity;

/**
 * 某个媒体不能选的原因，相册以提示显示
 */
public class IncapableCause {
    /** 显示方式：0 为 Toast */
    public final int form;
    public final String message;

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }
}
