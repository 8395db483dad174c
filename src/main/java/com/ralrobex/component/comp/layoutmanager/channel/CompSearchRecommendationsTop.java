/*
 * Builds the top block of the search recommendations floor. prepareItem finds the DefaultView and
 * calls showWithWeight with fixed arguments. Binding sets no data from the entity and only returns
 * the position it was given.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;

import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.NavigationBeanNews;

public class CompSearchRecommendationsTop extends ItemLayoutManager<NavigationBeanNews> {
    /**
     * 楼层类型的布局id
     */
    @Override
    public int getItemViewType() {
        return R.layout.comp_search_recommendations_top;
    }

    /**
     * 初始化数据
     *
     * @param itemView
     */
    @Override
    public void prepareItem(View itemView, int position) {
        DefaultView defaultView = itemView.findViewById(R.id.default_view);
        // The three weights are constant and ignore both position and entity, so every instance of
        // this floor looks the same.
        defaultView.showWithWeight(8, 63, 87);
    }

    /**
     * 绑定数据
     *
     * @param itemView
     * @param position
     * @param entity
     */
    @Override
    public int bindItem(View itemView, int position, NavigationBeanNews entity) {

        return position;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}
