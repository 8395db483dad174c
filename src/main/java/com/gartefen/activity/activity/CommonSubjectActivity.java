/*
 * Shows a topic page given by the route's page_id and picks its layout from the page's topic type.
 * The route params parsed in initView drive the rest: initData reads the page id, content type and
 * referrer fields and subscribes to the "two_page_refresh" + pageId key, initViewModel registers
 * $1 and requests the page, and bindPage swaps the container's single view for a theme, news-theme
 * or error layout and queues a pop-up. Requests wait for the resumed state through pendingRefresh,
 * and pop-ups through showEasterEggs and the "easter_eggs_dialog" event. Touch, back-key, start,
 * restart and stop events are forwarded to the current layout manager.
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
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.page.ItemErrorSubjectLayoutManager;
import com.ralrobex.component.comp.page.ItemThemeNewsSubjectLayoutManager;
import com.ralrobex.component.comp.page.ItemThemeSubjectLayoutManager;
import com.ralrobex.component.ui.channel.vm.ChannelViewModel;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.daily.module_displayui.R;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.musicplayer.PlayerManagerUtils;
import com.ralrobex.router.data.ActionBean;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

/**
 * description ：二级频道Activity
 */
@Route(path = "/display/main/CommonFloorActivity")
@NBSInstrumented
public class CommonSubjectActivity extends BaseActivity {
    /**
     * The one page view currently in containerLayout; each bindPage replaces it.
     */
    private View view;

    private ChannelViewModel viewModel;
    private FrameLayout containerLayout;
    /**
     * Manager of the page now shown. Lifecycle, touch and back-key events are forwarded to it, and
     * each bind destroys the previous manager first.
     */
    private ItemLayoutManager layoutManager;

    /**
     * Null when the route had no extras or parsing failed; initData then returns at once.
     */
    private JSONObject params;
    private String pageId;

    /**
     * Set by refreshData while not resumed; consumed by the next onResume.
     */
    private boolean pendingRefresh = false;
    /**
     * True while a pop-up from the latest result waits for the show gate; cleared when the gate
     * passes or on pause.
     */
    private boolean showEasterEggs = false;
    /**
     * Package-private so that CommonSubjectActivity$2 can use it for click tracking; set on each
     * successful bind.
     */
    PageBean pageBean;
    private PopUpsBean popUp;
    private EasterEggsDialog easterEggsDialog;

    private int contentType;

    private String jumpFromPage;// 跳板：当前页面是如何跳转过来的
    private String relId;
    private String relType;
    private int forLiveDataBus;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", CommonSubjectActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_subject;
    }

    @Override
    protected void initView() {
        setShowTitleBar(false);
        containerLayout = (FrameLayout) ViewUtils.findView(this, R.id.container);
        Object extrasSerializableObject = getExtrasSerializableObject();
        if (extrasSerializableObject == null) {
            return;
        }
        // The extras are taken as an ActionBean; any other Serializable throws ClassCastException
        // here.
        ActionBean actionBean = (ActionBean) extrasSerializableObject;
        String params1 = actionBean.paramBean.params;

        //获取参数
        params = JsonUtils2.fromJson(params1, JSONObject.class);
        // Unparsable params also leave params null.
        if (params == null) {
            Logger.t(getTag()).w("jsonObject =null");
            return;
        }

        observeEasterEggs();

        // While this page is open, the audio-state bus drives the floating player window.
        LiveDataBus.getInstance().getLiveData("audio_frequency", Integer.class)
                .observe(this, this::onAudioFrequencyChanged);
    }

    /**
     * 根据音频状态切换悬浮窗
     */
    private void onAudioFrequencyChanged(Integer frequency) {
        forLiveDataBus = 1;
        // A value of 1 hides a visible floating window, pauses its audio and marks it hidden. A
        // value of 2 shows it again only if it is hidden, player data is available and
        // AppConfig.loggingEnabled is off. Any other value does nothing.
        if (frequency == 1) {
            // Each branch null-checks FloatWindow.get() before touching the window.
            if (FloatWindow.get() != null && FloatWindow.get().isShow()) {
                PlayerManagerUtils.pauseAudio();
                FloatWindow.get().hide();
                FloatWindow.get().setAudioFloatingIsShow(false);
            }
        } else if (frequency == 2) {
            if (FloatWindow.get() != null
                    && !FloatWindow.get().isShow()
                    && PlayerManagerUtils.isDataAvailable()
                    && !AppConfig.loggingEnabled) {
                FloatWindow.get().setAudioFloatingIsShow(true);
                FloatWindow.get().show();
            }
        }
    }

    @Override
    protected void initData() {
        // Without params nothing is read, and pageId stays null.
        if (params == null) {
            return;
        }

        pageId = params.getString("page_id");
        contentType = params.getInteger("content_type");
        if (TextUtils.isEmpty(pageId)) {
            Logger.t(getTag()).w("pageId is null");
            return;
        }


        if (!TextUtils.isEmpty(pageId)) {
            // Posting true to this key reloads only the activity showing that page id; onRefresh
            // ignores false.
            LiveDataBus.getInstance().getLiveData("two_page_refresh" + pageId, Boolean.class)
                    .observe(this, this::onRefresh);
        }

        // Referrer details are read after the page-id check, so they stay null when page_id is
        // missing.
        jumpFromPage = params.getString("jump_from_page");
        relId = params.getString("relId");
        relType = params.getString("relType");
    }

    private void onRefresh(Boolean ok) {
        if (ok) {
            refreshData();
        }
    }

    /**
     * The page info of the page id comes back to $1; it is asked for once the screen is resumed.
     */
    @Override
    protected void initViewModel() {
        viewModel = getViewModel(ChannelViewModel.class);
        viewModel.observePageInforDataListener(this, new CommonSubjectActivity$1(this));
        // If the activity is not yet resumed, this only sets pendingRefresh; onResume then sends
        // the request.
        refreshData();
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Shows the page as NewsHomeFragment shows its tabs: with errorCode 0, the page info in the
     * component's page its topic calls for (the morning and evening news of topic type 25, a topic
     * page otherwise), with the route's title, summary and comment switch; any other code shows the
     * error page, whose retry posts "two_page_refresh" + pageId.
     */
    void bindPage(PageBean pageBean, int errorCode) {
        // Each result builds a new MenuBean. The title, summary and comment switch come from the
        // route params, not from the fetched page.
        MenuBean menuBean = new MenuBean();
        menuBean.setNavId(pageId);
        menuBean.setTopMargin(statusHeight);
        menuBean.setTitle(params.getString("page_title"));
        // Read before the branch, so on failure, where pageBean is null, topicInfo is null too.
        TopicInfoBean topicInfo = pageBean != null ? pageBean.getTopicInfo() : null;
        if (layoutManager != null) {
            // The old manager is destroyed before it is replaced, so only one stays live.
            layoutManager.onDestory();
        }
        if (errorCode != 0) {
            menuBean.errorCode = errorCode;
            layoutManager = new ItemErrorSubjectLayoutManager();
        } else {
            this.pageBean = pageBean;
            menuBean.setSummary(params.getString("page_desc"));
            // getBooleanValue yields false when the key is missing, so comments stay closed unless
            // the route opens them.
            menuBean.pageOpenComment = params.getBooleanValue("page_comment_open");
            menuBean.setPageInfor(pageBean);
            // Example: topic type 25 selects ItemThemeNewsSubjectLayoutManager, while any other
            // type, or a page with no topic info, selects ItemThemeSubjectLayoutManager.
            if (topicInfo != null && 25 == topicInfo.getTopicType()) {
                layoutManager = new ItemThemeNewsSubjectLayoutManager();
            } else {
                layoutManager = new ItemThemeSubjectLayoutManager();
            }
        }
        layoutManager.setFragmentActivity(this);
        // Clearing first keeps a single page in the container. attachToRoot false applies the
        // container's layout params, and addView attaches the view.
        containerLayout.removeAllViews();
        view = LayoutInflater.from(this).inflate(layoutManager.getItemViewType(), containerLayout, false);
        containerLayout.addView(view);
        // The view is prepared and then bound with menuBean at position 0, as the container's only
        // item.
        layoutManager.prepareItem(view, 0);
        layoutManager.bindItem(view, 0, menuBean);
        if (errorCode == 0) {
            // handlerPopUps gets the page's pop-up flag and list for the "popup_page" slot; a null
            // result leaves the pop-up state untouched.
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
        // Kept so that a later "easter_eggs_dialog" event can retry if the gate in
        // showEasterEggsDialog blocks this attempt.
        this.popUp = popUp;
        showEasterEggs = true;
        showEasterEggsDialog();
    }

    private void observeEasterEggs() {
        LiveDataBus.getInstance().getLiveData("easter_eggs_dialog", PopUpsBean.class)
                .observe(this, this::onEasterEggs);
    }

    private void onEasterEggs(PopUpsBean bean) {
        // The event's bean is not used; the event only retries the stored popUp while
        // showEasterEggs is set.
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
        // Cleared once the gate passes, even if a dialog is already open and the call returns, so
        // each result's pop-up is shown at most once.
        showEasterEggs = false;
        if (easterEggsDialog != null && easterEggsDialog.isShowing()) {
            return;
        }
        //曝光
        AdvsTrack.easterEggsContentTrack(0, pageBean, popUp);
        // Set before the dialog is created; CommonSubjectActivity$2 clears it on close or jump.
        Constants.isShowingEasterEggs = true;
        easterEggsDialog = PopUpsUtils.showEasterEggsDialog(this, popUp, "popup_page", new CommonSubjectActivity$2(this, popUp));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        // A pending pop-up is dropped and an open dialog is closed; only a new page result queues
        // a pop-up again.
        showEasterEggs = false;
        if (easterEggsDialog != null) {
            if (easterEggsDialog.isShowing()) {
                easterEggsDialog.close();
            }
        }
    }

    public void refreshData() {
        // While the screen is not resumed, the request is deferred. Several calls during a pause
        // collapse into one request on resume.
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
            // Releases the last page's manager and detaches its view.
            layoutManager.onDestory();
            containerLayout.removeAllViews();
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
        // Every touch goes to the page manager before normal dispatch; the manager's handling does
        // not change the return value.
        if (layoutManager != null) {
            layoutManager.processTouchMove(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported to the manager first; the key event still reaches the superclass
        // handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutManager != null) {
                layoutManager.onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // After a stop, Android calls onRestart and then onStart, so the manager's onResume runs
        // in both.
        if (layoutManager != null) {
            layoutManager.onResume();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (layoutManager != null) {
            layoutManager.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (layoutManager != null) {
            // Pairs with onStart: the manager is paused whenever the activity stops.
            layoutManager.onPause();
        }
    }
}
