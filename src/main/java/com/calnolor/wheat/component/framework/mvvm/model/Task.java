package com.calnolor.wheat.component.framework.mvvm.model;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/**
 * mvvm Task 模型
 *
 */
public interface Task extends ObservableModel {
}
