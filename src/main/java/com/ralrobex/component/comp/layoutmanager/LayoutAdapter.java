/*
 * Concrete adapter whose rows are the Indexer's manager list, read by adapter position. Page-level
 * calls rebuild that list through the Indexer. Removal calls edit the shared list directly and
 * then send the matching notify, so RecyclerView stays consistent with getItemCount. Lifecycle and
 * visibility calls for a position go to that position's manager, and scroll events are relayed to
 * one optional listener.
 */
package com.ralrobex.component.comp.layoutmanager;

import android.view.View;

import com.ralrobex.component.comp.layoutdata.AbsPage;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.entity.custom.BaseLineBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.ArrayList;
import java.util.List;

public class LayoutAdapter extends BaseAdapter implements ILayoutManagerScrollListener,ILayoutRender {

    /**
     * getItemCount and layoutManagerAtPosition both read this indexer's list, so the two always
     * agree.
     */
    private Indexer indexer = new Indexer();

    public LayoutAdapter() {

    }

    @Override
    public int getItemCount() {
        return indexer.getItemCount();
    }

    @Override
    protected ItemLayoutManager layoutManagerAtPosition( int position ) {
        // Out-of-range positions give null instead of throwing, which the base adapter turns into
        // a placeholder row or a skipped bind.
        if (position < 0) return null;
        List<ItemLayoutManager> itemLayoutManagerList = indexer.getItemLayoutManagers();
        if (position >= itemLayoutManagerList.size()) return null;
        return itemLayoutManagerList.get(position);
    }

    public Indexer getIndex() {
        return indexer;
    }

    /**
     * Positions without a manager are ignored by this and the following lifecycle and visibility
     * forwarders.
     */
    public void pause(int position) {
        ItemLayoutManager itemLayoutManager = layoutManagerAtPosition(position);
        if (itemLayoutManager != null) {
            itemLayoutManager.onPause();
        }
    }

    public void destory(int position) {
        ItemLayoutManager itemLayoutManager = layoutManagerAtPosition(position);
        if (itemLayoutManager != null) {
            itemLayoutManager.onDestory();
        }
    }


    public void resume(int position) {
        ItemLayoutManager itemLayoutManager = layoutManagerAtPosition(position);
        if (itemLayoutManager != null) {
            itemLayoutManager.onResume();
        }
    }

    /**
     * 刷新单个view 关联的layoutManager 的当前可见
     * @param position
     */
    public void onItemVisible(int position) {
        ItemLayoutManager itemLayoutManager = layoutManagerAtPosition(position);
        if (itemLayoutManager != null) {
            itemLayoutManager.onVisible();
        }
    }

    /**
     * 刷新单个view 关联的layoutManager 的当前不可见
     * @param position
     */
    public void onItemInVisible(int position) {
        ItemLayoutManager itemLayoutManager = layoutManagerAtPosition(position);
        if (itemLayoutManager != null) {
            itemLayoutManager.onInvisible();
        }
    }

    /**
     * Managers are collected first and removed together, so removal does not shift indices that
     * are still being read; an out-of-range index throws before anything is removed.
     */
    public void itemRangeRemoved(int positionStart, int itemCount) {
        List<ItemLayoutManager> itemLayoutManagerList = indexer.getItemLayoutManagers();
        List<ItemLayoutManager> removedItemLayoutManagerList = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            removedItemLayoutManagerList.add(itemLayoutManagerList.get(positionStart+i));
        }

        itemLayoutManagerList.removeAll(removedItemLayoutManagerList);

        // Sent after the list shrinks, so getItemCount already matches the removal.
        notifyItemRangeRemoved(positionStart,itemCount);
    }

    @Override
    public void itemRangeChanged(int positionStart, int itemCount) {

    }

    @Override
    public void updateItemData() {
        notifyDataSetChanged();
    }

    public void itemRemoved(int position) {
        List<ItemLayoutManager> itemLayoutManagerList = indexer.getItemLayoutManagers();
        // A position at or past the end is a no-op and sends no notify.
        if (position < itemLayoutManagerList.size()) {
            itemLayoutManagerList.remove(position);
            notifyItemRemoved(position);
        }

    }

    /**
     * Finds the first manager whose hashCode equals the given value; if none matches, the list is
     * unchanged.
     */
    public void itemRemovedByLayoutManagerHashCode(int layoutManagerHashCode) {
        List<ItemLayoutManager> itemLayoutManagerList = indexer.getItemLayoutManagers();
        int itemLayoutManagerListSize = itemLayoutManagerList.size();
        int removedPos = -1;
        for (int i = 0; i < itemLayoutManagerListSize; i++) {
            ItemLayoutManager itemLayoutManager = itemLayoutManagerList.get(i);
            if (itemLayoutManager.hashCode() == layoutManagerHashCode) {
                removedPos = i;
                break;
            }
        }

        if (removedPos >= 0) {
            // The manager just before the removed row, if any, has clearNextCompBean called before
            // the removal.
            if (removedPos - 1 >= 0) {
                ItemLayoutManager itemLayoutManager = itemLayoutManagerList.get(removedPos -1);
                itemLayoutManager.clearNextCompBean();
            }

            itemLayoutManagerList.remove(removedPos);
            notifyItemRemoved(removedPos);
        }

    }

    @Override
    public void itemRangeInserted(AbsPage page,int positionStart, int itemCount) {
        // Only updates the index; this method sends no insert notification.
        indexer.insertItem(page, positionStart, itemCount);
    }

    @Override
    public void renderPage(AbsPage page, boolean isHeaderReady) {
        // A ready header triggers the full rebuild with group positions; otherwise only the
        // current group is appended to the existing list.
        if (isHeaderReady) {
            indexer.updateItemLayoutManagers( page );
        } else {
            indexer.updateItemLayoutManagersByGroup( page, isHeaderReady);
        }
    }

    @Override
    public void releaseLayoutManagers() {
        // Pauses each non-null manager, then empties the shared list without sending an adapter
        // notification.
        List<ItemLayoutManager> itemLayoutManagers = indexer.getItemLayoutManagers();
        for (ItemLayoutManager itemLayoutManager : itemLayoutManagers) {
            if (itemLayoutManager == null) {
                continue;
            }
            itemLayoutManager.onPause();
        }
        itemLayoutManagers.clear();
    }

    @Override
    public void addBaseLine( Page page ) {
        // Pages with a special group get no base line.
        if( page.getSpecialGroup()!=null){
            return;
        }
        if (page instanceof Page){
            PageBean pageBean = page.getPage();
            // The base line is added only when the page bean asks for it, using its hint and
            // color, and is appended after the existing rows without a notify.
            if( pageBean != null && pageBean.isShowBaseline() ){
                BaseLineBean baseLineBean = new BaseLineBean();
                baseLineBean.setLineHint( pageBean.getBaselineHint() );
                baseLineBean.setTextColor( pageBean.getBaselineColor() );
                indexer.addBaseLine( baseLineBean );
            }
        }
    }

    @Override
    public void sectionItemInserted(List<ContentBean> contentBeans,int position, int itemCount, boolean isLoadMore) {

    }

    @Override
    public List<ItemLayoutManager> getAllSectionLayoutManager() {
        // Returns the indexer's live list, not a copy.
        return indexer.getItemLayoutManagers();
    }

    @Override
    public void sectionItemUpdated( AbsSection section ) {
        if (section.getCompBean() == null) return;
        if (section.getCompBean().getDisplayItemBeans() == null) {
            return;
        }

    }





    /**
     * Optional target for scroll callbacks; while it is null, the callbacks are dropped.
     */
    ILayoutManagerScrollListener layoutManagerScrollListener;

    /**
     * 设置 LayoutManager 关联的滚动监听
     */
    public void setLayoutManagerScrollListener( ILayoutManagerScrollListener scrollListener ) {
        this.layoutManagerScrollListener = scrollListener;
    }

    @Override
    public void onScrolled( View v, int dx, int dy ) {
        if (layoutManagerScrollListener != null) {
            layoutManagerScrollListener.onScrolled( v, dx, dy );
        }
    }


    @Override
    public void onScrollStateChanged( View recyclerView, int newState ) {
        if (layoutManagerScrollListener != null) {
            layoutManagerScrollListener.onScrollStateChanged( recyclerView, newState );
        }
    }


}
