/*
 * Divider row with no data binding: it supplies the comp_line layout as its view type and one
 * span. prepareItem and bindItem do nothing, and bindItem returns the given position unchanged,
 * whatever the Line01Bean holds.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;

import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.label.Line01Bean;

/**
 * @ClassName: CompLine01
 * @PackageName: com.ralrobex.component.comp.layoutmanager.channel
 * @Description: 分割线 01
 */
public class CompLine01 extends ItemLayoutManager<Line01Bean> {

    @Override
    public int getItemViewType() {
        return R.layout.comp_line;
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
