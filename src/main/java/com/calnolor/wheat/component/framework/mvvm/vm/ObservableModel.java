package com.calnolor.wheat.component.framework.mvvm.vm;

/**
 * Tag Interface for Observable Event Model
 */
public interface ObservableModel {
}
