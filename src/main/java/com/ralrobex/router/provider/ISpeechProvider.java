/*
 * ARouter provider contract for speech recognition: initSpeechSdk reports success as a boolean,
 * onSpeechResult does nothing unless overridden, and implementations must supply release.
 */
package com.ralrobex.router.provider;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @文件名: ISpeechProvider
 * @描述: 语音识别Service
 */
public interface ISpeechProvider extends IProvider {

    /**
     * 初始化语音识别SDK
     * @param mActivity activity
     * **/
    boolean initSpeechSdk(String uuid, FragmentActivity mActivity);

    default void onSpeechResult(String result) {

    }

    void release();
}
