/*
 * Contract for a view holder that fills its own views from an adapter position.
 */
package com.ralrobex.component.comp.layoutmanager.adapter.paper;

public interface IDataBinding {

    void bindData(int position);

}
