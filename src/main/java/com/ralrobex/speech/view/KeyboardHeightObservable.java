/*
 * Infers soft keyboard state from changes in a measured window height. A shrink means the keyboard
 * opened and a growth means it closed. The difference is taken as the keyboard height, saved to
 * preferences and passed to listeners.
 */
package com.ralrobex.speech.view;

import android.content.Context;
import android.view.View;

import com.ralrobex.speech.util.KeyboardListener;
import com.ralrobex.speech.util.PaperPageHelper;

import java.util.List;

public class KeyboardHeightObservable {


    private int lastHeight;
    private boolean keyboardShown;

    private List<KeyboardListener> listeners;

    public void updateHeight(Context context, int heightMeasureSpec) {
        int windowHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // A zero lastHeight means there is no baseline yet, so the first measure only records it.
        if (lastHeight == 0) {
            lastHeight = windowHeight;
            return;
        }
        if (lastHeight == windowHeight) {
            return;
        }

        // 如果高度变小，说明布局被键盘顶起，软件盘打开状态；反之，键盘关闭
        int diff = lastHeight - windowHeight;
        if (diff > 0){
            keyboardShown = true;
        }else {
            keyboardShown = false;
        }
        // For example 1920 then 1200 gives diff 720, meaning shown with height 720; going back to
        // 1920 reports closed with height 720.
        int keyboardHeight = Math.abs(diff);
        PaperPageHelper.saveKeyboardHeight(context, keyboardHeight);// 记录键盘高度
        notifyListeners(keyboardShown, keyboardHeight);

        // 将本次的高度设置为标准高度，再与下一次的高度判断大小
        lastHeight = windowHeight;
    }

    public boolean isKeyboardShown(){
        return keyboardShown;
    }

    private void notifyListeners(boolean isShown, int keyboardHeight) {
        if (listeners != null) {
            for (KeyboardListener listener : listeners) {
                listener.onKeyboardChanged(isShown, keyboardHeight);
            }
        }
    }
}
