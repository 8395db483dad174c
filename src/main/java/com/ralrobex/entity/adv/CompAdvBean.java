/*
 * Mutable record for one comp entry: an id, a startTime and endTime pair, display settings, a
 * pageId, and two nested beans for mat and slot details. Setters store values as given, and
 * nothing checks that startTime comes before endTime or that priority and round fall in any range.
 */
package com.ralrobex.entity.adv;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class CompAdvBean extends BaseBean{

    private int id;
    private long startTime;
    private long endTime;
    private int displayPriority;
    /**
     * Starts at -1 instead of Java's default 0, so an instance whose count was never set can be
     * told apart from one set to 0; setShowCount still accepts any int, including -1.
     */
    private int showCount=-1;
    /**
     * Kept as a String, unlike the int and long fields around it, and nothing in this class parses
     * it.
     */
    private String displayDuration;
    private int displayRound;

    private String pageId;

    public CompAdvMatInfoBean getMatInfo() {
        return matInfo;
    }

    public void setMatInfo(CompAdvMatInfoBean matInfo) {
        this.matInfo = matInfo;
    }

    public CompAdvSlotInfoBean getSlotInfo() {
        return slotInfo;
    }

    public void setSlotInfo(CompAdvSlotInfoBean slotInfo) {
        this.slotInfo = slotInfo;
    }

    private CompAdvMatInfoBean matInfo;
    private CompAdvSlotInfoBean slotInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    public int getDisplayPriority() {
        return displayPriority;
    }

    public void setDisplayPriority(int displayPriority) {
        this.displayPriority = displayPriority;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }


    public String getDisplayDuration() {
        return displayDuration;
    }

    public void setDisplayDuration(String displayDuration) {
        this.displayDuration = displayDuration;
    }

    public int getDisplayRound() {
        return displayRound;
    }

    public void setDisplayRound(int displayRound) {
        this.displayRound = displayRound;
    }
}
