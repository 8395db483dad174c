/*
 * Shows interest tags in a three-column grid, tracks which ones the user ticks, and on confirm
 * either stores the names locally or sends them to the server. No-login mode is set only when the
 * route extra's params equals "true", and it picks both the load endpoint and the confirm path.
 * Load and update results come back through the InterestTagListener given to the ViewModel. A
 * failed load shows an error view with retry. In no-login mode, closing, going back, confirming
 * and a successful update each post true under the "open_interest_tag" bus key before the page
 * finishes.
 */
package com.ralrobex.module_login.interesttag;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.widget.GridSpaceItemDecoration;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.interest.InterestTagBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.module_login.R;
import com.ralrobex.module_login.interesttag.adapter.InterestTagAdapter;
import com.ralrobex.module_login.interesttag.vm.InterestTagListener;
import com.ralrobex.module_login.interesttag.vm.InterestTagViewModel;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ClickThrottle;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.JsonUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe：兴趣标签
 */
@Route(path = "/modifycipher/interesttag/InterestTagActivity")
@NBSInstrumented
public class InterestTagActivity extends BaseActivity {
    private static final String TAG = InterestTagActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private InterestTagAdapter adapter;
    private InterestTagViewModel interestTagViewModel;
    private TextView sureView, closeView;
    /**
     * true：未登录模式
     * false：普通模式
     */
    private boolean noLoginMode = false;

    private List<InterestTagBean> tagBeans = new ArrayList<>();

    /**
     * Holds grid positions as strings, not tag ids, while selectedNames holds the matching names;
     * both lists are added to and removed from together.
     */
    private List<String> selectedIds = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();

    private DefaultView defaultView;

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        if (AppConfigStore.isFollowSystemNightMode()){
            return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
        } else {
            return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interset_tag;
    }

    @Override
    protected void initView() {
        defaultView = findViewById(R.id.default_view);
        closeView = findViewById(R.id.tv_close);
        recyclerView = findViewById(R.id.interest_rv);
        // The three columns here must match the span count of 3 given to the spacing decoration
        // below.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new InterestTagAdapter(this, tagBeans);
        recyclerView.setAdapter(adapter);
        int space = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp12);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(3, space, false));
        sureView = findViewById(R.id.tv_sure);
        // Because ids is a String, remove(Object) runs, so the value is removed rather than an
        // index. Ticking positions 0 and 4 gives selectedIds ["0","4"] and a button label of
        // choose_text followed by "(2)". The contains check stops a repeat tick from adding the
        // position twice.
        adapter.setOnItemCheckListener((position, item, check) -> {
            String ids = String.valueOf(position);
            if (!check) {
                selectedIds.remove(ids);
                selectedNames.remove(item);
            } else {
                if (!selectedIds.contains(ids)) {
                    selectedIds.add(ids);
                    selectedNames.add(item);
                }
            }
            // With nothing selected the button falls back to the inactive background, the plain
            // label and the faded text color.
            if (selectedIds.size() == 0) {
                sureView.setBackground(getDrawable(R.drawable.shape_login_n));
                sureView.setText(getResources().getString(R.string.choose_text));
                sureView.setTextColor(ContextCompat.getColor(this, R.color.res_color_general_FFFFFF_50_keep));
            } else {
                sureView.setText(getResources().getString(R.string.choose_text) + "(" + selectedIds.size() + ")");
                sureView.setBackground(getDrawable(R.drawable.shape_login_s));
                sureView.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C8_keep));
            }
        });
    }

    @Override
    protected void initData() {
        ActionBean actionBean = (ActionBean) getExtrasSerializableObject();
        // A missing extra, or any params value other than "true", keeps normal mode.
        if (actionBean != null && actionBean.paramBean.params.equals("true")) {
            noLoginMode = true;
        }
        // In no-login mode the close button is shown, and the confirm label is set to the plain
        // text.
        if (noLoginMode) {
            sureView.setText(getResources().getString(R.string.choose_text));
            closeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViewModel() {
        interestTagViewModel = getViewModel(InterestTagViewModel.class);
        interestTagViewModel.observeInterestTagListener(this, new InterestTagListener() {
            @Override
            public void onInterestTagSuccess(List<InterestTagBean> tagBeans) {
                stopLoading();
                adapter.addItems(tagBeans);
            }

            @Override
            public void onInterestTagFailed(String message) {
                stopLoading();
                ToastUtils2.showToast(message);
                showErrorView();
            }

            // Fired after an update request succeeds. The page closes here, not in sureClick, when
            // the user is logged in.
            @Override
            public void onGetSuccess() {
                stopLoading();
                if (noLoginMode) {
                    LiveDataBus.getInstance().getLiveData("open_interest_tag").postValue(true);
                }
                finish();
            }
        });
        loadTags();
    }

    /**
     * Shared by the first load and the retry button, so a retry uses the same endpoint the mode
     * chose at start.
     */
    private void loadTags(){
        startLoading();
        if (noLoginMode) {
            interestTagViewModel.getInterestTagListNoLogin();
        } else {
            interestTagViewModel.getInterestTagList();
        }
    }

    /**
     * 加载错误显示错误界面
     */
    private void showErrorView() {
        recyclerView.setVisibility(View.GONE);
        if (!NetworkUtils.isNetAvailable()) {
            defaultView.show(3, true, false);
        } else {
            defaultView.show(4, false, false);
        }
        // The retry listener is set again on each failure and replaces the one set before.
        defaultView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                // While still offline, a tap does nothing and the error view stays shown.
                if (NetworkUtils.isNetAvailable()) {
                    defaultView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    loadTags();
                }
            }
        });
    }

    /**
     * Also reached from onBackPressed with a null view, so every exit records tracking type 2 with
     * no names.
     */
    public void closeClick(View view) {
        if (noLoginMode) {
            LiveDataBus.getInstance().getLiveData("open_interest_tag").postValue(true);
        }
        finish();
        GeneralTrack.getInstance().interestBtnClickTrace(2,null,null);
    }

    public void sureClick(View view) {
        if (ClickThrottle.isFastClick()){
            return;
        }
        // Each name is prefixed with a comma and the first comma is then stripped. For example,
        // ["Sport","Tech"] gives ",Sport,Tech" and then "Sport,Tech". An empty selection leaves
        // the builder empty, which shows the tip and stops here.
        StringBuilder filterNames = new StringBuilder();
        for (String name : selectedNames) {
            filterNames.append(",").append(name);
        }

        if (TextUtils.isEmpty(filterNames)){
            ToastUtils2.showTip(getString(R.string.please_select_interest_tag_title));
            return;
        }

        String tagNames = filterNames.toString().replaceFirst(",", "");
        // No-login mode saves the selected name list locally and closes at once, without a server
        // call. Logged-in mode leaves the page open until onGetSuccess.
        if (noLoginMode) {
            AppConfigStore.saveXingquTags(selectedNames);
            LiveDataBus.getInstance().getLiveData("open_interest_tag").postValue(true);
            finish();
        } else {
            // The names go as a JSON array, the form the login screen hands over the stored tags in.
            interestTagViewModel.updateInterestTag(JsonUtils2.toJson(selectedNames));
        }

        StringBuilder filterIds = new StringBuilder();
        for (String id : selectedIds) {
            filterIds.append(",").append(id);
        }
        filterIds.toString().replaceFirst(",", "");
        // Tracking runs in both modes once the save or request has started, with the same joined
        // names passed as both string arguments.
        GeneralTrack.getInstance().interestBtnClickTrace(1,tagNames.toString(),tagNames.toString());
    }

    @Override
    public boolean settingSwipeBack() {
        return false;
    }

    /**
     * Back is routed through closeClick so the bus post and close tracking happen as they do for
     * the close button.
     */
    @Override
    public void onBackPressed() {
        closeClick(null);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        traceExposure();
    }

    /**
     * Runs from onDestroy and reports the inherited duration value as the exposure time of this
     * page.
     */
    private void traceExposure(){
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("preferenceSelectionPage");
        trackContentBean.setPage_id("preferenceSelectionPage");
        trackContentBean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }
}
