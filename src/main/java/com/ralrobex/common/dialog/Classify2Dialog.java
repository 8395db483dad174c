/*
 * Shows a bottom sheet for choosing a two-level category. The left list holds the top-level
 * groups, and the right list holds the children of the group picked on the left. Both selections
 * are kept as classify value strings, and each row compares its own value with them when bound to
 * decide its highlight. Opening preselects the first group when it has children, a left tap swaps
 * the right list's data, and a right tap completes the pair and shows it as text. Confirm passes
 * the pair to the OnCategoryListener and closes, but only once both values are set.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.TextViewUtils;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.publish.TreeListChildrenClassifyBean;
import com.ralrobex.entity.publish.TreeListContentClassifyBean;
import com.ralrobex.toolset.ClickThrottle;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.List;

@NBSInstrumented
public class Classify2Dialog extends Dialog {
    /**
     * Separator for the summary text; for example, group A and child B show as A/B.
     */
    public final static String SPLIT = "/";
    /**
     * Empty means nothing is chosen; confirm does nothing while either value is empty.
     */
    private String selectLeftValue = "";
    private String selectRightValue = "";

    /**
     * Set through setOnClassifyListener; confirm does nothing while it is null.
     */
    OnCategoryListener listener;
    private final List<TreeListContentClassifyBean> list;
    private BaseQuickAdapter<TreeListContentClassifyBean, BaseViewHolder> mLeftAdapter;
    private BaseQuickAdapter<TreeListChildrenClassifyBean, BaseViewHolder> mRightAdapter;
    private RecyclerView rvLeft;
    private RecyclerView rvRight;
    private TextView tvSelectText;

    public Classify2Dialog(Context context, List<TreeListContentClassifyBean> list) {
        super(context, R.style.BottomSheetDialog);
        this.list = list;
    }

    /**
     * A non-null pair needs onCreate to have run, because both adapters are used without checks,
     * and it needs a non-empty list. The left value picks the first group with the same classify
     * value and falls back to position 0; for example, a match at index 1 loads index 1's children
     * into the right list. A null pair clears both values and the text, and re-selects the first
     * group when it has children. It then only redraws the lists, without replacing the right
     * list's data.
     */
    public void setSelectedData(Pair<String, String> selectedLevelCategory) {
        if (null != selectedLevelCategory) {
            selectLeftValue = selectedLevelCategory.first;
            selectRightValue = selectedLevelCategory.second;

            // Left rows are redrawn so the new highlight appears; the right list gets its data
            // below.
            mLeftAdapter.notifyDataSetChanged();
            int position = 0;
            for (int i = 0; i < list.size(); i++) {
                if (selectLeftValue.equals(list.get(i).getClassifyValue())) {
                    position = i;
                    break;
                }
            }
            if (list.get(position) != null) {
                mRightAdapter.setNewData(list.get(position).getChildren());
                mRightAdapter.notifyDataSetChanged();
            }
            refreshSelectText();
        } else {
            selectLeftValue = "";
            selectRightValue = "";
            if (null != tvSelectText) {
                tvSelectText.setText("");
            }
            if (!CollectionUtils.isEmpty(list) && !CollectionUtils.isEmpty(list.get(0).getChildren())) {
                selectLeftValue = list.get(0).getClassifyValue();
            }

            if (mRightAdapter != null) {
                mRightAdapter.notifyDataSetChanged();
            }

            if (mLeftAdapter != null) {
                mLeftAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_classify2);
        initOption();
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvSelectText = findViewById(R.id.tv_selectText);
        rvLeft = findViewById(R.id.rv_left);
        rvRight = findViewById(R.id.rv_right);
        tvTitle.setText("选择分类");

        tvCancel.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvConfirm.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Every early exit also calls the exit and tracking hooks, keeping them paired with
            // the enter call above.
            if (ClickThrottle.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (listener == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Both levels must be chosen; a group picked without a child does nothing.
            if (TextUtils.isEmpty(selectLeftValue) || TextUtils.isEmpty(selectRightValue)) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            listener.onConfirm(new Pair<>(selectLeftValue, selectRightValue));

            dismiss();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        initRvleft();
        // The first group is preselected only if it has children; otherwise the right list starts
        // with no data and no left value is set.
        if (!CollectionUtils.isEmpty(list) && !CollectionUtils.isEmpty(list.get(0).getChildren())) {

            initRvRight(list.get(0).getChildren());

            selectLeftValue = list.get(0).getClassifyValue();
        } else {
            initRvRight(null);
        }

    }

    private void refreshSelectText() {
        // Called after a right-side pick or a preset; for example, A and B give A/B.
        tvSelectText.setText(selectLeftValue + SPLIT + selectRightValue);
    }

    private void cleanSelectText() {
        tvSelectText.setText("");

    }

    private void initRvleft() {
        rvLeft.setAdapter(mLeftAdapter = new BaseQuickAdapter<TreeListContentClassifyBean, BaseViewHolder>(
                R.layout.item_classify_left, list) {
            @Override
            protected void convert(BaseViewHolder helper, TreeListContentClassifyBean item) {
                TextView textView = helper.getView(R.id.tv_text);
                // The highlight comes from comparing the row's value with selectLeftValue, so
                // redrawing the adapter is enough to move it; selected rows also get a different
                // background.
                boolean isSelected = item.getClassifyValue().equals(selectLeftValue);
                textView.setSelected(isSelected);
                textView.setText(TextUtils.isEmpty(item.getClassifyValue()) ? "" : item.getClassifyValue());


                if (isSelected) {
                    textView.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11_keep));
                } else {
                    textView.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1_keep));
                }
                helper.itemView.setBackgroundColor(ResUtils.getColor2(isSelected ? R.color.res_color_common_C8_keep : R.color.res_color_common_C7_keep));
            }
        });
        mLeftAdapter.setOnItemClickListener((adapter, view, position) -> {
            TreeListContentClassifyBean data = (TreeListContentClassifyBean)
                    adapter.getData().get(position);
            // Switching groups drops the child choice. Tapping the current group keeps it,
            // although the summary text is still cleared below.
            if (!selectLeftValue.equals(data.getClassifyValue())) {
                selectRightValue = "";
            }
            selectLeftValue = data.getClassifyValue();
            // The right list is replaced with the tapped group's children.
            mRightAdapter.setNewData(data.getChildren());
            adapter.notifyDataSetChanged();
            cleanSelectText();
        });
    }

    /**
     * data is null when the first group has no children; later left taps and setSelectedData
     * supply data through setNewData.
     */
    private void initRvRight(List<TreeListChildrenClassifyBean> data) {
        rvRight.setAdapter(mRightAdapter = new BaseQuickAdapter<TreeListChildrenClassifyBean, BaseViewHolder>(
                R.layout.item_classify_right, data) {
            @Override
            protected void convert(BaseViewHolder helper, TreeListChildrenClassifyBean item) {
                TextView textView = helper.getView(R.id.tv_text);
                TextViewUtils.setText(textView, item.getClassifyValue());

                // Uses the same equality rule as the left list: the child whose value matches
                // selectRightValue is highlighted.
                boolean isSelected = item.getClassifyValue().equals(selectRightValue);
                textView.setSelected(isSelected);
                if (isSelected) {
                    textView.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11_keep));
                } else {
                    textView.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1_keep));
                }
            }
        });

        mRightAdapter.setOnItemClickListener((adapter, view, position) -> {
            TreeListChildrenClassifyBean data1 = (TreeListChildrenClassifyBean)
                    adapter.getData().get(position);
            // A right tap always completes the pair, so the summary text is refreshed at once.
            selectRightValue = data1.getClassifyValue();
            adapter.notifyDataSetChanged();
            refreshSelectText();
        });
    }

    /**
     * Reads the window attributes, sets full width and content height, and writes them back; the
     * gravity anchors the sheet at the bottom.
     */
    private void initOption() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
    }

    /**
     * Can be called before or after the dialog is shown, because confirm reads the field only when
     * tapped.
     */
    public void setOnClassifyListener(OnCategoryListener listener) {
        this.listener = listener;
    }

    public interface OnCategoryListener {
        void onConfirm(Pair<String, String> selectedLevelCategory);
    }
}
