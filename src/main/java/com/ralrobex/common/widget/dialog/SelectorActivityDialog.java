/*
 * Bottom-sheet picker with two levels: the left list shows copies of the entries given to the
 * constructor, the right list shows the children of the checked left entry, and a horizontal strip
 * holds the current selection. A left entry without children is selected at once as a clone. For
 * an entry with children, a child must be clicked on the right. Both paths set canConfirm.
 * setSelectedData restores an earlier pick and needs the adapters that onCreate builds. Confirm
 * passes the strip's data to OnCategoryListener.onConfirm, and every dismiss() reports it to
 * onDisMissListener.
 */
package com.ralrobex.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.custom.ClassifyDialogBean;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.string.StringTools;
import com.calnolor.wheat.ability.util.CastUtils;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SelectorActivityDialog extends Dialog {

    /**
     * Copies of the constructor's entries that back the left list; the click handlers change their
     * isCheck flags, not the caller's beans.
     */
    private List<ClassifyDialogBean> originList = new ArrayList<>(); // 数据组装用
    /**
     * Copies of the beans given to setSelectedData; a left click on an entry with children empties
     * it and shows it as the empty selection.
     */
    private List<ClassifyDialogBean> mSelectList = new ArrayList<>(); //    左右联动的选择数据

    private ActivityLeftAdapter mLeftAdapter;
    private ActivityRightAdapter mRightAdapter;
    private RecyclerView rvLeft;
    private RecyclerView rvRight;
    private RecyclerView selectRv;

    private SelectRvAdapter selectRvAdapter;
    /**
     * True once the pick is complete (an entry without children or a checked child); while false,
     * confirm only closes the dialog.
     */
    private boolean canConfirm;

    private OnCategoryListener listener;

    public SelectorActivityDialog(Context context, List<ClassifyDialogBean> insertList) {
        super(context, R.style.BottomSheetDialog);
        setClassifyDialogBeanList(originList, insertList);
    }

    /**
     * Refills the target list with field-by-field copies of insertList, children included, and
     * returns the last copy whose isCheck is set, or null if none is. A null target or empty
     * insertList returns null and leaves the target as it was. For example, entries A (checked),
     * B, C (checked) return the copy of C.
     */
    private ClassifyDialogBean setClassifyDialogBeanList(List<ClassifyDialogBean> originList, List<ClassifyDialogBean> insertList) {
        ClassifyDialogBean CheckBean = null;
        if (originList == null || CollectionUtils.isCollectionEmpty(insertList)) {
            return null;
        }
        originList.clear();
        for (ClassifyDialogBean temp : insertList) {
            ClassifyDialogBean cloneBean = new ClassifyDialogBean();
            cloneBean.id = temp.id;
            cloneBean.isCheck = temp.isCheck;
            cloneBean.canMove = temp.canMove;
            cloneBean.name = temp.name;
            cloneBean.numberLimit = temp.numberLimit;
            cloneBean.mAdapterDateIsEmpty = temp.mAdapterDateIsEmpty;
            if (CollectionUtils.isCollectionNotEmpty(temp.childList)) {
                for (ClassifyDialogBean.Child data : temp.childList) {
                    ClassifyDialogBean.Child to = new ClassifyDialogBean.Child();
                    to.id = data.id;
                    to.isCheck = data.isCheck;
                    to.name = data.name;
                    to.parentId = data.parentId;
                    cloneBean.childList.add(to);
                }
            }
            originList.add(cloneBean);
            if (cloneBean.isCheck) {
                CheckBean = cloneBean;
            }
        }
        return CheckBean;
    }

    /**
     * @param beans 原生数据不会改变
     */
    public void setSelectedData(List<ClassifyDialogBean> beans) {
        setSelectedData(beans, false);
    }

    /**
     * @param beans 原生数据不会改变
     */
    public void setSelectedData(List<ClassifyDialogBean> beans, boolean allowInsterIntoSelectRv) {
        // Without a checked entry among the copies, nothing else changes.
        ClassifyDialogBean checkBean = setClassifyDialogBeanList(mSelectList, beans);
        if (checkBean == null) {
            return;
        }
        // mRightAdapter and selectRvAdapter are only created in onCreate, so the dialog must have
        // been created before this runs.
        mRightAdapter.setNewData(checkBean.childList);
        mRightAdapter.notifyDataSetChanged();
        // An entry without children is a complete pick by itself.
        if (CollectionUtils.isCollectionEmpty(checkBean.childList)) {
            canConfirm = true;
        } else {
            // A preset checked child already completes the second-level pick.
            for (ClassifyDialogBean.Child child : checkBean.childList) {
                if (child != null && child.isCheck) {
                    canConfirm = true;
                }
            }
        }
        // The copies become the visible selection when the caller allows it or the restored entry
        // has mAdapterDateIsEmpty false; otherwise the strip keeps what it showed.
        if (allowInsterIntoSelectRv || !checkBean.mAdapterDateIsEmpty) {
            selectRvAdapter.setNewData(mSelectList);
            selectRvAdapter.notifyDataSetChanged();
        }
        // The left rows are the separate copies in originList, so the restored entry is matched
        // there by id.
        resetLeftAdapterDataCheck(checkBean.id);
    }

    /**
     * Checks the originList rows whose id equals id and unchecks all others, then redraws the left
     * list if it exists; with no match every row ends unchecked.
     */
    private void resetLeftAdapterDataCheck(String id) {
        if (!StringTools.isListEmpty(originList)) {
            for (ClassifyDialogBean pattern : originList) {
                if (pattern != null) {
                    pattern.isCheck = false;
                    if (id.equals(pattern.id)) {
                        pattern.isCheck = true;
                    }
                }
            }
        }

        if (mLeftAdapter != null) {
            mLeftAdapter.notifyDataSetChanged();
        }
    }

    public void setOnClassifyListener(OnCategoryListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_activity);
        initOption();
        TextView tvTitle = findViewById(R.id.tv_title);
        selectRv = findViewById(R.id.list_select);
        rvLeft = findViewById(R.id.rv_left);
        rvRight = findViewById(R.id.rv_right);

        tvTitle.setText("选择主题");
        // The click handlers read selectRvAdapter only when tapped, so wiring them before the
        // adapters are created is fine.
        setListener();
        initSelectRecycleView();
        initRvleft();
        initRvRight();
    }

    private void setListener() {
        TextView cancel = findViewById(R.id.tv_cancel);
        TextView confirm = findViewById(R.id.tv_confirm);

        cancel.setOnClickListener(v -> {
            dismiss(true);
        });

        confirm.setOnClickListener(v -> {

            // Quick repeated taps are dropped so one choice does not fire onConfirm twice.
            if (ClickThrottle.isFastClick()) {
                return;
            }

            if (listener == null) {
                return;
            }

            // An empty selection makes confirm do nothing; an incomplete one closes the dialog via
            // dismiss(), which still reports to onDisMissListener. onConfirm itself leaves the
            // dialog open.
            List<ClassifyDialogBean> beanList = selectRvAdapter.getData();
            if (CollectionUtils.isCollectionNotEmpty(beanList)) {
                if (canConfirm) {
                    listener.onConfirm(beanList);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Sends every plain dismiss(), including the one Dialog.cancel() makes on back press, through
     * the reporting path.
     */
    @Override
    public void dismiss() {
        dismiss(true);
    }

    /**
     * With callBackDate true and a listener set, the strip's current data goes to
     * onDisMissListener after closing; dismiss(false) closes silently.
     */
    public void dismiss(boolean callBackDate) {
        super.dismiss();
        if (callBackDate && listener != null) {
            listener.onDisMissListener(selectRvAdapter.getData());
        }
    }

    /**
     * The strip's adapter data is the selection that confirm and dismiss report.
     */
    private void initSelectRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectRv.setLayoutManager(linearLayoutManager);
        selectRvAdapter = new SelectRvAdapter();
        selectRv.setAdapter(selectRvAdapter);
    }

    private void initRvleft() {
        mLeftAdapter = new ActivityLeftAdapter();
        rvLeft.setAdapter(mLeftAdapter);
        mLeftAdapter.setNewData(originList);
        mLeftAdapter.setOnItemClickListener((adapter, view, position) -> {
            ClassifyDialogBean bean = mLeftAdapter.getData().get(position);
            if (bean == null) {
                return;
            }

            // Clicking the row that is already checked is ignored.
            if (bean.isCheck) {
                return;
            }

            // A click on a different left row clears confirm until a leaf is reached; the row that
            // is already checked keeps its selection.
            canConfirm = false;

            // List.forEach exists only from API 24 (N), so the unchecking of the other rows is
            // guarded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mLeftAdapter.getData().forEach(item -> item.isCheck = false);
            }
            bean.isCheck = true;
            mLeftAdapter.notifyDataSetChanged();

            // For a row with children, their old checks are cleared and the strip emptied until a
            // child is clicked; e.g. a row with three children shows three unchecked children and
            // no selection.
            if (CollectionUtils.isCollectionNotEmpty(bean.childList)) {
                for (ClassifyDialogBean.Child sMode : bean.childList) {
                    if (sMode != null) {
                        sMode.isCheck = false;
                    }
                }
                mRightAdapter.setNewData(bean.childList);
                mSelectList.clear();
                selectRvAdapter.setNewData(mSelectList);
            } else {
                // A row without children completes the pick: the right list empties and the strip
                // shows bean.clone() as the single selected item.
                canConfirm = true;
                mRightAdapter.setNewData(null);
                List<ClassifyDialogBean> clones = new ArrayList<>();
                clones.add(bean.clone());
                selectRvAdapter.setNewData(clones);
            }
            mRightAdapter.notifyDataSetChanged();
            selectRvAdapter.notifyDataSetChanged();
        });
    }

    private void initRvRight() {
        mRightAdapter = new ActivityRightAdapter();
        rvRight.setAdapter(mRightAdapter);
        mRightAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A null item or a child that is already checked is ignored.
            ClassifyDialogBean.Child sChild = CastUtils.cast(adapter.getItem(position), ClassifyDialogBean.Child.class);
            if (sChild == null) {
                return;
            }
            if (sChild.isCheck) {
                return;
            }

            // Clears the child checks of every group in originList. For the group matching the
            // child's parentId, it builds a fresh selection bean carrying that group's id, name,
            // numberLimit and isCheck, with mAdapterDateIsEmpty false and the children the right
            // list currently shows.
            for (ClassifyDialogBean headBean : originList) {
                if (!StringTools.isListEmpty(headBean.childList)) {
                    for (ClassifyDialogBean.Child rec : headBean.childList) {
                        if (rec.isCheck) rec.isCheck = false; //数据属性恢复
                    }
                }

                if (headBean.id.equals(sChild.parentId)) {
                    List<ClassifyDialogBean> mtempList = new ArrayList<>();
                    ClassifyDialogBean bean = new ClassifyDialogBean();
                    bean.isCheck = headBean.isCheck;
                    bean.mAdapterDateIsEmpty = false;
                    bean.name = headBean.name;
                    bean.numberLimit = headBean.numberLimit;
                    bean.id = headBean.id;
                    bean.childList = mRightAdapter.getData();
                    mtempList.add(bean);
                    selectRvAdapter.setNewData(mtempList); //刷新选择列表
                    selectRvAdapter.notifyDataSetChanged();
                }
            }
            mRightAdapter.resetData(); //恢复
            // The clicked child is marked after resetData and makes the pick complete.
            sChild.isCheck = true;
            canConfirm = true;
            mRightAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Pins the window to the bottom edge, full width and only as tall as its content.
     */
    private void initOption() {
        Window window = getWindow();
        WindowManager.LayoutParams value = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        value.width = WindowManager.LayoutParams.MATCH_PARENT;
        value.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(value);
    }

    /**
     * onConfirm receives the selection from the confirm button when the pick is complete;
     * onDisMissListener receives it whenever dismiss reports.
     */
    public interface OnCategoryListener {
        void onConfirm(List<ClassifyDialogBean> list);

        void onDisMissListener(List<ClassifyDialogBean> list);
    }
}
