/*
 * Per-manager position record; the indexer fills the first value with the group's start position,
 * followed by the section position, the item index and the section's display count.
 */
package com.ralrobex.component.comp.layoutmanager;

public class ItemIndex {
    private int groupIndex = -1;
    private int sectionIndex = -1;
    private int itemCount = -1; // 关联当前键的总键数
    /**
     * The three-argument constructor leaves this at 0.
     */
    private int itemIndex; //当前键在当前 sections 内的position


    public ItemIndex(int groupIndex, int sectionIndex, int itemCount) {
        this.groupIndex = groupIndex;
        this.sectionIndex = sectionIndex;
        this.itemCount = itemCount;
    }

    public ItemIndex(int groupIndex, int sectionIndex,  int itemIndex, int itemCount) {
        this.groupIndex = groupIndex;
        this.sectionIndex = sectionIndex;
        this.itemCount = itemCount;
        this.itemIndex = itemIndex;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Plain sum of the three values, as read by Indexer.layoutMangerInPosition. Example: 4 + 1 + 3
     * gives 8.
     */
    public int getLastItemPosition() {
        return this.groupIndex+ this.sectionIndex + this.itemCount;
    }

    /**
     * Ignores position and returns the stored item index.
     */
    public int getPositionInSection(int position) {
        return itemIndex;
    }
}
