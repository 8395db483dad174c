/*
 * Marker interface that only extends ObservableModel and declares no callbacks of its own.
 */
package com.ralrobex.personalcenter.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface MarkerView extends ObservableModel {
}
