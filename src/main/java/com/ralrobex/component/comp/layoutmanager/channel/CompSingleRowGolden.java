/*
 * Shows the navigation bean's sub items as a grid through CompSingleRowGoldenAdapter. A null or
 * empty sub list collapses the item to zero height. The column count equals the item count up to
 * five, and four is used above that. A tap opens the item's page and tracks the click, and a
 * single exposure for the whole component is posted after each bind.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.adapter.CompSingleRowGoldenAdapter;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.List;

/**
 * 组件视图
 */
public class CompSingleRowGolden extends ItemLayoutManager<NavigationBeanNews> {
    /**
     * 定义适配器
     */
    private CompSingleRowGoldenAdapter contentAdapter;//内容适配器
    /**
     * 组件RecyclerView
     */
    private RecyclerView contentRv;//适配器内容

    @Override
    public int getItemViewType() {
        return R.layout.comp_single_row_golden;
    }

    @Override
    public void prepareItem(View itemView, int itemIndex) {
        contentRv = itemView.findViewById(R.id.contentRv);
        contentRv.setNestedScrollingEnabled(false);
        setFirstItemBg(contentRv, itemIndex);
        int dpval = (int) ResUtils.getDimension2(R.dimen.rmrb_dp14);
        // The first item gets 10dp of top padding; every other item gets 14dp.
        if (itemIndex == 0) {
            dpval = (int) ResUtils.getDimension2(R.dimen.rmrb_dp10);
        }
        contentRv.setPadding(0, dpval, 0, 0);
        checkOpenGrayModel(itemView, itemIndex);
        ImageView bottomLine = itemView.findViewById(R.id.bottomLine);
        bottomLine(bottomLine);
    }

    @Override
    public int bindItem(View itemView, int itemIndex, NavigationBeanNews navigationBean) {
        List<ContentBean> subList = navigationBean.getSubList();
        if (subList == null) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return itemIndex;
        }
        int count = subList.size();
        if (count == 0) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return itemIndex;
        }
        // Three items give three columns in one row and five give five. Six or more give four
        // columns, so six items fill one row of four and a second row of two.
        int spanCount = count;
        if (count > 5) {
            spanCount = 4;
        }
        contentRv.setLayoutManager(new GridLayoutManager(contentRv.getContext(), spanCount));
        // The adapter also receives the item count, the same value used to choose the columns.
        contentAdapter = new CompSingleRowGoldenAdapter(count);
        contentAdapter.setBack(new CompSingleRowGoldenAdapter.Back() {
            @Override
            public void clickBack(ContentBean contentBean, int postion) {
                ProcessUtils.processPage(contentBean);
                trackItemContent(true,contentBean,postion,null);
            }
        });
        contentRv.setAdapter(contentAdapter);
        contentAdapter.addData(subList);
        // The exposure is posted to run after the current bind. It reports the component as a
        // whole, converted to a ContentBean at position 0, and is skipped if the section is null
        // by then.
        itemView.post(new Runnable() {
            @Override
            public void run() {
                if (section != null) {
                    CompBean compBean = section.getCompBean();
                    trackItemContent(false, compBean.compBeanToContentBean(), 0, null);
                }
            }
        });
        return itemIndex;
    }


    @Override
    public int getItemSpan() {
        return 1;
    }
}
