package com.ralrobex.common;

import com.calnolor.wheat.component.framework.mvvm.vm.BaseViewModel;

/**
 * ui 类的统一初始化
 */
public class UIViewModel extends BaseViewModel {
}
