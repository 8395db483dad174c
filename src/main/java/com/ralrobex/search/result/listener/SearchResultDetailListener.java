/*
 * Listener type for search-result details; it declares no methods of its own and extends
 * ObservableModel.
 */
package com.ralrobex.search.result.listener;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface SearchResultDetailListener extends ObservableModel {

}
