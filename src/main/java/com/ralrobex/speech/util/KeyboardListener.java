/*
 * Callback contract reporting soft keyboard visibility changes with the keyboard height.
 */
package com.ralrobex.speech.util;

/**
 * 软键盘显示/隐藏监听
 */
public interface KeyboardListener {

    void onKeyboardChanged(boolean isShown, int keyboardHeight);
}
