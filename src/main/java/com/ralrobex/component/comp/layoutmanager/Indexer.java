/*
 * Builds and holds the flat, ordered list of ItemLayoutManagers that the adapter reads by
 * position, one manager per non-null display item that the parser accepts. Each rebuild walks the
 * page's groups and their sections, asks the page's section parser for a fresh manager per item,
 * and stamps it with a fragment, an ItemIndex and its section. It then hands the section its list
 * of accepted items through parseData. The full rebuild also assigns group positions and running
 * start positions, while the partial and insert variants reuse a group's stored start position and
 * skip sections already displayed. The list is shared by reference with LayoutAdapter, which
 * removes entries from it directly.
 */
package com.ralrobex.component.comp.layoutmanager;

import com.orhanobut.logger.Logger;
import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.AbsPage;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutdata.channel.BaseLineSection;
import com.ralrobex.component.comp.layoutmanager.channel.BaseLineLayoutManager;
import com.ralrobex.entity.custom.BaseLineBean;
import com.ralrobex.entity.custom.item.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 维护 项目docList 到 manager 的索引
 */

public class Indexer {
    private static final String TAG = "Indexer";

    /**
     * Index i is adapter position i; getItemLayoutManagers exposes this same list, so removals
     * made elsewhere change it too.
     */
    private List<ItemLayoutManager> itemLayoutManagers = new ArrayList<>( );

    public Indexer() {

    }

    public void updateIndexer(int positionStart, int itemCount) {

    }


    /**
     * 根据group 来更新manager
     * @param page
     * @param isHeaderReady
     */
    public void updateItemLayoutManagersByGroup( AbsPage page, boolean isHeaderReady) {
        Logger.t( TAG ).d((Object) "updateItemLayoutManagers");
        // A null page or null groups leaves the list untouched, even when isHeaderReady asks for a
        // clear.
        if (page == null || page.getGroups() == null) return;
        // Without a ready header, new managers are appended after the existing ones.
        if (isHeaderReady) {
            itemLayoutManagers.clear();
        }


        // Only the current group, named by getGroupIndex, is processed.
        AbsGroup group = page.getGroups().get(page.getGroupIndex());

        int sectionSize = group.getSections().size();
        int startPosition = group.getStartPosition();

        // Sections before getDisplayItemCount count as already indexed, and numbering continues
        // from there; null sections take no position. Example: a display count of 2 and 5 sections
        // gives sections 2, 3 and 4 positions 2, 3 and 4.
        int groupPosition = group.getDisplayItemCount() -1;
        for (int i = group.getDisplayItemCount(); i < sectionSize; i++) {
            AbsSection section = group.getSections().get( i );
            if (section == null) continue;

            // 首先更新 section 的position
            section.setPosition( ++groupPosition );
            section.setupOrNotSection();
            // Such a section keeps its new position but gets no managers and no parseData call.
            if (section.getCompBean() == null || section.getCompBean().getDisplayItemBeans() == null) {
                continue;
            }

            // 根据当前的Section 和 docList数据 来绑定一一对应的layoutManager
            List<ItemBean> sectionDocList = new ArrayList<>( );
            // docListSize counts every display entry, nulls included, while docListPosition counts
            // only items that received a manager.
            int docListSize = section.getCompBean().getDisplayItemBeans().size();
            int docListPosition = -1;

            for (ItemBean itemBean : section.getCompBean().getDisplayItemBeans()) {
                if (itemBean == null) {
                    continue;
                }
                // A new manager instance is made per item; a null from the parser skips the item,
                // which is then also left out of the list passed to parseData.
                ItemLayoutManager itemLayoutManager = page.getSectionParser().parseLayoutManager( section );
                if (itemLayoutManager == null) continue;
                docListPosition ++;
                itemLayoutManager.setFragment( page.getFragment() );
                itemLayoutManager.setItemIndex( new ItemIndex(startPosition, groupPosition, docListPosition,docListSize) );
                itemLayoutManager.setSection( section );
                // Appending keeps the order by section, then by item.
                itemLayoutManagers.add( itemLayoutManager );
                sectionDocList.add( itemBean );
            }
            // The section receives only the accepted items, in the same order as their managers'
            // item indices.
            section.parseData( sectionDocList );
        }
        Logger.t( TAG ).d((Object) ("updateItemLayoutManagers : "+itemLayoutManagers.size()) );
    }

    /**
     * Rebuilds over all groups using each group's stored start position; unlike the page-only
     * overload, it does not set group positions or start positions.
     */
    public void updateItemLayoutManagers( AbsPage page, boolean isHeaderReady ) {
        Logger.t( TAG ).d((Object) "updateItemLayoutManagers");
        if (page == null || page.getGroups() == null) return;

        int groupCount = page.getGroups().size();
        if (isHeaderReady) {
            itemLayoutManagers.clear();
        }

        // 按组[group]循环
        for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
            AbsGroup group =  page.getGroups().get( groupIndex );
            // Groups with no section list are skipped.
            if (group.getSections() == null) continue;

            int startPosition = group.getStartPosition();
            int sectionSize = group.getSections().size();
            int docListSize;
            // Section positions restart at 0 in every group and count only non-null sections from
            // iStart.
            int groupPosition = -1;

            int iStart = 0;
            // With one group, the numbering still starts at 0 for the first section processed
            // after the skipped ones.
            if (groupCount == 1) {  // 只有一个group 时，从页面已展示的数量开始
                iStart = page.getDisplayItemCount();
            }


            for (int i = iStart; i < sectionSize; i++) {
                AbsSection section = group.getSections().get( i );
                if (section == null) continue;

                // 首先更新 section 的position
                section.setPosition( ++groupPosition );
                section.setupOrNotSection();
                if (section.getCompBean() == null || section.getCompBean().getDisplayItemBeans() == null) {
                    continue;
                }

                // 根据当前的Section 和 docList数据 来绑定一一对应的layoutManager
                List<ItemBean> sectionDocList = new ArrayList<>( );
                 docListSize = section.getCompBean().getDisplayItemBeans().size();

                int docListPosition = -1;

                for (ItemBean itemBean : section.getCompBean().getDisplayItemBeans()) {
                    if (itemBean == null) {
                        continue;
                    }
                    ItemLayoutManager itemLayoutManager = page.getSectionParser().parseLayoutManager( section );
                    if (itemLayoutManager == null) continue;
                    docListPosition ++;
                    itemLayoutManager.setFragment( page.getFragment() );
                    itemLayoutManager.setItemIndex( new ItemIndex(startPosition, groupPosition, docListPosition,docListSize) );
                    itemLayoutManager.setSection( section );
                    itemLayoutManagers.add( itemLayoutManager );
                    sectionDocList.add( itemBean );
                }
                section.parseData( sectionDocList );
            }
        }
        Logger.t( TAG ).d((Object) ("updateItemLayoutManagers : "+itemLayoutManagers.size()) );
    }

    /**
     * 清空后按全部group 重建manager，并更新每个group 的position 与起始位置
     * @param page
     */
    public void updateItemLayoutManagers( AbsPage page ) {
        Logger.t( TAG ).d((Object) "updateItemLayoutManagers");
        // The list is cleared before the null check, so a null page or null groups leaves the
        // index empty.
        itemLayoutManagers.clear();
        if (page == null || page.getGroups() == null) return;

        // Group positions count only groups that have a section list; start positions accumulate
        // across groups.
        int groupPosition = -1;
        int startPosition = 0;

        for (int groupIndex = 0; groupIndex < page.getGroups().size(); groupIndex++) {
            AbsGroup group =  page.getGroups().get( groupIndex );
            if (group.getSections() == null) continue;

            group.setPosition( ++groupPosition );
            int sectionSize = group.getSections().size();
            group.setStartPosition( startPosition );
            // Sum of the display list sizes in this group, nulls included, used to place the next
            // group's start.
            int groupItemCount = 0;
            int sectionPosition = -1;

            for (int i = 0; i < sectionSize; i++) {
                AbsSection section = group.getSections().get( i );
                if (section == null) continue;

                // 首先更新 section 的position
                section.setPosition( ++sectionPosition );
                section.setupOrNotSection();
                if (section.getCompBean() == null || section.getCompBean().getDisplayItemBeans() == null) {
                    continue;
                }

                // 根据当前的Section 和 docList数据 来绑定一一对应的layoutManager
                List<ItemBean> sectionDocList = new ArrayList<>( );
                int docListSize = section.getCompBean().getDisplayItemBeans().size();
                int docListPosition = -1;

                for (ItemBean itemBean : section.getCompBean().getDisplayItemBeans()) {
                    if (itemBean == null) {
                        continue;
                    }
                    ItemLayoutManager itemLayoutManager = page.getSectionParser().parseLayoutManager( section );
                    if (itemLayoutManager == null) continue;
                    docListPosition ++;
                    itemLayoutManager.setFragment( page.getFragment() );
                    // The first ItemIndex value is the group's start position, not its group
                    // position.
                    itemLayoutManager.setItemIndex( new ItemIndex(startPosition, sectionPosition, docListPosition,docListSize) );
                    itemLayoutManager.setSection( section );
                    itemLayoutManagers.add( itemLayoutManager );
                    sectionDocList.add( itemBean );
                }
                // The raw list size is added even for items skipped as null or unparsed. Example:
                // sections with 3 and 2 display items give the next group a startPosition of 5.
                groupItemCount += docListSize;
                section.parseData( sectionDocList );
            }
            startPosition += groupItemCount;
        }
        Logger.t( TAG ).d((Object) ("updateItemLayoutManagers : "+itemLayoutManagers.size()) );
    }

    /**
     * Appends one base-line manager at the end, with no fragment and a fixed index of 0, 0, 0 and
     * count 1; baseLineBean must be non-null because its hint is logged first.
     */
    public void addBaseLine(BaseLineBean baseLineBean) {
        Logger.t( TAG ).d((Object) ("addBaseLine: "+baseLineBean.getLineHint()) );
        ItemLayoutManager itemLayoutManager = new BaseLineLayoutManager();
        BaseLineSection baseLineSection = new BaseLineSection( baseLineBean );
        itemLayoutManager.setSection( baseLineSection );
        itemLayoutManagers.add( itemLayoutManager );

        // Local list subclass holding only this bean, so parseData receives a one-element list.
        class BaseLineBeanList extends ArrayList<BaseLineBean> {
            BaseLineBeanList() {
                this.add( baseLineBean );
            }
        }

        BaseLineBeanList baseLineBeanList = new BaseLineBeanList();

        itemLayoutManager.setItemIndex( new ItemIndex(0,0,0,1));
        baseLineSection.parseData( baseLineBeanList );

    }

    /**
     * Start position of the section's parent group.
     */
    private int getStartPosition(AbsSection section) {
        return section.getParent().getStartPosition();
    }


    /**
     * 当数据移除的时候
     * @param position
     */
    public void removeItemLayoutManager(int position) {
        // ArrayList.remove throws IndexOutOfBoundsException for a position outside the list; no
        // adapter notification is sent here.
        itemLayoutManagers.remove( position );
        Logger.t( "TAG" ).e( "removeItemLayoutManager : " + itemLayoutManagers.size());
    }

    public void addItemLayoutManager(AbsSection section) {
    }

    /**
     * Each section's managers are inserted from pos in item order; sections are walked from last
     * to first so that, at a fixed pos, earlier sections end up in front.
     */
    public void insertItem(AbsPage page, int pos, int count) {
        if (page == null || page.getGroups() == null) return;
        // Works only on the current group.
        AbsGroup group = page.getGroups().get(page.getGroupIndex());

        int sectionSize = group.getSections().size();
        int startPosition = group.getStartPosition();

        int docListSize;
        int groupIndex = group.getDisplayItemCount();

        // Sections from the last one down to getDisplayItemCount are indexed; the section position
        // is the list index i itself, with null sections counted.
        for (int i = sectionSize -1; i >= groupIndex; i--) {
            AbsSection section = group.getSections().get( i );
            if (section == null) continue;

            // 首先更新 section 的position
            section.setPosition( i );
            section.setupOrNotSection();
            if (section.getCompBean() == null || section.getCompBean().getDisplayItemBeans() == null) {
                continue;
            }

            // 根据当前的Section 和 docList数据 来绑定一一对应的layoutManager
            List<ItemBean> sectionDocList = new ArrayList<>( );
            docListSize = section.getCompBean().getDisplayItemBeans().size();
            int docListPosition = -1;

            for (ItemBean itemBean : section.getCompBean().getDisplayItemBeans()) {
                if (itemBean == null) {
                    continue;
                }
                ItemLayoutManager itemLayoutManager = page.getSectionParser().parseLayoutManager( section );
                if (itemLayoutManager == null) continue;
                docListPosition ++;
                itemLayoutManager.setFragment( page.getFragment() );
                itemLayoutManager.setItemIndex( new ItemIndex(startPosition, i, docListPosition,docListSize) );
                itemLayoutManager.setSection( section );
                // Each item goes to pos plus its accepted-item index, and pos must not exceed the
                // list size. Example: at pos 10, a last section with 2 items fills 10 and 11; a
                // previous section with 3 items then fills 10 to 12 and pushes the later section
                // to 13 and 14.
                itemLayoutManagers.add( pos + docListPosition,itemLayoutManager );
                sectionDocList.add( itemBean );
            }
            section.parseData( sectionDocList );
        }
        Logger.t( TAG ).d((Object) ("updateItemLayoutManagers : "+itemLayoutManagers.size()) );
    }

    public int getItemCount() {
        // Reports 0 when the list has been set to null.
        return itemLayoutManagers == null ? 0 : itemLayoutManagers.size();
    }

    public List<ItemLayoutManager> getItemLayoutManagers() {
        return itemLayoutManagers;
    }

    /**
     * Replaces the list by reference; the adapter reads whatever list is set here.
     */
    public void setItemLayoutManagers(List<ItemLayoutManager> itemLayoutManagers) {
        this.itemLayoutManagers = itemLayoutManagers;
    }

    /**
     * Returns the first manager whose index sum of start, section and count exceeds position,
     * skipping a null index or a count of 0. Example: start 4, section 1 and count 3 match
     * positions below 8.
     */
    ItemLayoutManager layoutMangerInPosition( int position ) {
        for (ItemLayoutManager itemLayoutManager : itemLayoutManagers) {
            if (itemLayoutManager.getItemIndex() == null || itemLayoutManager.getItemIndex().getItemCount() == 0) continue;
            if (position < itemLayoutManager.getItemIndex().getLastItemPosition()) {
                return itemLayoutManager;
            }
        }
        return null;
    }
}
