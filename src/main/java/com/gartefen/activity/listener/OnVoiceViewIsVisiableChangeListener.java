package com.gartefen.activity.listener;

import android.view.View;

/**
 * 回调接口,语音搜索view隐藏或者显示.
 */

public interface OnVoiceViewIsVisiableChangeListener {
    //第二个参数:true表示当前状态为显示,false表示当前状态为隐藏
    void isChange(View v,boolean status);
}
