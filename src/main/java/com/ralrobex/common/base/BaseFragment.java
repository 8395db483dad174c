/*
 * Base fragment that builds its root view either by inflating getLayout() or, when isjava is set,
 * from getJavaLayout(), then hands it to initView. It tracks whether it sits between onResume and
 * onPause, and keeps a "user visible" flag that, once the view exists, is pushed down through
 * child fragments by userVisible/userInvisible, which call the onUserVisible/onUserInvisible
 * hooks. Before the view exists, setUserVisibleHint only records the hint. It also offers
 * ViewModel lookup, a loading dialog that is created once and shown only while the host activity
 * is alive, an empty-state view builder, and it passes lifecycle events to tracking helpers.
 */
package com.ralrobex.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.dialog.DialogUtils;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.daily.common.R;

import java.util.List;

/**
 * @Description: Fragment基类
 */
@NBSInstrumented
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach when the context is an Activity, while mActivity is taken from getActivity()
     * in onCreateView; only mActivity backs the loading dialog.
     */
    protected Activity activity;
    /**
     * Starts true and is reset to true in onDestroy; after the view exists it is changed only by
     * userVisible/userInvisible, which return early when it already holds the target value.
     */
    private boolean isUserVisible = true;
    /**
     * Set true in onViewCreated and never cleared here, so visibility propagation stays active for
     * the rest of the fragment's life.
     */
    private boolean isViewCreated = false;
    private boolean mResume = false;
    /**
     * Read only in onCreateView, so setIsjava must be called before the view is built, for example
     * from perCreate.
     */
    private boolean isjava;
    /**
     * Created on the first startLoading and reused afterwards, so the cancel flag of that first
     * call decides whether the dialog can be cancelled.
     */
    private Dialog mLoadingDialog;
    private Activity mActivity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Runs before the layout choice below, which lets a subclass switch isjava here.
        perCreate();
        View view ;
        if (isjava){
            // The default getJavaLayout returns null, so with isjava set a subclass has to
            // override it or initView receives a null view.
            view = getJavaLayout();
        }else {
            view = inflater.inflate(getLayout(), container, false);
        }
        // Captured before initView so setup code in initView can already call startLoading.
        mActivity = getActivity();
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }
    /**
     * 绑定布局文件
     * @return
     */
    protected abstract int getLayout();
    protected void perCreate(){

    }
    protected View getJavaLayout(){
        return null;
    }
    protected abstract void initView(View view);
    protected abstract String getLogTag();
    FrameLayout frameLayout;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From here on setUserVisibleHint propagates changes to child fragments instead of just
        // storing the hint.
        isViewCreated = true;
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 获取当前的ViewModel
     */
    protected <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        // When attached, the ViewModel is scoped to the activity, so every fragment of that
        // activity asking for the same class gets one shared instance; otherwise it falls back to
        // this fragment's own scope.
        if (getActivity() != null) {
            return new ViewModelProvider(getActivity()).get(modelClass);
        } else {
            return new ViewModelProvider(this).get(modelClass);
        }
    }

    /**
     * 获取Fragment的ViewModel
     */
    protected <T extends ViewModel> T getViewModelThis(@NonNull Class<T> modelClass) {
        // Always fragment-scoped, so each fragment instance gets its own ViewModel.
        return new ViewModelProvider(this).get(modelClass);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isUserVisible = true;
    }

    /**
     * True only while the visibility hint is set and the fragment is between onResume and
     * onPause/onStop.
     */
    public boolean isRealVisible() {
        return getUserVisibleHint() && mResume;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        mResume = true;
        NBSFragmentSession.fragmentResumeEnd(this);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mResume = false;
        FragmentTrackHelper.trackFragmentPause(this);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mResume = false;
    }

    /**
     * Requires the fragment to be added, its hint and own flag to be true, and every ancestor to
     * count as visible under parentUserVisible.
     */
    public boolean isUserVisible() {
        return isAdded() && getUserVisibleHint() && isUserVisible && parentUserVisible(BaseFragment.this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists, the hint is copied into isUserVisible with no propagation and no
        // hook call.
        if (!isViewCreated) {
            isUserVisible = isVisibleToUser;
            FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
            com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
            return;
        }
        // Passing false skips the extra hint and parent checks that userVisible applies when its
        // argument is true.
        if (isVisibleToUser) {
            userVisible(false);
        } else {
            userInvisible(false);
        }
        Log.d("BaseFragment",getClass().getName());
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * A BaseFragment parent answers through its own isUserVisible, which recurses upward; for any
     * other parent every ancestor must be visible with its hint set. With no parent the result is
     * true; a hidden plain parent gives false.
     */
    private static boolean parentUserVisible(Fragment fragment) {
        Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment instanceof BaseFragment) return ((BaseFragment) parentFragment).isUserVisible();
        for (; parentFragment != null; parentFragment = parentFragment.getParentFragment()) {
            if (!parentFragment.isVisible() || !parentFragment.getUserVisibleHint()) return false;
        }
        return true;
    }

    void userVisible(final boolean isUser) {
        // Returns when already visible; when the argument is true it also returns if this
        // fragment's hint is false or an ancestor is not visible.
        if (isUserVisible || (isUser && (!getUserVisibleHint() || !parentUserVisible(BaseFragment.this)))) return;
        isUserVisible = true;
        FragmentManager childFragmentManager;
        // getChildFragmentManager throws when the fragment is not attached; the hook still fires
        // for this fragment alone.
        try {
            childFragmentManager = getChildFragmentManager();
        } catch (Exception ignore) {
            onUserVisible(isUser);
            return;
        }
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            onUserVisible(isUser);
            return;
        }
        // Plain children get their hint re-set to true if it already was true, or, when the
        // argument is true, if their ancestors are visible. BaseFragment children with a false
        // hint stay hidden; the rest recurse with the same argument, and this fragment's hook
        // fires after all children.
        for (Fragment fragment : fragments) {
            if (!(fragment instanceof BaseFragment)) {
                if (fragment.getUserVisibleHint() || (isUser && parentUserVisible(fragment))) fragment.setUserVisibleHint(true);
                continue;
            }
            BaseFragment baseFragment = (BaseFragment) fragment;
            if (!baseFragment.getUserVisibleHint()) continue;
            baseFragment.userVisible(isUser);
        }
        onUserVisible(isUser);
    }

    void userInvisible(boolean isUser) {
        // Unlike userVisible, there is no extra check here: any visible fragment is made
        // invisible.
        if (!isUserVisible) return;
        isUserVisible = false;
        FragmentManager childFragmentManager;
        try {
            childFragmentManager = getChildFragmentManager();
        } catch (Exception ignore) {
            onUserInvisible(getUserVisibleHint(), isUser);
            return;
        }
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            onUserInvisible(getUserVisibleHint(), isUser);
            return;
        }
        for (Fragment fragment : fragments) {
            if (!(fragment instanceof BaseFragment)) {
                // Plain children are always told they are hidden, whatever their current hint.
                fragment.setUserVisibleHint(false);
                continue;
            }
            BaseFragment baseFragment = (BaseFragment) fragment;
            // BaseFragment children with a false hint are skipped; the rest recurse, and keep
            // their own hint unchanged.
            if (!baseFragment.getUserVisibleHint()) continue;
            baseFragment.userInvisible(isUser);
        }
        // Passing the current hint lets the hook tell cases apart: after setUserVisibleHint(false)
        // it is false, while a child hidden because its parent went invisible still reports true.
        onUserInvisible(getUserVisibleHint(), isUser);
    }

    /**
     * 对用户是否真正可见
     */
    protected void onUserVisible(boolean isFromUserOrParent) {
        // The default hook only logs, under getLogTag() when that is not null.
        if (getLogTag() == null) {
            Logger.d((Object) "onUserVisible");
        } else {
            Logger.t(getLogTag()).d((Object) "onUserVisible");
        }
    }

    /**
     * 对用户是否真正不可见
     *
     * @param isVisibleToUser  用户是否可见
     * @param isFromUserOrParent 是否是用户导致的 还是父类容器提供的
     */
    protected void onUserInvisible(boolean isVisibleToUser, boolean isFromUserOrParent) {
        if (getLogTag() == null) {
            Logger.d((Object) "onUserInvisible");
        } else {
            Logger.t(getLogTag()).d((Object) "onUserInvisible");
        }
    }

    /**
     * 开始加载等待状态
     */
    public void startLoading() {
        startLoading(true);
    }

    /**
     * Does nothing unless mActivity is set and neither finishing nor destroyed; calling again
     * while the dialog is showing changes nothing.
     */
    protected void startLoading(boolean isCanCanle) {
        if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {

            if (mLoadingDialog == null) {
                createLoadingDialog(isCanCanle);
            }

            if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }


    public void stopLoading() {
        // Uses the same host-activity check as startLoading before dismissing a showing dialog.
        if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    private void createLoadingDialog(boolean isCanCanle) {
        mLoadingDialog = DialogUtils.createRequestDialog(mActivity, isCanCanle);
    }

    public View addEmptyView(int type){
        return addEmptyView(type, null);
    }

    protected View addEmptyView(int type, DefaultView.RetryClickListener listener) {
        return addEmptyViewWithWeight(type,null,listener);
    }

    /**
     * Returns null when no context is available. The weights are used only when exactly two are
     * given, as showWithWeight(type, w[0], w[1]); a null array or any other length falls back to
     * show(type). The view is inflated without a parent, so the caller attaches it.
     */
    public View addEmptyViewWithWeight(int type ,Integer[] layoutWeight, DefaultView.RetryClickListener listener){
        View view = null;
        if (getContext() == null){
            return view;
        }
        view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_layout, null);
        DefaultView mDefaultView = view.findViewById(R.id.default_view);
        if (listener != null){
            mDefaultView.setRetryBtnClickListener(listener);
        }
        if (layoutWeight != null && layoutWeight.length == 2) {
            mDefaultView.showWithWeight(type,layoutWeight[0],layoutWeight[1]);
        }else {
            mDefaultView.show(type);
        }
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // This deprecated overload assigns activity only below API M; on newer versions the
        // Context overload sets it.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.activity = activity;
        }
    }

    /**
     * 设置状态栏样式
     * @param statusBarStyleEnum enum
     */
    public void setStatusBarStyle(StatusBarStyleEnum statusBarStyleEnum){
        ToolsUtil.setStatusBarStyle(statusBarStyleEnum,getActivity());
    }

    /**
     * Default reports the key event as not consumed; subclasses override to handle keys.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public void onUserLeaveHint() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Takes effect only if called before onCreateView runs.
     */
    public void setIsjava(boolean isjava){
        this.isjava = isjava;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
