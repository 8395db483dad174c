/*
 * Base dialog fragment shown as a full-width sheet pinned to the bottom of the screen; subclasses
 * supply only the content view through createView. Its lifecycle methods wrap the superclass calls
 * in NBSFragmentSession begin and end calls. Pause, resume, view-created, hidden and visibility
 * events are forwarded to two FragmentTrackHelper classes. show replaces any fragment already
 * under the same tag and switches dismiss to the state-loss variant, and onStart reapplies the
 * window size and hides the keyboard.
 */
package com.ralrobex.common.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.util.ViewUtils;
import com.ralrobex.daily.common.R;

@NBSInstrumented
public abstract class BaseBottomSheetDialogFragment extends DialogFragment {

    /**
     * Set once show has removed an earlier fragment with the same tag and never reset, so from
     * then on dismiss uses dismissAllowingStateLoss.
     */
    private boolean isCommitAllowingStateLoss = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the livepopstyles theme before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.livepopstyles);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);

        // The title is removed and the window is pinned to the bottom before createView supplies
        // the content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);

        setCancelable(true);
        // The content is built between the instrumentation begin and end calls, so its creation
        // time is measured.
        View view = createView(inflater, container);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        // After super.onStart, the window gets full width and content height on every start,
        // whatever size the theme gave it.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        closeKeyboard();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // An existing fragment with the same tag is first removed with commitAllowingStateLoss, so
        // the new one does not sit beside it.
        Fragment dialogFragment = manager.findFragmentByTag(tag);
        if (dialogFragment != null) {
            isCommitAllowingStateLoss = true;
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(dialogFragment);
            transaction.commitAllowingStateLoss();
        }
        // An IllegalStateException from the superclass, such as showing after the host saved its
        // state, is printed and the dialog is not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        if (isCommitAllowingStateLoss) {
            dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

    /**
     * 关闭键盘
     */
    public void closeKeyboard() {
        // Hides the keyboard for the dialog's decor view; onStart calls this so the sheet opens
        // with the keyboard closed.
        View view = getDialog().getWindow().peekDecorView();
        ViewUtils.instance.hideKeyboard(view);
    }


    protected abstract View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each tracking override calls the superclass first, then passes the same arguments to
        // both helpers.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        // The resume is wrapped in instrumentation calls, and the second helper is told only after
        // the superclass returns.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
