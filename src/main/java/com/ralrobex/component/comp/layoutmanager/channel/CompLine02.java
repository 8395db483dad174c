/*
 * Second divider row: it binds nothing, ignores the Line01Bean, returns the position as given, and
 * differs from CompLine01 only in inflating comp_line_02.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;

import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.label.Line01Bean;

public class CompLine02 extends ItemLayoutManager<Line01Bean> {

    @Override
    public int getItemViewType() {
        return R.layout.comp_line_02;
    }

    @Override
    public void prepareItem(View rootView, int position) {


    }

    @Override
    public int bindItem(View rootView, int position, Line01Bean bean) {

        return position;
    }


    @Override
    public int getItemSpan() {
        return 1;
    }
}
