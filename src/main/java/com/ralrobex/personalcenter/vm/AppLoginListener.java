/*
 * Marker callback type extending ObservableModel, with no methods of its own.
 */
package com.ralrobex.personalcenter.vm;

public interface AppLoginListener extends com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel {

}
