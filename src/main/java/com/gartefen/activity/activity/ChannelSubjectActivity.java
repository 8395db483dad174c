/*
 * Shows one page, chosen by the route's page_id, and keeps it current. initView parses the route's
 * JSON params, initData reads page_id and subscribes to the "two_page_refresh" + pageId bus key,
 * and initViewModel registers the result listener ($1) and requests the page. Each result goes
 * through bindPage, which replaces the container's single view with a content or error layout and
 * may queue a pop-up. Requests and pop-ups both wait for the resumed state: pendingRefresh holds a
 * request until onResume, and showEasterEggs holds a pop-up until an "easter_eggs_dialog" event
 * finds the screen resumed or onPause drops it.
 */
package com.gartefen.activity.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.page.ItemChannelCommonSubjectLayoutManager;
import com.ralrobex.component.comp.page.ItemErrorSubjectLayoutManager;
import com.ralrobex.component.ui.channel.vm.ChannelViewModel;
import com.ralrobex.daily.module_displayui.R;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.router.data.ActionBean;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

/**
 * description ：二级频道Activity
 */
@Route(path = "/display/main/ChannelSubjectActivity")
@NBSInstrumented
public class ChannelSubjectActivity extends BaseActivity {
    /**
     * The one child currently inflated into containerLayout; bindPage replaces it on each result.
     */
    private View view;

    private ChannelViewModel viewModel;
    private FrameLayout containerLayout;
    /**
     * Layout manager of the page now shown; bindPage calls onDestory on the old one before
     * creating the next, and onDestroy releases the last one.
     */
    private ItemLayoutManager layoutManager;

    /**
     * Route params parsed in initView; null when the route carried no extras or its params string
     * did not parse, and then observeEasterEggs is never registered.
     */
    private JSONObject params;
    private String pageId;

    /**
     * Set when refreshData is called while not resumed, so that the next onResume sends the
     * request instead of it being lost.
     */
    private boolean pendingRefresh = false;
    /**
     * True while a pop-up from the latest page result waits to be shown; cleared once the show
     * gate passes or when the screen pauses.
     */
    private boolean showEasterEggs = false;
    /**
     * Package-private so that ChannelSubjectActivity$2 can pass it to click tracking; set only by
     * a successful bind.
     */
    PageBean pageBean;
    private PopUpsBean popUp;
    private EasterEggsDialog easterEggsDialog;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", ChannelSubjectActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_subject;
    }

    /**
     * As CommonSubjectActivity's: the container, then the route's params.
     */
    @Override
    protected void initView() {
        setShowTitleBar(false);
        containerLayout = (FrameLayout) ViewUtils.findView(this, R.id.container);
        Object extrasSerializableObject = getExtrasSerializableObject();
        if (extrasSerializableObject == null) {
            return;
        }
        // The ActionBean's paramBean.params is a JSON string and is parsed into a fastjson
        // JSONObject.
        params = JsonUtils2.fromJson(((ActionBean) extrasSerializableObject).paramBean.params, JSONObject.class);
        if (params == null) {
            Logger.t(getTag()).w("jsonObject =null");
            return;
        }
        // Reached only when params parsed. Otherwise onEasterEggs is never attached, and a pop-up
        // held back by the gate in showEasterEggsDialog gets no later retry.
        observeEasterEggs();
    }

    @Override
    protected void initData() {

        // params is null when the route brought no usable params; pageId then stays empty.
        pageId = params == null ? null : params.getString("page_id");
        if (TextUtils.isEmpty(pageId)) {
            Logger.t(getTag()).w("pageId is null");
            return;
        }

        // Keyed by page id, so posting true to "two_page_refresh" + pageId reloads only the
        // activity showing that page; onRefresh ignores false.
        LiveDataBus.getInstance().getLiveData("two_page_refresh" + pageId, Boolean.class)
                .observe(this, this::onRefresh);
    }

    private void onRefresh(Boolean ok){
        if (ok){
            refreshData();
        }
    }

    /**
     * The page info of the page id comes back to $1; it is asked for once the screen is resumed.
     */
    @Override
    protected void initViewModel() {
        viewModel = getViewModel(ChannelViewModel.class);
        viewModel.observePageInforDataListener(this, new ChannelSubjectActivity$1(this));
        // Runs straight after the listener is registered. If the activity is not yet resumed, this
        // only sets pendingRefresh, and onResume sends the request.
        refreshData();
    }

    /**
     * Shows the page as NewsHomeFragment shows its tabs: with errorCode 0, the page info in the
     * component's channel page the route names, under the route's title; any other code shows the
     * error page, whose retry posts "two_page_refresh" + pageId.
     */
    void bindPage(PageBean pageBean, int errorCode) {
        // A fresh MenuBean per result carries the nav id, the status-bar top margin and the
        // route's title into the new manager's bindItem.
        MenuBean menuBean = new MenuBean();
        menuBean.setNavId(pageId);
        menuBean.setTopMargin(statusHeight);
        menuBean.setTitle(params.getString("page_title"));
        // The previous manager is torn down before it is replaced, so only one stays live.
        if (layoutManager != null) {
            layoutManager.onDestory();
        }
        if (errorCode != 0) {
            menuBean.errorCode = errorCode;
            layoutManager = new ItemErrorSubjectLayoutManager();
        } else {
            this.pageBean = pageBean;
            menuBean.setPageInfor(pageBean);
            layoutManager = new ItemChannelCommonSubjectLayoutManager();
        }
        layoutManager.setFragmentActivity(this);
        // Clearing first keeps a single page in the container. Inflating with attachToRoot false
        // applies the container's layout params, and addView then attaches the view.
        containerLayout.removeAllViews();
        view = LayoutInflater.from(this).inflate(layoutManager.getItemViewType(), containerLayout, false);
        containerLayout.addView(view);
        // The view is prepared and then bound with menuBean at position 0, as the container's only
        // item.
        layoutManager.prepareItem(view, 0);
        layoutManager.bindItem(view, 0, menuBean);
        if (errorCode == 0) {
            // handlerPopUps receives the page's pop-up flag and list for the "popup_page" slot; a
            // null result makes showPopUp return without any state change.
            showPopUp(PopUpsUtils.handlerPopUps(pageBean.isHasPopUp(), pageBean.getPopUps(), "popup_page"));
        }
    }

    /**
     * 展示弹窗数据
     */
    private void showPopUp(PopUpsBean popUp) {
        if (popUp == null) {
            return;
        }
        // Stored before the show attempt, so that a later "easter_eggs_dialog" event can retry if
        // the gate below blocks this one.
        this.popUp = popUp;
        showEasterEggs = true;
        showEasterEggsDialog();
    }

    private void observeEasterEggs() {
        LiveDataBus.getInstance().getLiveData("easter_eggs_dialog", PopUpsBean.class)
                .observe(this, this::onEasterEggs);
    }

    private void onEasterEggs(PopUpsBean bean) {
        // The event's bean is not used; the event only triggers a retry of the stored popUp while
        // one is pending.
        if (showEasterEggs) {
            showEasterEggsDialog();
        }
    }

    /**
     * 展示弹窗
     */
    private void showEasterEggsDialog() {
        // As ColumnFragment: only while resumed and while the global switch is "0"; otherwise the
        // pop-up waits for the next "easter_eggs_dialog" event.
        if (popUp == null || !isResumed() || !StringUtils2.isEqual("0", Constants.easterEggsCanShow)) {
            return;
        }
        // Cleared once the gate passes, even when a dialog is already open and the call returns.
        // Later events therefore never show the same result's pop-up twice.
        showEasterEggs = false;
        if (easterEggsDialog != null && easterEggsDialog.isShowing()) {
            return;
        }
        //曝光
        AdvsTrack.easterEggsContentTrack(0, pageBean, popUp);
        // Set before the dialog is created; ChannelSubjectActivity$2 clears it on close or jump.
        Constants.isShowingEasterEggs = true;
        easterEggsDialog = PopUpsUtils.showEasterEggsDialog(this, popUp, "popup_page", new ChannelSubjectActivity$2(this, popUp));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the request that refreshData deferred while the screen was not resumed.
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pending pop-up is dropped and an open dialog is closed; only a new page result can
        // queue a pop-up again.
        showEasterEggs = false;
        if (easterEggsDialog != null) {
            if (easterEggsDialog.isShowing()) {
                easterEggsDialog.close();
            }
        }
    }

    /**
     * Several calls made during a pause collapse into one request on resume, because each of them
     * only sets the same flag.
     */
    public void refreshData() {
        if (isResumed()) {
            viewModel.getPageInfor(pageId);
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (layoutManager != null) {
            // Releases the manager of the last bound page.
            layoutManager.onDestory();
        }
    }

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.STATE_BAR_STYLE_BLACK;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
