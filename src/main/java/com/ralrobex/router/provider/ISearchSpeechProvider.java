package com.ralrobex.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * description 搜索语音识别接口
 */
public interface ISearchSpeechProvider extends IProvider {
}
