/*
 * Contract through which page data drives the list: rendering a page rebuilds the manager index,
 * while the item and range methods edit that index and notify the list.
 */
package com.ralrobex.component.comp.layoutmanager;

import com.ralrobex.component.comp.layoutdata.AbsPage;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.List;

public interface ILayoutRender {
    void addBaseLine(Page page);

    /**
     * 当页面数据发生变更的时候，更新整个数据索引的更新
     * @param page
     * @param isHeaderReady
     */
    void renderPage(AbsPage page,boolean isHeaderReady);
    /**
     * In LayoutAdapter this pauses each manager and empties the list.
     */
    void releaseLayoutManagers();
    void notifyDataSetChanged();
    /**
     * In LayoutAdapter this removes the first row whose manager's hashCode equals the given value.
     */
    void itemRemovedByLayoutManagerHashCode(int hashCode);

    void itemRemoved(int i);

    void itemRangeRemoved(int i, int s);

    void itemRangeChanged(int i, int s);

    /**
     * In LayoutAdapter this only inserts managers into the index.
     */
    void itemRangeInserted(AbsPage page, int i, int s);

    void sectionItemInserted(List<ContentBean> list, int i, int s, boolean isLoadMoreTrigger);

    List<ItemLayoutManager> getAllSectionLayoutManager();

    /**
     * 关联的Section的数据发生了改变,更新关联的Layout的数据
     * @param section
     */
    void sectionItemUpdated(AbsSection section);

    /**
     * 当组件发生改变的时候，所有的数据都会更新，重新绑定每一个Section
     */
    void updateItemData();

}
