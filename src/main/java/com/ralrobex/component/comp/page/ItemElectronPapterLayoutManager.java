/*
 * Builds the e-paper page item and hands its data work to a PaperPageController. bindItem looks up
 * every view, wires the back and share buttons, places the title bar below the status bar and
 * calls initHelp, which creates and refreshes the controller and asks its page holder to measure
 * after layout. When the size arrives in sizeMeasure, today's date is shown and paper data is
 * requested for that size. onDestory clears the calendar selection and drops the controller's
 * parts; setShareShow reveals the share button when the page allows a poster.
 */
package com.ralrobex.component.comp.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.paper.PaperPageController;
import com.ralrobex.component.ui.paper.PaperDateUtils;
import com.ralrobex.component.ui.paper.PaperSizeListeners;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.paper.PaperPageBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.ViewUtils;

/**
 * @Description: 电子报容器
 */
@NBSInstrumented
public class ItemElectronPapterLayoutManager extends ItemContainerManager<MenuBean>implements PaperSizeListeners.SizeMeasureListener {
    /**
     * The view fields are filled in bindItem, not prepareItem, so they are null until the first
     * bind.
     */
    public RelativeLayout rlTitle;
    public ImageView imgBack;
    public TextView tvDate;
    public TextView tvPageIndicator;
    public LinearLayout llPageIndicatorContainer;
    public RecyclerView rvContentImage;
    public ImageView imgShare;
    public ImageView imgPageIndicatorArrow;
    public RelativeLayout llPaperTitleDate;
    /**
     * Created anew by initHelp on every bind; onDestory nulls its parts but keeps the object.
     */
    public PaperPageController helpFactory;
    /**
     * Holds the chosen date in the form from PaperDateUtils.toChineseDate, while tvDate shows the
     * dotted form.
     */
    public String eleDate;//设置的时间
    public FrameLayout flContent;
    public RelativeLayout rlBottomLeft;
    public TextView tvNewsNo;
    //电子报底层
    public RelativeLayout rlBarBottom;
    public LinearLayout llReadList;
    public ImageView ivPageLayer;
    public RelativeLayout rlTopLeft;
    public ImageView ivBottom;
    public ImageView ivLoadingView;
    public ImageView ivImageLayer;

    @Override
    public int getItemViewType() {
        return R.layout.page_item_layout_electro_paper;
    }

    /**
     * Does nothing; all view lookups happen in bindItem.
     */
    @Override
    public void prepareItem(View itemView, int viewTypeIndex) {
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (helpFactory != null) {
            if (helpFactory.dateController != null) {
                // The calendar selection is cleared before the date controller reference is
                // dropped, since it is reached through that controller.
                if (helpFactory.dateController.calendarView != null) {
                    helpFactory.dateController.calendarView.clearSelection();
                }
            }
            helpFactory.dateController = null;
            helpFactory.listController = null;
            helpFactory.pageModel = null;
            helpFactory.loadingController = null;
            helpFactory.pageNavigator = null;
            helpFactory.pageHolder = null;
        }
    }


    @Override
    public int bindItem(View itemView, int viewTypeIndex, MenuBean bean) {
        rlTitle = ViewUtils.findView(itemView, R.id.rl_act_paper_bar_title);
        imgBack = ViewUtils.findView(itemView, R.id.img_act_paper_bar_title_back);
        // Finishes the host activity.
        imgBack.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            getFragmentActivity().finish();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        imgShare = ViewUtils.findView(itemView, R.id.img_act_paper_bar_title_share);
        imgShare.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Nothing happens before initHelp has created the controller; otherwise the page
                // currently shown by its navigator is shared, or a toast is shown when there is
                // none.
                if (helpFactory != null) {
                    PaperPageBean pageBean = helpFactory.pageNavigator.getCurrentPage();
                    if (pageBean != null) {
                        ContentCardUtils.sharePaperPage(pageBean, imgShare.getContext());
                    } else {
                        ToastUtils2.show("暂无数据");
                    }
                }
            }
        });

        llPaperTitleDate = ViewUtils.findView(itemView, R.id.ll_paper_title_date);
        tvDate = ViewUtils.findView(itemView, R.id.tv_act_paper_bar_title_date);
        tvPageIndicator = ViewUtils.findView(itemView, R.id.tv_act_paper_content_image_indicator);
        llPageIndicatorContainer = ViewUtils.findView(itemView, R.id.ll_act_paper_content_image_indicator_container);
        rvContentImage = ViewUtils.findView(itemView, R.id.rv_act_paper_content_image);
        imgPageIndicatorArrow = ViewUtils.findView(itemView, R.id.img_act_paper_content_image_indicator_arrow);
        flContent = ViewUtils.findView(itemView, R.id.flImageContent);
        rlBottomLeft = ViewUtils.findView(itemView, R.id.rlBottomLeft);
        tvNewsNo = ViewUtils.findView(itemView, R.id.tvNewsNo);
        rlBarBottom = ViewUtils.findView(itemView, R.id.rl_act_paper_bar_bottom);
        llReadList = ViewUtils.findView(itemView, R.id.llReadList);
        ivPageLayer = ViewUtils.findView(itemView, R.id.ivPageLayer);
        rlTopLeft = ViewUtils.findView(itemView, R.id.rlTopLeft);
        ivBottom = ViewUtils.findView(itemView, R.id.ivBottom);
        ivLoadingView = ViewUtils.findView(itemView, R.id.ivLoadingView);
        ivImageLayer = ViewUtils.findView(itemView, R.id.ivImageLayer);
        // The title bar's top margin equals the status bar height, so it sits below the status
        // bar; the cast requires rlTitle's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams rLTitleLayoutParams = (RelativeLayout.LayoutParams) rlTitle.getLayoutParams();
        rLTitleLayoutParams.topMargin = StatusBarCompat.getStatusBarHeight(getFragmentActivity());
        rlTitle.setLayoutParams(rLTitleLayoutParams);
        //创建各个组件
        initHelp();
        String defaultImageUrl = bean.getBackgroundUrl();
        // The loading image is loaded only when the menu item has a non-empty background URL.
        if (!TextUtils.isEmpty(defaultImageUrl)) {
            ImageLoader.getInstance().loadImageWithPlaceholder(ivLoadingView, defaultImageUrl);
        }
        return viewTypeIndex;
    }

    /**
     * Receives the measured size after initHelp registers this manager with measureAfterLayout.
     * The date is set before the request, and the size is sent as a string of two doubles, e.g.
     * 1080.0 and 1500.0 become "1080.0x1500.0".
     */
    @Override
    public void sizeMeasure(double width, double height) {
        setChoosePaperDate(TimeUtils.formatToday());
        helpFactory.pageModel.setElWh(width + "x" + height);
        helpFactory.pageModel.requestPaperTime(null);
    }

    public void setChoosePaperDate(String date) {
        // Both forms come from the same input date string.
        eleDate = PaperDateUtils.toChineseDate(date);
        tvDate.setText(PaperDateUtils.toDotted(date));
    }

    /**
     * Creates the controller with this manager and the host activity, refreshes it, then registers
     * this manager so sizeMeasure runs once layout is done.
     */
    private void initHelp() {
        helpFactory = PaperPageController.create(this, getFragmentActivity());
        helpFactory.refresh();
        helpFactory.pageHolder.measureAfterLayout(this);
    }


    public void setShareShow(PaperPageBean paperPageBean) {
        // The share button is only ever made visible here, and only when the page has a share
        // picture whose poster flag equals 1.
        if (paperPageBean != null && paperPageBean.getSharePagePic() != null) {
            if (1 == paperPageBean.getSharePagePic().getSharePosterOpen()) {
                imgShare.setVisibility(View.VISIBLE);
            }
        }
    }
}
