/*
 * Adds an edit mode to the list screen of the parent activity. Page type 0 shows a history delete
 * bar, and page type 1 shows a favorites bar with delete or remove-from-tag and add-to-tag
 * buttons. The checked flags on the content beans hold the selection. setTitleMarginTop recounts
 * them into pendingDeleteItems and selectedCount, which then drive the button labels, the confirm
 * prompt and the deletion. Confirming calls observeCollectionViewModel. When logged in, it passes
 * request beans to the view models; otherwise it deletes local rows on a worker thread and
 * refreshes on the UI thread. Local deletions and the close-edit bus event both end in
 * hideTitleRight.
 */
package com.ralrobex.personalcenter.history.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.dialog.collect.CollectDialog;
import com.ralrobex.common.dialog.collect.InputLabelsDialog;
import com.ralrobex.common.dialog.collect.fitpopup.CollectTagPopupUtil;
import com.ralrobex.common.listener.OnCollectCheckedChangeListener;
import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.common.util.HistorySqliteDataChange;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.comp.layoutmanager.adapter.CompCommonListAdapter;
import com.ralrobex.entity.collect.CollectContentBean;
import com.ralrobex.entity.collect.CollectTagItemBean;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.request.HistoryAddBean;
import com.ralrobex.entity.request.SimpleContentBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcenter.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 浏览历史界面
 */
@NBSInstrumented
@Route(path = "/personal/HistoryFavoriteEditActivity")
public class HistoryFavoriteEditActivity extends HistoryFavoriteDisplayActivity {


  /**
   * Set only while setTitleMarginTop syncs the select-all box, so onSelectAllChanged updates its
   * label without rechecking every entry or rebinding the adapter.
   */
  private boolean ignoreCheckChange;
  /**
   * Run by the confirm dialog's yes button. initData sets it to showAddTagDialog, which starts the
   * delete or remove request.
   */
  private ConfirmCallback confirmCallback;
  private TextView removeCountButton;
  private TextView deleteCountButton;
  private TextView addToTagButton;
  private RelativeLayout bottomLayout;
  private RelativeLayout collectBottomLayout;
  private AlertDialog dialog;
  /**
   * True after the select-all box is checked or delete-all is tapped. It picks the prompt wording
   * and, on history pages, the delete-everything path.
   */
  private boolean isAllSelected;
  /**
   * Count of checked beans from the last recount, or 1 after a long-press popup action. Shown in
   * the button labels and the confirm prompt.
   */
  private int selectedCount;
  private CollectTagPopupUtil tagPopup;
  /**
   * Adapter position of the last long-pressed row, read when a popup option is chosen. Reset to 0
   * after each confirmation.
   */
  private int clickedPosition;
  private String pageName = "myHistoryPage";
  private InputMethodManager inputMethodManager = null;

  public TextView selectAllView;

  /**
   * Called when a single row's check changes. It recounts the selection through loadCollectTags
   * unless select-all handling is still marked as running.
   */
  OnCollectCheckedChangeListener collectCheckedListener = () -> loadCollectTags();

  CompCommonListAdapter.OnMyLongClickListener itemLongClickListener = (position) -> onItemLongClick(position);


  @Override
  protected String getTag() {
    return HistoryFavoriteEditActivity.class.getSimpleName();
  }

  @Override
  protected void initView() {
    super.initView();

    inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

    bottomLayout = findViewById(R.id.ll_bottom);
    collectBottomLayout = findViewById(R.id.ll_collect_bottom);

    deleteCountButton = findViewById(R.id.rtv_del_count);
    removeCountButton = findViewById(R.id.remove_del_count);
    addToTagButton = findViewById(R.id.add_to_num);
    selectAllView = findViewById(R.id.tv_select_all);

    TextView delDate = findViewById(R.id.rtv_delete_all);

    delDate.setOnClickListener(clickListener);
    deleteCountButton.setOnClickListener(clickListener);
    removeCountButton.setOnClickListener(clickListener);
    addToTagButton.setOnClickListener(clickListener);
    // All five controls share one listener that dispatches on the view id.
    selectLayout.setOnClickListener(clickListener);

    // The action buttons start disabled. updateButtons enables them once at least one entry is
    // checked.
    deleteCountButton.setClickable(false);
    removeCountButton.setClickable(false);
    addToTagButton.setClickable(false);

    // Observing with this activity as owner limits the close-edit subscription to the activity's
    // lifecycle.
    observeInteractionNumViewModel();
  }

  @Override
  protected void initData() {
    super.initData();
    listAdapter.setOnCollectCheckedChangeListener(collectCheckedListener);
    listAdapter.setOnLongClickListener(itemLongClickListener);

    // Every confirm dialog, whether from the bar or from the long-press popup, runs this callback
    // when the user confirms.
    confirmCallback = () -> showAddTagDialog();
    if (selectCheckBox != null) {
      selectCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onSelectAllChanged(buttonView, isChecked));
    }


    setupTitle();
  }

  private void showAddTagDialog() {
    observeCollectionViewModel();
    clickedPosition = 0;
  }

  /**
   * Fires for user taps and for programmatic setChecked calls. The label and isAllSelected always
   * follow the box. The mass check or uncheck and the adapter refresh are skipped while
   * ignoreCheckChange is set, that is, when the box is only being synced to a recount.
   */
  private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
    // Marks select-all handling as running so loadCollectTags skips its own recount.
    // setTitleMarginTop resets the flag at its end, but it stays set if that method returns early
    // on an empty list.
    editing = true;

    if (isChecked) {
      selectAllView.setText("取消全选");
      isAllSelected = true;
    } else {
      selectAllView.setText("全选");
      isAllSelected = false;
    }
    if (!ignoreCheckChange) {
      if (isChecked) {
        setTitleMarginTop(1);
      } else {
        setTitleMarginTop(2);
      }
      listAdapter.notifyDataSetChanged();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
  }

  private void setupTitle() {
    // The popup is shown on long press in favorites, and the chosen option string reaches
    // trackPageExposure.
    tagPopup = new CollectTagPopupUtil(this);
    tagPopup.setOnClickListener((tag)->trackPageExposure(tag));
  }

  /**
   * Handles a popup choice for the long-pressed row. It replaces the selection with that single
   * row and a count of 1. Then "1" opens the add-to-tag dialog and "2" the delete confirmation,
   * and each logs a click event. Nothing happens when the list is empty or the stored position is
   * past its end.
   */
  private void trackPageExposure(String text) {
    if (CollectionUtils.isNotEmpty(itemList) && itemList.size() > clickedPosition) {
      pendingDeleteItems.clear();
      pendingDeleteItems.add(itemList.get(clickedPosition));
      selectedCount = 1;

      if ("1".equals(text)) {
        showKeepHistoryDialog();
        // The tag list dialog is built after showKeepHistoryDialog so that the row's current tags
        // are already marked in allTags.
        List<CollectContentBean> changeToCollectTagList = collectionViewModel.changeToCollectTagList(pendingDeleteItems, getSelectedTagId());
        CollectDialog.showLabelListDialog(this, changeToCollectTagList, allTags, addLabelListener, addToTagListener);
        observeInteractionStatusViewModel();
      } else if ("2".equals(text)) {
        showDeleteConfirm(confirmCallback);
        observeInteractionStatusViewModel();
      }
    }
  }

  /**
   * Pre-selects tags only when exactly one entry is pending. It reads the tag ids of that entry's
   * first content bean, clears every tag's local flag, then marks each tag whose id matches. For
   * example, ids [3, 7] against tags 3, 5 and 7 leave 3 and 7 selected. With no ids, or with
   * several pending entries, the existing flags stay as they were.
   */
  private void showKeepHistoryDialog() {
    if (CollectionUtils.isEmpty((Collection) pendingDeleteItems)) {
      return;
    }
    if (pendingDeleteItems.size() == 1) {
      List<Long> tagIds = new ArrayList<>();
      ContainerItemBean oldAFItem = pendingDeleteItems.get(0);
      if (oldAFItem != null) {
        List<ContentBean> contentBeanList = oldAFItem.getSubList();
        if (contentBeanList != null) {
          ContentBean contentBean = contentBeanList.get(0);
          if (contentBean != null) {
            tagIds = contentBean.getTagIds();
          }
        }
      }
      if (CollectionUtils.isEmpty((Collection) tagIds)) {
        return;
      }
      observeHistoryViewModel();
      for (int i = 0; i < tagIds.size(); i++) {
        long tagId = tagIds.get(i);
        for (CollectTagItemBean cursor : allTags) {
          if (cursor != null) {
            if (tagId == cursor.id) {
              cursor.localIsSelected = true;
            }
          }
        }
      }
      allTags.size();
    }
  }

  /**
   * Clears localIsSelected on each non-null tag before the matching tags are marked again.
   */
  private void observeHistoryViewModel() {
    for (CollectTagItemBean cursor : allTags) {
      if (cursor != null) {
        cursor.localIsSelected = false;
      }
    }
  }

  /**
   * The right title text doubles as the mode state. Cancel text means edit mode is on, so tapping
   * exits; edit text means it is off, so tapping enters. Both are compared to the string resources
   * without regard to case.
   */
  @Override
  public void onRightClick() {
    super.onRightClick();
    String right = titleBar.getRightTxt();
    if (getString(R.string.edit_history_cancel).equalsIgnoreCase(right)) {
      hideTitleRight();
    } else if (getString(R.string.edit_history_edit).equalsIgnoreCase(right)) {
      initRefreshLayout();
    }
  }

  private void observeInteractionNumViewModel() {
    // Any value posted on this bus key closes edit mode; the Integer itself is ignored.
    LiveDataBus.getInstance().getLiveData("action_close_edit_model", Integer.class).observe(this, new Observer() {
      @Override
      public void onChanged(Object o) {
        closeEditMode((Integer) o);
      }

      public void closeEditMode(Integer action) {
        hideTitleRight();
      }
    });
  }

  /**
   * Enters edit mode. It sets the global Constants.isEdit flag, gives the list a negative right
   * margin equal to the rmrb_dp34 dimension, switches the title to cancel, shows the bottom bar
   * that matches the page type and rebinds all rows.
   */
  protected void initRefreshLayout() {
    Constants.isEdit = true;
    SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) rootRecyclerView.getLayoutParams();
    layoutParams.setMargins(0, 0, -(int) getResources().getDimension(R.dimen.rmrb_dp34), 0);
    rootRecyclerView.setLayoutParams(layoutParams);
    titleBar.setRightText(getString(R.string.edit_history_cancel));

    if (pageType == 0) {
      bottomLayout.setVisibility(View.VISIBLE);
    } else if (1 == pageType) {
      collectBottomLayout.setVisibility(View.VISIBLE);
    }
    listAdapter.notifyDataSetChanged();
  }

  /**
   * Leaves edit mode and undoes initRefreshLayout. setTitleMarginTop(2) first unchecks every entry
   * so no checks carry over into normal mode. On favorites it then unchecks the select-all box,
   * which runs onSelectAllChanged. It also clears the selection and resets the buttons explicitly,
   * which covers an empty list where the recount returns early.
   */
  protected void hideTitleRight() {
    Constants.isEdit = false;
    editing = false;
    setTitleMarginTop(2);
    SmartRefreshLayout.LayoutParams lp = (SmartRefreshLayout.LayoutParams) rootRecyclerView.getLayoutParams();
    lp.setMargins(0, 0, 0, 0);
    rootRecyclerView.setLayoutParams(lp);
    titleBar.setRightText(getString(R.string.edit_history_edit));

    if (pageType == 0) {
      bottomLayout.setVisibility(View.GONE);
    } else if (1 == pageType) {
      collectBottomLayout.setVisibility(View.GONE);
    }
    listAdapter.notifyDataSetChanged();
    if (1 == pageType) {
      selectCheckBox.setChecked(false);
      pendingDeleteItems.clear();
      selectedCount = 0;
      updateButtons(0);
    }
  }

  /**
   * Exits edit mode after the parent removes the pending rows, and after it clears all rows below.
   */
  @Override
  public void removePendingItems() {
    super.removePendingItems();
    hideTitleRight();
  }

  @Override
  public void clearAllItems() {
    super.clearAllItems();
    hideTitleRight();
  }

  /**
   * Runs after confirmation. Only a non-favorites page with isAllSelected takes the
   * delete-everything path. Favorites with everything selected still go entry by entry, using the
   * rows that the recount placed in pendingDeleteItems.
   */
  private void observeCollectionViewModel() {
    startLoading();
    if (isAllSelected) {
      if (1 == pageType) {
        readPageTypeFromExtras();
      } else {
        observeInteractionFollowViewModel();
      }
    } else {
      readPageTypeFromExtras();
    }
  }

  /**
   * When logged in, history delete-all goes through historyViewModel unless loadingLocal is set,
   * in which case only local storage is wiped. On favorites, a tag id of -1 calls cancelCollect
   * with a null list and true; any other tag removes the pending rows from that tag. Logged out,
   * history deletes only locally and favorites send nothing.
   */
  private void observeInteractionFollowViewModel() {
    if (PDUtils.isLogin()) {
      if (pageType == 0) {
        if (loadingLocal) {
          observeBatchLiveNumViewModel();
        } else {
          historyViewModel.delAllHistoryData();
        }
      } else if (1 == pageType) {
        if (-1L == getSelectedTagId()) {
          collectionViewModel.cancelCollect(this, null, true, 1);
        } else {
          collectionViewModel.moveOutCollectTag(pendingDeleteItems, getSelectedTagId());
        }
      }
    } else {
      if (pageType == 0) {
        observeBatchLiveNumViewModel();
      }
    }
  }

  private void observeBatchLiveNumViewModel() {
    ThreadPoolUtil.submitNormal(() -> updateTitleBarRight());
  }

  /**
   * Deletes every local history row on the worker thread. The list is cleared afterwards on the UI
   * thread, because clearAllItems ends in hideTitleRight, which changes views.
   */
  private void  updateTitleBarRight() {
    HistoryDataHelper.getInstance().delAllHistory();
    runOnUiThread(new Runnable() {
      public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

      @Override
      public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        clearAllItems();
        NBSRunnableInstrumentation.sufRunMethod(this);
      }
    });
  }

  /**
   * Builds three request lists from the first content bean of each pending row: the raw beans for
   * local deletion, SimpleContentBean or HistoryAddBean for the history view model, and collection
   * beans for cancelCollect. The routing after the loop follows the page type and login state in
   * the same way as the delete-all path. Nothing happens when no row is pending.
   */
  private void readPageTypeFromExtras() {
    if (pendingDeleteItems != null && pendingDeleteItems.size() > 0) {
      List<SimpleContentBean> mSimpleBeanList = new ArrayList<>();
      List<ContentBean> mHistoryLocalList = new ArrayList<>();
      List<AddDelCollectBean.ContentListBean> mContentListBeans = new ArrayList<>();
      for (ContainerItemBean cursor : pendingDeleteItems) {
        List<ContentBean> sublist = cursor.getSubList();
        if (sublist != null) {
          ContentBean contentBean = sublist.get(0);
          // The bean goes into the local list before parsing, so a bean whose type fails to parse
          // is still deleted locally but is left out of the two request lists.
          mHistoryLocalList.add(contentBean);
          String objectId = contentBean.getObjectId();

          try {
            // A type of "5" becomes 5. A non-numeric type throws NumberFormatException, which the
            // catch below handles.
            int objectType = Integer.valueOf(contentBean.getObjectType());

            SimpleContentBean mSimpleBean = null;
            // A related-content id that is neither empty nor "0" switches to HistoryAddBean, which
            // carries the rel id and rel type along with the object.
            if (StringUtils2.isNotEmpty(contentBean.getContentRelId()) && !"0".equals(contentBean.getContentRelId())) {
              mSimpleBean = new HistoryAddBean(objectId, objectType, contentBean.getContentRelId(), contentBean.getRelType());
            } else {
              mSimpleBean = new SimpleContentBean(objectId, objectType);
            }

            mSimpleBeanList.add(mSimpleBean);
            AddDelCollectBean.ContentListBean changeToCollectionBean = HistorySqliteDataChange.changeToCollectionBean(contentBean);
            mContentListBeans.add(changeToCollectionBean);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
      if (PDUtils.isLogin()) {
        if (pageType == 0) {
          if (loadingLocal) {
            appendContentList(mHistoryLocalList);
          } else {
            historyViewModel.delHistory(mSimpleBeanList);
          }
        } else if (1 == pageType) {
          if (-1L == getSelectedTagId()) {
            collectionViewModel.cancelCollect(this, mContentListBeans, false, 1);
          } else {
            // moveOutCollectTag takes the pending container rows themselves, not the lists built
            // above.
            collectionViewModel.moveOutCollectTag(pendingDeleteItems, getSelectedTagId());
          }
        }
      } else {
        if (pageType == 0) {
          appendContentList(mHistoryLocalList);
        }
      }
    }
  }

  /**
   * Deletes the given beans from local storage on a worker thread. Then, on the UI thread,
   * removePendingItems drops them from the list and exits edit mode.
   */
  private void  appendContentList(final List<ContentBean> cursor) {
    ThreadPoolUtil.submitNormal(() -> buildContainerItems(cursor));
  }

  private void  buildContainerItems(List cursor) {
    HistoryDataHelper.getInstance().delHistoryByKey(cursor);
    runOnUiThread(() -> loadViewListPage());
  }

  private void  loadViewListPage() {
    removePendingItems();
  }

  /**
   * If the user is logged in and a merge was triggered without clearing history, the local history
   * is wiped on a worker thread. The helper is then released and the dialog and callback
   * references are dropped.
   */
  @Override
  protected void  onDestroy() {
    super.onDestroy();
    if (PDUtils.isLogin() && isMergeTriggered() && !isHistoryCleared()) {
      ThreadPoolUtil.submitNormal(() -> loadLocalHistoryPage());
    }
    HistoryDataHelper.getInstance().release();
    dialog = null;
    confirmCallback = null;
  }

  private static void loadLocalHistoryPage() {
    HistoryDataHelper.getInstance().delAllHistory();
  }

  private interface ConfirmCallback {
    void yes();
  }

  /**
   * A recount with select 0 keeps each entry's flag as the user set it and syncs the select-all
   * box.
   */
  private void loadCollectTags() {
    if (!editing) {
      setTitleMarginTop(0);
    }
  }

  /**
   * Acts only on favorites once the popup exists. It stores the position and anchors the popup to
   * that row's view. Returning true consumes the long press; returning false lets it pass on.
   */
  private boolean onItemLongClick(int position) {
    clickedPosition = position;
    if (tagPopup != null && 1 == pageType) {
      View child = rootRecyclerView.getLayoutManager().findViewByPosition(position);
      RecyclerView.ViewHolder holder = rootRecyclerView.getChildViewHolder(child);
      tagPopup.showAtLocation(holder.itemView);
      return true;
    }
    return false;
  }

  /**
   * Logs one click event named by the page type. For example, page type 1 sends
   * "myCollectPageAllDelete" with "myCollectPage" as both page arguments. Other page types send an
   * empty event with the page name left from the previous call.
   */
  private void  observeInteractionStatusViewModel() {
    String event = "";
    if (pageType == 0) {
      pageName = "myHistoryPage";
      event = "myHistoryPageAllDelete";
    } else if (1 == pageType) {
      pageName = "myCollectPage";
      event = "myCollectPageAllDelete";
    }
    GeneralTrack.getInstance().commonBtnClickTrack(event, pageName, pageName);
  }

  /**
   * Recounts the selection: select 1 checks every entry, 2 unchecks every entry and 0 only reads
   * the flags. Rows that are null, empty or have app style "10001" are skipped. A row is added
   * once per checked bean, so three single-bean rows with two checked give a count of 2, enabled
   * buttons and select-all false. The result replaces pendingDeleteItems.
   */
  private void setTitleMarginTop(int select) {
    List<ContainerItemBean> deleteList = new ArrayList<>();
    if (itemList == null || itemList.size() == 0) {
      return;
    }
    boolean isSelected = true;
    for (int i = 0; i < itemList.size(); i++) {
      ContainerItemBean containerItemBean = itemList.get(i);

      if (containerItemBean == null || String.valueOf(10001).equals(containerItemBean.getAppStyle())) {
        continue;
      }
      List<ContentBean> subList = containerItemBean.getSubList();
      if (subList == null || subList.size() == 0) {
        continue;
      }
      for (int a = 0; a < subList.size(); a++) {
        ContentBean contentBean = subList.get(a);
        if (contentBean == null) {
          continue;
        }

        if (1 == select) {
          contentBean.setChecked(true);
        } else if (2 == select) {
          contentBean.setChecked(false);
        }
        if (contentBean.isChecked()) {
          deleteList.add(containerItemBean);
        } else {
          isSelected = false;
        }
      }
    }

    selectedCount = deleteList.size();
    updateButtons(selectedCount);

    pendingDeleteItems.clear();
    pendingDeleteItems.addAll(deleteList);

    // Only a plain recount pushes the result into the box. ignoreCheckChange keeps the resulting
    // callback from rechecking entries or rebinding the adapter.
    if (select == 0) {
      ignoreCheckChange = true;
      selectCheckBox.setChecked(isSelected);
      ignoreCheckChange = false;
    }
    // Clears the flag set by onSelectAllChanged so that later single-row checks recount again.
    editing = false;
  }

  /**
   * With zero selected, the buttons show plain labels in color C3 and cannot be clicked. Otherwise
   * the count is formatted into the label and the buttons are enabled; for example, 2 on history
   * formats delete_and_number with 2. On favorites, the remove button says delete when the tag id
   * is -1 and remove-from-tag for any other tag.
   */
  private void updateButtons(int selectedCount) {

    if (0 == pageType) {
      if (selectedCount == 0) {
        deleteCountButton.setText(HistoryFavoriteEditActivity.this.getString(R.string.delete));
        deleteCountButton.setTextColor(ResUtils.getColor2(R.color.res_color_common_C3));
        deleteCountButton.setClickable(false);
      } else {
        deleteCountButton.setText(String.format(HistoryFavoriteEditActivity.this.getString(R.string.delete_and_number), selectedCount));
        deleteCountButton.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11));
        deleteCountButton.setClickable(true);
      }
    }
    if (1 == pageType) {
      if (selectedCount == 0) {
        if (-1L == getSelectedTagId()) {
          removeCountButton.setText(HistoryFavoriteEditActivity.this.getString(R.string.delete));
        } else {
          removeCountButton.setText(HistoryFavoriteEditActivity.this.getString(R.string.remove_tag));
        }
        removeCountButton.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C3));
        removeCountButton.setClickable(false);
        addToTagButton.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C3));
        addToTagButton.setText(HistoryFavoriteEditActivity.this.getString(R.string.add_collect_tag));
        addToTagButton.setClickable(false);
      } else {
        if (-1L == getSelectedTagId()) {
          removeCountButton.setText(String.format(HistoryFavoriteEditActivity.this.getString(R.string.delete_and_number), selectedCount));
        } else {
          removeCountButton.setText(String.format(HistoryFavoriteEditActivity.this.getString(R.string.remove_tag_num), selectedCount));
        }
        removeCountButton.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C11));
        removeCountButton.setClickable(true);
        addToTagButton.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C1));
        addToTagButton.setText(String.format(HistoryFavoriteEditActivity.this.getString(R.string.add_to_collect_tag), selectedCount));
        addToTagButton.setClickable(true);
      }
    }
  }

  /**
   * The positive button, labelled upper_case_no_thanks, only records the click. The negative
   * button, labelled yes_btn, runs the callback that starts the request.
   */
  private void showDeleteConfirm(final ConfirmCallback result) {
    dialog = new AlertDialog(this).builder().setTitle(requestData())
        .setPositiveButton(ResUtils.getString5(R.string.upper_case_no_thanks), (view) -> onYesClearClick(view))
        .setNegativeButton(ResUtils.getString5(R.string.yes_btn), (view) -> onConfirmClicked(result, view));
    if (dialog != null) {
      dialog.show();
    }
  }

  private static void onYesClearClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v);
    NBSActionInstrumentation.onClickEventExit();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private static void onConfirmClicked(ConfirmCallback result, View v) {
    NBSActionInstrumentation.onClickEventEnter(v);
    if (result != null) {
      result.yes();
    }
    NBSActionInstrumentation.onClickEventExit();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * Uses whole-list wording when isAllSelected is set. Otherwise it uses a count-formatted prompt
   * for history, for favorites deletion when the tag id is -1, or for tag removal.
   */
  private String requestData() {
    return isAllSelected ? getString(pageType == 0 ? R.string.do_you_want_to_clear_your_browsing_history : R.string.do_you_want_to_empty_my_favorites) : String.format(pageType == 0 ?
        getString(R.string.do_you_want_to_delete_the_selected_browsing_history) : (-1L == getSelectedTagId()) ? getString(R.string.del_the_selected_my_favorites) : getString(R.string.remove_the_selected_my_favorites), selectedCount);
  }

  /**
   * Delete-all sets isAllSelected and delete-count clears it. The favorites remove button keeps
   * whatever the select-all box left. Each of these then confirms and logs a click. Add-to-tag
   * pre-marks tags and opens the label dialog, and the select row toggles the box, which runs
   * onSelectAllChanged.
   */
  private final BaseClickListener clickListener = new BaseClickListener() {
    @Override
    protected void onNoDoubleClick(View view) {
      int viewId = view.getId();
      if (viewId == R.id.rtv_delete_all) {
        isAllSelected = true;
        showDeleteConfirm(confirmCallback);
        observeInteractionStatusViewModel();
      } else if (viewId == R.id.rtv_del_count) {
        isAllSelected = false;
        showDeleteConfirm(confirmCallback);
        observeInteractionStatusViewModel();
      } else if (viewId == R.id.remove_del_count) {
        showDeleteConfirm(confirmCallback);
        observeInteractionStatusViewModel();
      } else if (viewId == R.id.add_to_num) {
        showKeepHistoryDialog();
        List<CollectContentBean> mContentBean = collectionViewModel.changeToCollectTagList(pendingDeleteItems, getSelectedTagId());
        CollectDialog.showLabelListDialog(HistoryFavoriteEditActivity.this, mContentBean, allTags, addLabelListener, addToTagListener);
        observeInteractionStatusViewModel();
      } else if (viewId == R.id.ll_cb_select) {
        if (selectCheckBox.isChecked()) {
          selectCheckBox.setChecked(false);
        } else {
          selectCheckBox.setChecked(true);
        }
      }
    }
  };

  /**
   * After tags are added, edit mode closes and the list reloads through resetAndLoad.
   */
  private InputLabelsDialog.OnAddToTagListener addToTagListener = new InputLabelsDialog.OnAddToTagListener() {
    @Override
    public void onAddSuccess() {
      HistoryFavoriteEditActivity.this.hideTitleRight();
      resetAndLoad();
    }
  };

  /**
   * Each gesture is reported to the instrumentation before normal dispatch.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    NBSGestureInstrument.dispatchTouchEvent(event);
    return super.dispatchTouchEvent(event);
  }

  /**
   * Creation is bracketed by begin and end instrumentation calls; restart, resume and start below
   * follow the same pattern.
   */
  @Override
  public void onCreate(Bundle bundle) {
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
