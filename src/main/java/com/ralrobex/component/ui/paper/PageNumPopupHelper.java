/*
 * Shows a grid popup for picking a newspaper page number, anchored to the bottom bar that the
 * layout manager holds. The constructor wires the bottom-left click, and setPageNums must then
 * supply the list. That call also computes the popup height and selects the first page whose
 * isExist is true. Each click builds a fresh EasyPopup with a five-column PageChooseNumAdapter
 * grid. Tapping an available entry dismisses the popup, updates the page-number label and asks
 * pageNavigator to select that page.
 */
package com.ralrobex.component.ui.paper;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.comment.view.easy_pop.EasyPopup;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.common.widget.WrapHeightGridLayoutManager;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.page.ItemElectronPapterLayoutManager;
import com.ralrobex.component.ui.paper.adpter.PageChooseNumAdapter;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.paper.PaperNumInforBean;
import com.ralrobex.network.response.ExceptionHandle;
import com.ralrobex.toolset.DimenUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

@NBSInstrumented
public class PageNumPopupHelper {

    /**
     * Rebuilt on every click. It is kept so onPageNumSelected can dismiss the most recent popup.
     */
    private EasyPopup popup;
    /**
     * Handed to the popup's adapter through setData, so adapter positions index this same list.
     */
    private List<PaperNumInforBean> pageNumInfos;
    private FragmentActivity activity;
    private ItemElectronPapterLayoutManager layoutManager;
    /**
     * A value of -1 means no height has been computed, and the click handler returns early while
     * it is negative. Only computePopupHeight sets it, and only for a non-null, non-empty list.
     */
    private int popupHeight = -1;
    /**
     * 是否加载出错
     */
    private boolean hasError;

    /**
     * rlBottomLeft must already exist on the layout manager, because the click listener is
     * attached here.
     */
    public PageNumPopupHelper(ItemElectronPapterLayoutManager layoutManager, FragmentActivity activity) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        layoutManager.rlBottomLeft.setOnClickListener(this::onBottomLeftClick);
    }

    /**
     * pageNums must be non-null and non-empty: computePopupHeight skips an empty list, but the
     * fallback index 0 is then read unconditionally.
     */
    public void setPageNums(List<PaperNumInforBean> pageNums) {
        this.pageNumInfos = pageNums;
        computePopupHeight();

        // Falls back to 0 when no entry exists. For example, with [absent, exists, exists] the
        // loop stops at i = 1.
        int defaultPageNum = 0;
        int size = pageNums.size();
        for (int i = 0; i < size; i++) {
            PaperNumInforBean pi = pageNums.get(i);
            if (pi.isExist()) {
                defaultPageNum = i;
                break;
            }
        }
        // The navigator index and the label come from the same entry, so they start out in
        // agreement.
        layoutManager.helpFactory.pageNavigator.setCurrentIndex(defaultPageNum);
        String num = pageNums.get(defaultPageNum).getPageNum();
        showPageNum(num);
    }

    public void setError(boolean error) {
        hasError = error;
    }

    private void onBottomLeftClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The error branch only shows a toast and does not return. Control goes on to the height
        // check, so the popup still opens if setPageNums had computed a height.
        if (hasError) {
            ToastUtils2.show(ExceptionHandle.NET_ERROR_TIPS_IN_PAGE);
        } else if (ArrayUtil.isEmpty(pageNumInfos)) {
            ToastUtils2.show("\u6682\u65e0\u6570\u636e");
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // A negative height means no non-empty list was supplied yet. The instrumentation exit and
        // tracking calls are repeated before each return so every enter call is paired with an
        // exit.
        if (popupHeight < 0) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        onPopupOpen();
        // Height comes from computePopupHeight and width from a dimension resource. Dismissing
        // calls onPopupDismiss.
        popup = EasyPopup.create()
                .setContentView(activity, R.layout.dialog_text_layout)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true) //背景是否变暗
                .setDimValue(0.5f) //背景变暗的比例
                .setHeight(popupHeight)
                .setWidth(activity.getResources().getDimensionPixelSize(R.dimen.rmrb_dp264))
                .setOnDismissListener(() -> onPopupDismiss())
                .apply();
        RecyclerView rv = popup.findViewById(R.id.rv_selector);
        // Five columns match span = 5 in computePopupHeight. Scrolling is disabled, so every row
        // must fit inside the computed height.
        WrapHeightGridLayoutManager gridLayoutManager = new WrapHeightGridLayoutManager(activity, 5);
        gridLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(gridLayoutManager);
        PageChooseNumAdapter pageChooseNumAdapter = new PageChooseNumAdapter();
        pageChooseNumAdapter.setData(pageNumInfos);

        // The highlighted cell is read from the navigator's current page, not from state kept
        // here, so pages reached by swiping in the pager are reflected.
        String num = layoutManager.helpFactory.pageNavigator.getCurrentPageNum();
        pageChooseNumAdapter.setSelectedPageNum(num);
        pageChooseNumAdapter.notifyDataSetChanged();
        rv.setAdapter(pageChooseNumAdapter);
        showPageNum(num);

        pageChooseNumAdapter.setOnItemClickListener(this::onPageNumSelected);

        popup.showAtAnchorView(layoutManager.rlBarBottom, 1, 3, 0, 0);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPopupOpen() {

    }

    private void onPopupDismiss() {
    }

    /**
     * position comes from the adapter, which holds pageNumInfos, so it indexes this list directly.
     * The navigator is then driven by page number through indexOfPageNum, not by this position.
     */
    private void onPageNumSelected(int position) {
        if (null != popup) {
            popup.dismiss();
        }

        PaperNumInforBean info = pageNumInfos.get(position);
        if (null != info) {
            String num = info.getPageNum();
            showPageNum(num);
            int pageIndex = layoutManager.helpFactory.pageNavigator.indexOfPageNum(num);
            layoutManager.helpFactory.pageNavigator.selectPage(pageIndex);
        }
    }

    /**
     * Null-guarded, so other callers such as the pager's page-change callback can use it whenever
     * the label view is absent.
     */
    public void showPageNum(String num) {
        if (null != layoutManager && layoutManager.tvNewsNo != null) {
            layoutManager.tvNewsNo.setText(num);
        }
    }

    /**
     * Height is a 40dp title plus one 40dp row per five entries, rounded up. For 12 entries, 12 /
     * 5 = 2 and the remainder 2 adds a row, giving 40 + 3 × 40 = 160dp in pixels.
     */
    private void computePopupHeight() {
        if (ArrayUtil.isEmpty(pageNumInfos)) {
            return;
        }

        popupHeight = -1;
        int titleHeight = DimenUtil.dipToPxWithApp(40.0F);
        int itemHeight = DimenUtil.dipToPxWithApp(40.0F);
        int count = pageNumInfos.size();
        int span = 5;
        int spanCount = count / span;
        if (count % span != 0) {
            spanCount++;
        }
        popupHeight = titleHeight + spanCount * itemHeight;
    }

}
