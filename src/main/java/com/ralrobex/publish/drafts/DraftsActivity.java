/*
 * Lists the current user's saved drafts, opens a tapped draft in the publish page for its type,
 * and lets the user delete selected drafts or clear them all. Drafts are read from DraftsDaoHelper
 * on an io thread through RxJava and copied into the shared drafts list, which the adapter also
 * holds, with a placeholder row appended at the end. The title bar's right text switches between
 * edit and cancel, which drives enterEditMode and exitEditMode. Deletions run on a thread pool and
 * then return to the UI thread through removeDrafts. A true value on the "event_save_draft" bus
 * reloads the list.
 */
package com.ralrobex.publish.drafts;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseRxObserver;
import com.ralrobex.common.constant.DraftsConstant;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.publish.R;
import com.ralrobex.publish.drafts.adapter.DraftsAdapter;
import com.ralrobex.room.DraftsDaoHelper;
import com.ralrobex.room.entity.publish.DraftsModel;
import com.ralrobex.toolset.AppConfigStore;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱界面
 *
 */
@Route(path = "/publish/DraftsActivity")
@NBSInstrumented
public class DraftsActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private LinearLayout bottomLayout;
    private DraftsAdapter adapter;
    private RegularTextView deleteButton;
    private RegularTextView clearButton;
    /**
     * Set to true by enterEditMode and false by exitEditMode; it tracks the adapter's select mode.
     */
    private boolean isEditing;
    private DefaultView emptyView;
    /**
     * This is the same list instance handed to the adapter, so click positions index straight into
     * it; when non-empty it ends with the bottom-line placeholder.
     */
    protected List<DraftsModel> drafts = new ArrayList<>();
    /**
     * Scoped to the user id and assigned in initData, so it is null until then; the query and
     * delete paths all go through it.
     */
    private DraftsDaoHelper draftsDatabase;
    /**
     * Passed as both page name and page id on the clear-all click track.
     */
    private String pageName = "draftBoxPage";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_drafts;
    }

    @Override
    protected void initView() {
        emptyView = findViewById(R.id.default_view);
        recyclerView = findViewById(R.id.recycler_view);
        bottomLayout = findViewById(R.id.layout_bottom);
        clearButton = findViewById(R.id.tv_clear);
        deleteButton = findViewById(R.id.tv_delete);
        initTitleBar();
        initRecyclerView();
        bindClickListeners();
    }

    private void bindClickListeners() {
        deleteButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DraftsAdapter();
        adapter.setHasStableIds(true);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Change animations are switched off only when the animator is a SimpleItemAnimator, so a
        // rebound row does not cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemActionListener(new DraftsAdapter.OnDraftActionListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the adapter and indexes the shared list, which includes
                // the trailing placeholder; null entries are ignored.
                DraftsModel draft = drafts.get(position);
                if (draft == null) {
                    return;
                }
                String type = draft.getType();
                // A draft whose type matches none of these constants opens nothing.
                if (DraftsConstant.TYPE_ATLAS.equals(type)) {
                    ProcessUtils.jumpPublishAtlasPage(draft);
                } else if (DraftsConstant.TYPE_VIDEO.equals(type)) {
                    ProcessUtils.toPublishVideoActivity(draft);
                } else if (DraftsConstant.TYPE_ARTICLE.equals(type)) {
                    ProcessUtils.jumpPublishArticlePage(draft);
                } else if (DraftsConstant.TYPE_DYNAMIC.equals(type)||DraftsConstant.TYPE_DYNAMIC_VIDEO.equals(type)
                        ||DraftsConstant.TYPE_DYNAMIC_PIC.equals(type)) {
                    ProcessUtils.toPublishActivity(draft);
                }
            }

            @Override
            public void onSelectChanged(int position, boolean isSelected) {
                // The position and flag are not used; the label is rebuilt from the adapter's
                // current selection count.
                updateDeleteButtonText();
            }
        });
    }

    private void updateDeleteButtonText() {
        // With three drafts selected, the label becomes the delete string followed by "(3)"; with
        // none selected, or a null selection, it is the plain string.
        if (adapter.getSelectedDrafts() != null && adapter.getSelectedDrafts().size() > 0) {
            deleteButton.setText(getString(R.string.delete) +"(" +adapter.getSelectedDrafts().size() + ")");
        }else{
            deleteButton.setText(getString(R.string.delete));
        }
    }
    @Override
    protected void initData() {
        // This must be assigned before loadDrafts, because queryDrafts reads it on the io thread.
        draftsDatabase = DraftsDaoHelper.getInstance(this, AppConfigStore.getUserId());
        loadDrafts();
        observeSaveDraftEvent();
    }

    @Override
    protected void initViewModel() {

    }

    private void observeSaveDraftEvent() {
        // The activity is the lifecycle owner, so reload requests are tied to its lifecycle.
        LiveDataBus.getInstance().getLiveData("event_save_draft", Boolean.class).observe(this, this::onDraftSaved);
    }

    private void onDraftSaved(Boolean refresh) {
        // A false value is ignored; only true triggers a fresh query.
        if (refresh) {
            loadDrafts();
        }
    }

    private void loadDrafts() {
        // stopLoading is called in onDraftsLoaded when the query succeeds.
        startLoading();
        // queryDrafts runs on the io scheduler and its single emission is delivered on the main
        // thread, where it is cast back to a draft list.
        Observable.create(this::queryDrafts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxObserver() {
                    @Override
                    public void onSubscribeOk(Object result) {
                        onDraftsLoaded((List<DraftsModel>) result);
                    }

                    @Override
                    public void onSubscribeError(Throwable t) {

                    }
                });
    }

    private void onDraftsLoaded(List<DraftsModel> drafts) {
        stopLoading();
        // Clearing and refilling keeps the list instance the adapter already holds, so a reload
        // replaces its contents in place.
        this.drafts.clear();
        this.drafts.addAll(drafts);
        if (this.drafts != null && this.drafts.size() > 0) {
            // 末尾追加底线占位项
            DraftsModel consentProtocolEntity = new DraftsModel();
            consentProtocolEntity.setBottomLine("1");
            this.drafts.add(consentProtocolEntity);
            adapter.setDrafts(this.drafts);
            adapter.notifyDataSetChanged();
        } else {
            // On an empty result the adapter is not handed the list.
            showEmptyView();
        }
        // The size check there counts the placeholder, so any loaded draft shows the edit action.
        updateTitleBarRight();
    }

    private void queryDrafts(ObservableEmitter emitter) throws Exception {
        List<DraftsModel> drafts = draftsDatabase.getDrafts();
        // The whole table arrives as one emission, followed by completion.
        emitter.onNext(drafts);
        emitter.onComplete();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        String rightText = titleBar.getRightTxt();
        // The visible text is compared case-insensitively with the localized cancel and edit
        // strings; any other text does nothing.
        if (getString(R.string.str_cancel).equalsIgnoreCase(rightText)) {
            exitEditMode();
        } else if (getString(R.string.str_edit).equalsIgnoreCase(rightText)) {
            enterEditMode();
        }
    }

    /**
     * 进入编辑模式
     */
    protected void enterEditMode() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // A negative right margin of the rmrb_dp34 dimension widens the list past the right edge
        // while editing. exitEditMode sets it back to zero. The cast assumes the list sits in a
        // RelativeLayout.
        layoutParams.setMargins(0, 0,-(int) getResources().getDimension(R.dimen.rmrb_dp34), 0);
        recyclerView.setLayoutParams(layoutParams);
        // The title text set here is what onRightClick reads later to choose the next mode.
        titleBar.setRightText(getString(R.string.str_cancel));
        bottomLayout.setVisibility(View.VISIBLE);
        isEditing = true;
        if (adapter != null) {
            adapter.setSelectMode(true);
        }
    }

    /**
     * 退出编辑模式
     */
    protected void exitEditMode() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.setMargins(0, 0,  0, 0);
        recyclerView.setLayoutParams(layoutParams);
        titleBar.setRightText(getString(R.string.str_edit));
        bottomLayout.setVisibility(View.GONE);
        isEditing = false;
        if (adapter != null) {
            adapter.setSelectMode(false);
        }
        // Only leaving edit mode refreshes the delete label, so a stale count disappears.
        updateDeleteButtonText();
    }

    @Override
    public void retryBtnClickListener() {
        super.retryBtnClickListener();
        // Retry only hides the default view; it does not run loadDrafts again.
        hideDefaultView();
    }


    private void updateTitleBarRight() {
        // After a full clear the list is empty and the edit action is hidden. A list holding only
        // the placeholder would still show it, but removeDrafts drops a lone placeholder first.
        if (drafts.size() > 0) {
            titleBar.showRight();
            Logger.t("DraftsActivity").d((Object) "显示编辑");
        } else {
            titleBar.hideRight();
            Logger.t("DraftsActivity").d((Object) "不显示编辑");
        }
    }

    /**
     * One listener serves both bottom buttons and tells them apart by view id inside
     * onNoDoubleClick.
     */
    private final BaseClickListener clickListener = new BaseClickListener() {

        @Override
        protected void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_delete) {
                // In this dialog the positive button is labelled cancel and only records the
                // click; the negative button, labelled yes, runs the deletion.
                new AlertDialog(mBaseActivity).builder()
                        .setTitle(ResUtils.getString5(R.string.sure_del_drafts))
                        .setPositiveButton(ResUtils.getString5(R.string.res_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        }).setNegativeButton(ResUtils.getString5(R.string.yes_btn), view -> {
                            NBSActionInstrumentation.onClickEventEnter(view);
                            deleteSelectedDrafts();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }).show();
            } else if (id == R.id.tv_clear) {
                // Zero is the only position at which the confirm button clears the drafts.
                showClearConfirmDialog(0);
                GeneralTrack.getInstance().commonBtnClickTrack("draftBoxPageAllDelete", pageName, pageName);
            }
        }
    };

    /**
     * The position decides what the confirm button does; only 0 has an action.
     */
    private void showClearConfirmDialog(int position) {
        new AlertDialog(this).builder()
                .setTitle(ResUtils.getString5(R.string.sure_clear_drafts))
                .setPositiveButton(ResUtils.getString5(R.string.res_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }).setNegativeButton(ResUtils.getString5(R.string.yes_btn), view -> {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (position == 0) {
                        // 清空草稿箱
                        clearDraftsAsync();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }).show();
    }

    /**
     * The database clear runs on a pool thread; the list is updated afterwards on the UI thread.
     */
    private void clearDraftsAsync() {
        ThreadPoolUtil.submitNormal(() -> {
            deleteAllDrafts();
        });
    }

    private void deleteAllDrafts() {
        draftsDatabase.clearDrafts();
        // UI state changes only after the database clear has returned, on the main thread.
        runOnUiThread(this::onAllDraftsDeleted);
    }

    private void onAllDraftsDeleted() {
        // A null list tells removeDrafts to drop every row, including the placeholder.
        removeDrafts((List<DraftsModel>)null);
    }

    private void deleteSelectedDrafts() {
        List<DraftsModel> selectedDrafts = getSelectedDrafts();
        // With nothing selected, confirming does nothing and the activity stays in edit mode.
        if (CollectionUtils.isEmpty(selectedDrafts)) {
            return;
        }
        ThreadPoolUtil.submitNormal(() -> {
            deleteDraftsInBackground(selectedDrafts);
        });
    }

    private void deleteDraftsInBackground(List<DraftsModel> selectedDrafts) {
        for (DraftsModel selectedDraft : selectedDrafts) {
            // Null entries in the selection are skipped; each remaining draft is deleted one at a
            // time on this pool thread.
            if (selectedDraft != null) {
                draftsDatabase.deleteDrafts(selectedDraft);
            }
        }
        // The same selection is then removed from the in-memory list on the UI thread.
        runOnUiThread(() -> onSelectedDraftsDeleted(selectedDrafts));
    }

    private void onSelectedDraftsDeleted(List<DraftsModel> selectedDrafts) {
        removeDrafts(selectedDrafts);
    }

    private void showEmptyView() {
        showDefaultView(emptyView, 25);
    }

    private List<DraftsModel> getSelectedDrafts() {
        List<DraftsModel> selectedDrafts = new ArrayList<>();
        // If there is no adapter yet, an empty list is returned.
        if (adapter != null) {
            selectedDrafts = adapter.getSelectedDrafts();
        }
        return selectedDrafts;
    }

    /**
     * A null argument clears everything. Otherwise removeAll matches drafts by equals, and a lone
     * remaining placeholder is dropped too. For example, two drafts plus the placeholder, with
     * both drafts deleted, leaves one placeholder; that is removed, the size becomes 0 and the
     * empty view shows. Every call ends by leaving edit mode and refreshing the title bar.
     */
    public void removeDrafts(List<DraftsModel> drafts) {
        if (drafts == null) {
            this.drafts.clear();
        } else {
            this.drafts.removeAll(drafts);
            if (this.drafts.size() == 1) {
                DraftsModel draft = this.drafts.get(0);
                if (draft != null && "1".equals(draft.getBottomLine())) {
                    this.drafts.remove(0);
                }
            }
        }
        if (this.drafts.size() == 0) {
            showEmptyView();
        }
        // Select mode is cleared here and again inside exitEditMode, which also resets the margin,
        // the title text and the bottom bar.
        adapter.setSelectMode(false);
        exitEditMode();
        updateTitleBarRight();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TrackContentBean bean = new TrackContentBean();
        bean.setPage_name("draftBoxPage");
        bean.setPage_id("draftBoxPage");
        // The exposure value is the duration field inherited from BaseActivity, reported once when
        // the page is destroyed.
        bean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(bean);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is passed to gesture instrumentation before normal dispatch, and normal
        // dispatch alone decides the return value.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getTag() {
        return "DraftsActivity";
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This and the other lifecycle overrides below wrap the super call in instrumentation
        // begin and end hooks; onStop reports before calling super.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
