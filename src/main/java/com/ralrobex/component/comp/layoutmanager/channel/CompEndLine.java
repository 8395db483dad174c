/*
 * Renders the feed's closing line: a single-span row whose tv_title text is set to the
 * res_show_end string on each bind. It needs no preparation and ignores the section data.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.widget.TextView;

import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.calnolor.wheat.ability.util.ResUtils;

public class CompEndLine extends ItemLayoutManager<NavigationBeanNews> {

    @Override
    public int getItemViewType() {
        return R.layout.item_base_line;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public void prepareItem(View itemView, int positionInRecycleView) {

    }

    @Override
    public int bindItem(View convertView, int positionInRecycleView, NavigationBeanNews contentSectionBean) {

        // The text is set on every bind, so a recycled view always shows the end-of-list string.
        TextView tvLine = convertView.findViewById(R.id.tv_title);

        tvLine.setText(ResUtils.getString5(R.string.res_show_end));

        return positionInRecycleView;
    }
}
