/*
 * Shows newspaper page images in a vertical RecyclerView that snaps one page at a time, and keeps
 * the page navigator, page-number label and share data matched to the visible page. initRecycler
 * attaches the adapter, snap helper and listeners, and showPages then swaps in a list of pages.
 * measureAfterLayout waits for a layout pass, derives the page size from the list's width, and
 * pushes it to the caller, to several views' layout params and to the adapter's canvas size.
 * Collaborators are reached through layoutManager.helpFactory: pageNavigator, loadingController (a
 * PageNumPopupHelper) and dateController.
 */
package com.ralrobex.component.ui.paper;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.component.comp.layoutmanager.adapter.paper.PaperImageAdapter;
import com.ralrobex.component.comp.page.ItemElectronPapterLayoutManager;
import com.ralrobex.component.ui.widget.RecyclerViewPageChangeListenerHelper;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.paper.PaperPageBean;
import com.ralrobex.toolset.DimenUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 电子报版面
 * 1.展示版面图片
 * 2.数据: 照片高度、当前显示哪张图片等等
 */
public class PaperPagerPresenter {

    private FragmentActivity activity;
    private ItemElectronPapterLayoutManager layoutManager;
    private PaperImageAdapter pageAdapter;
    private PagerSnapHelper snapHelper;

    /**
     * Only creates the adapter and snap helper; nothing is attached to the RecyclerView until
     * initRecycler runs.
     */
    public PaperPagerPresenter(ItemElectronPapterLayoutManager layoutManager, FragmentActivity activity) {
        this.activity = activity;
        this.layoutManager = layoutManager;

        pageAdapter = new PaperImageAdapter(activity);
        snapHelper = new PagerSnapHelper();
    }

    protected void initRecycler() {
        layoutManager.rvContentImage.setLayoutManager(new LinearLayoutManager(activity));
        layoutManager.rvContentImage.setAdapter(pageAdapter);
        // The snap helper makes flings settle on a single page. The same helper is also handed to
        // the page-change listener below.
        snapHelper.attachToRecyclerView(layoutManager.rvContentImage);
        layoutManager.rvContentImage.addOnScrollListener(new RecyclerViewPageChangeListenerHelper(snapHelper,
                new RecyclerViewPageChangeListenerHelper.PageChangeListener() {
                    @Override
                    public void onPageScrolled(RecyclerView rv, int dx, int dy) {
                    }

                    @Override
                    public void onPageScrollStateChanged(RecyclerView rv, int state) {

                    }

                    // Order matters here: the navigator index is set first, so getCurrentPageNum
                    // and getCurrentPage below read the newly selected page. Each collaborator is
                    // null-checked, so a partly built helpFactory is tolerated.
                    @Override
                    public void onPageSelected(int position) {
                        if (null == layoutManager) {
                            return;
                        }
                        PaperPageController h = layoutManager.helpFactory;
                        if (null == h) {
                            return;
                        }
                        PaperPageNavigator indicator = h.pageNavigator;
                        if (null != indicator) {
                            indicator.setCurrentIndex(position);
                            indicator.refreshIndicator();
                        }
                        // loadingController is the PageNumPopupHelper, whose label is refreshed
                        // with the new page's number.
                        PageNumPopupHelper popupHelper = h.loadingController;
                        if (null != indicator && null != popupHelper) {
                            popupHelper.showPageNum(indicator.getCurrentPageNum());
                        }

                        //初始化分享对象
                        if (null != indicator) {
                            PaperPageBean bean = indicator.getCurrentPage();
                            layoutManager.setShareShow(bean);
                        }
                    }
                }));

        layoutManager.rvContentImage.setVisibility(View.VISIBLE);
        // The header works two ways. With the arrow hidden it forwards to the date controller's
        // title click; otherwise it advances to the next page and refreshes the label to match.
        layoutManager.llPageIndicatorContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (layoutManager.imgPageIndicatorArrow.getVisibility() == View.GONE) {
                    if (null != layoutManager) {
                        layoutManager.helpFactory.dateController.onTitleClick(v);
                    }
                } else {
                    if (null != layoutManager) {
                        layoutManager.helpFactory.pageNavigator.nextPage();
                        layoutManager.helpFactory.loadingController.showPageNum(layoutManager.helpFactory.pageNavigator.getCurrentPageNum());
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A null or empty pageBeans clears the list and returns before element 0 is read.
     */
    public void showPages(List<PaperPageBean> pageBeans) {
        // Scrolls back to the first position before swapping data, so a newly loaded issue starts
        // at its first page. The scroll is skipped when the adapter holds nothing.
        if (pageAdapter.getItemCount() != 0) {
            layoutManager.rvContentImage.scrollToPosition(0);
        }
        if (null == pageBeans || pageBeans.isEmpty()) {
            pageAdapter.setData(new ArrayList<PaperPageBean>());
            return;
        }
        pageAdapter.setData(pageBeans);

        // The first page drives the share data, matching the reset to position 0 above.
        PaperPageBean bean = pageBeans.get(0);
        if (null != layoutManager) {
            layoutManager.setShareShow(bean);
        }

        // The analytics event is sent only when eleDate is set. Its last argument is the page
        // count as a string.
        if (!TextUtils.isEmpty(layoutManager.eleDate)) {
            GeneralTrack.getInstance().selectionDateElePage(bean.getPageName(), bean.getPageNum(), layoutManager.eleDate, pageAdapter.getItemCount() + "");
        }

    }

    private void applyCanvasSize(int w, int h) {
        pageAdapter.bindCanvasSize(w, h);
    }

    /**
     * View widths are zero before layout, so sizing waits for a global layout pass. The listener
     * removes itself first, so each call sizes the views only once.
     */
    public void measureAfterLayout(PaperSizeListeners.SizeMeasureListener callback) {
        layoutManager.rvContentImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutManager.rvContentImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                applySizes(callback);
            }
        });
    }

    /**
     * Example: if calcImageHeight returns 1080 px and 26dp is 78 px, then pageWidth = 1002 and
     * pageHeight ≈ 1416.7. The canvas gets 1002 × 1416, while the list gets 1080 × 1527, since
     * 1080 × 1.413888… = 1527.
     */
    private void applySizes(PaperSizeListeners.SizeMeasureListener callback) {
        double screenWidth = ContentCardUtils.calcImageHeight(layoutManager.rvContentImage.getWidth(), layoutManager.getFragmentActivity());
        double pageWidth = screenWidth - DimenUtil.dipToPxWithApp(26.0F);
        //版面图片的高宽比
        double pageHeight = pageWidth * 1.413888888888889;

        // The caller receives the unrounded doubles; the views get truncated ints.
        callback.sizeMeasure(pageWidth, pageHeight);
        applyLayoutSize(toIntValue(screenWidth), toIntValue(screenWidth * 1.413888888888889));
        applyCanvasSize(toIntValue(pageWidth), toIntValue(pageHeight));
    }

    /**
     * w and h are the outer list size. The loading image and overlay layer are 10dp shorter than
     * h. Each cast means the view must sit in a FrameLayout or LinearLayout parent of the matching
     * kind, or a ClassCastException is thrown.
     */
    private void applyLayoutSize(int w, int h) {
        FrameLayout.LayoutParams rvParams = (FrameLayout.LayoutParams) layoutManager.rvContentImage.getLayoutParams();
        rvParams.width = w;
        rvParams.height = h;
        layoutManager.rvContentImage.setLayoutParams(rvParams);

        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) layoutManager.flContent.getLayoutParams();
        llParams.height = h;
        layoutManager.flContent.setLayoutParams(llParams);

        FrameLayout.LayoutParams loadingLayoutParams = (FrameLayout.LayoutParams) layoutManager.ivLoadingView.getLayoutParams();
        loadingLayoutParams.height = h - dp2px(10);
        loadingLayoutParams.width = w;
        layoutManager.ivLoadingView.setLayoutParams(loadingLayoutParams);

        FrameLayout.LayoutParams layerLayoutParams = (FrameLayout.LayoutParams) layoutManager.ivImageLayer.getLayoutParams();
        layerLayoutParams.height = loadingLayoutParams.height;
        layoutManager.ivImageLayer.setLayoutParams(layerLayoutParams);

        ViewGroup.LayoutParams ivBottomLayoutParams = layoutManager.ivBottom.getLayoutParams();
        ivBottomLayoutParams.width = w;
    }

    /**
     * Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    private int dp2px(float dp) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * BigDecimal.intValue drops the fraction, so 1416.72 becomes 1416 rather than rounding up.
     */
    private int toIntValue(double d) {
        BigDecimal b = new BigDecimal(d);
        return b.intValue();
    }

}
