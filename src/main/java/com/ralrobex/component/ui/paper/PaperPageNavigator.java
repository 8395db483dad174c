/*
 * Tracks the current page of the loaded paper and keeps the page indicator in step. setPages
 * copies a new list and resets to index 0. selectPage and nextPage go through moveTo, which
 * scrolls the content list, sends a tracking event and refreshes the indicator. On the last page
 * the indicator is disabled and shows the choose-date text; otherwise it is enabled with the
 * next-version text.
 */
package com.ralrobex.component.ui.paper;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.page.ItemElectronPapterLayoutManager;
import com.ralrobex.entity.paper.PaperPageBean;

import java.util.ArrayList;
import java.util.List;

public class PaperPageNavigator {

    private ItemElectronPapterLayoutManager layoutManager;
    private FragmentActivity activity;
    /**
     * Stays -1 until setPages runs; PaperListController checks for -1 before indexing.
     */
    private int currentIndex = -1;
    /**
     * The navigator owns this list. setPages copies into it, so later changes to a caller's list
     * do not affect it.
     */
    private List<PaperPageBean> pageList = new ArrayList<>();


    public PaperPageNavigator(ItemElectronPapterLayoutManager layoutManager,FragmentActivity activity) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    public void setPages(List<PaperPageBean> pageList) {
        this.pageList.clear();
        if (pageList != null) {
            this.pageList.addAll(pageList);
        }
        // Reset to 0 even for an empty list, so the getters rely on their size checks.
        currentIndex = 0;
        refreshIndicator();
    }


    /**
     * Get the current page.
     */
    public PaperPageBean getCurrentPage() {
        // Returns null when no pages are loaded or the index is still -1.
        if (pageList.size() > 0 && currentIndex >= 0) {
            return pageList.get(currentIndex);
        }
        return null;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Get the page number of the current page.
     */
    public String getCurrentPageNum() {
        int size = pageList.size();
        if (size > 0 && currentIndex >= 0 && currentIndex < size) {
            return pageList.get(currentIndex).getPageNum();
        }
        // Falls back to 01 when the index does not point at a loaded page.
        return "01";
    }

    /**
     * Select a certain page.
     */
    public void selectPage(int index) {
        moveTo(index, 0);
    }

    /**
     * Returns the first index whose page number equals pageNum. If the list is empty or nothing
     * matches, the current index is returned unchanged.
     */
    public int indexOfPageNum(String pageNum) {
        if (pageList == null) {
            return currentIndex;
        }
        int size = pageList.size();
        if (size == 0) {
            return currentIndex;
        }
        int index = currentIndex;
        for (int i = 0; i < size; i++) {
            if (pageNum.equals(pageList.get(i).getPageNum())) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void setNewsNo(String name) {
        layoutManager.tvNewsNo.setText(name);

    }

    private void disableIndicator() {
        layoutManager.llPageIndicatorContainer.setEnabled(false);
        layoutManager.imgPageIndicatorArrow.setVisibility(View.GONE);
        layoutManager.tvPageIndicator.setText(R.string.res_paper_choose_date);
    }

    private void enableIndicator() {
        layoutManager.llPageIndicatorContainer.setEnabled(true);
        layoutManager.imgPageIndicatorArrow.setVisibility(View.VISIBLE);
        layoutManager.tvPageIndicator.setText(R.string.res_paper_next_version);
    }

    /**
     * * Move to a certain page
     *
     * @param toIndex    destination
     * @param actionCode Operation code, 0 means normal, 1 means next, 2 means no scrolling
     */
    private void moveTo(int toIndex, int actionCode) {
        // Moving to the current index does nothing: no scroll, no tracking and no indicator
        // refresh.
        if (currentIndex == toIndex) {
            return;
        }
        // Indexes past the end are ignored. With 5 pages, nextPage on index 4 asks for 5 and
        // nothing changes.
        if (toIndex < pageList.size()) {
            currentIndex = toIndex;
            // 1 smooth-scrolls and sends the next-button event. 0 jumps and sends a page-number
            // selection event. 2 only updates the index and the indicator.
            if (actionCode == 1) {
                layoutManager.rvContentImage.smoothScrollToPosition(toIndex);
                PaperPageBean currentPage = getCurrentPage();
                GeneralTrack.getInstance().elePageNextButton(currentPage.getPageName(), currentPage.getPageNum());
            } else if (actionCode != 2) {
                layoutManager.rvContentImage.scrollToPosition(toIndex);
                PaperPageBean currentPage = getCurrentPage();
                GeneralTrack.getInstance().selectionNumberElePage(currentPage.getPageName(), currentPage.getPageNum(), layoutManager.eleDate, pageList.size()+"");
            }
            refreshIndicator();
        }
    }

    public void refreshIndicator() {
        if (isLastPage()) {
            disableIndicator();
        } else {
            enableIndicator();
        }
    }

    /**
     * Depends on moveTo's upper bound to stop at the last page.
     */
    public void nextPage() {
        moveTo(currentIndex + 1, 1);
    }

    /**
     * Check whether you have reached the last page.
     */
    private boolean isLastPage() {
        return ArrayUtil.isLastIndex(currentIndex, pageList);
    }

    /**
     * Called from PaperPageController.refresh; its body is empty.
     */
    protected void onReset() {

    }
}
