/*
 * Observable callback receiving a status code together with top and bottom padding values as three
 * ints.
 */
package com.gartefen.activity.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface AgreementListener extends ObservableModel {
   void result(int statusCode, int paddingTop, int paddingBottom);
}
