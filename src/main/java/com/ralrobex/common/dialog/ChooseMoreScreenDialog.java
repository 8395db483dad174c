/*
 * Shows a bottom sheet in which each category row holds a FlowLayout of tabs, with one tab per row
 * highlighted. The caller's MoreClassItemBean list is both the adapter data and the selection
 * store. Tapping a tab writes its position into that bean's index field at once, so the beans hold
 * the new choices even if the dialog is later cancelled. Saving dismisses the dialog and, when a
 * Back callback exists, collects the chosen item of every row and passes them through onDismiss.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.flow.FlowLayout;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.convenience.MoreClassItemBean;
import com.ralrobex.entity.convenience.MoreItemBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ChooseMoreScreenDialog extends Dialog {
    /**
     * Optional receiver of the saved choices; when it is null, save only dismisses.
     */
    private ChooseMoreScreenDialog.Back back;
    /**
     * The reference is kept as given, not copied. Each bean's index must be a valid position in
     * its itemList, because both highlighting and saving look it up.
     */
    private List<MoreClassItemBean> dataList;
    private RecyclerView rvMoreSelector;

    public interface Back {
        void onDismiss(List<MoreItemBean> dataList);
    }

    public ChooseMoreScreenDialog(Context context,  List<MoreClassItemBean> dataList, ChooseMoreScreenDialog.Back back) {
        super(context, R.style.BottomSheetDialog);

        this.back = back;
        this.dataList = dataList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choose_more_screen);
        initOption();
        initView();

    }

    /**
     * Reads the window's current attributes, sets full width and content height, and writes them
     * back; the gravity anchors the sheet to the bottom edge.
     */
    private void initOption() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
    }

    private void initView() {
        TextView tvName = findViewById(R.id.tvName);
        tvName.setText(R.string.message_board_more_screen);
        findViewById(R.id.tv_cancle).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Cancel only closes the dialog; taps already made stay in the beans' index fields.
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            dismiss();
            if (back != null) {
                List<MoreItemBean> moreItemBeans = new ArrayList<>();
                for (MoreClassItemBean moreClassItemBean : dataList) {
                    // Takes the highlighted item of each row. For example, a row whose index is 2
                    // contributes itemList.get(2), stamped with class index 2 so the receiver
                    // knows its position. The result keeps the order of dataList.
                    MoreItemBean moreItemBean = moreClassItemBean.itemList.get(moreClassItemBean.index);
                    moreItemBean.setClassIndex(moreClassItemBean.index);
                    moreItemBeans.add(moreItemBean);
                }
                back.onDismiss(moreItemBeans);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rvMoreSelector = findViewById(R.id.rvMoreSelector);
        ContentAdapter adapter = new ContentAdapter(dataList.size());
        rvMoreSelector.setLayoutManager(new LinearLayoutManager(rvMoreSelector.getContext(), RecyclerView.VERTICAL, false));
        rvMoreSelector.setAdapter(adapter);
        adapter.setList(dataList);
    }


    private class ContentAdapter extends BaseQuickAdapter<MoreClassItemBean, BaseViewHolder> {
        private int size;


        public ContentAdapter(int size) {
            super(R.layout.dialog_item_class_more);
            this.size = size;
        }

        @Override
        protected void convert(BaseViewHolder holder, MoreClassItemBean item) {
            TextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
            tvTitle.setText(item.className);
            FlowLayout flTab = holder.itemView.findViewById(R.id.flTab);
            // Rows are recycled, so the tab strip is rebuilt from the bean each time a row is
            // bound.
            loadFlowLayoutData(item, flTab);
            // INVISIBLE rather than GONE keeps the divider's space in the layout.
            holder.itemView.findViewById(R.id.bottomLine).setVisibility(View.INVISIBLE);
        }


        private void loadFlowLayoutData(MoreClassItemBean bean, FlowLayout flTab) {
            // Clearing first matters because a recycled row may still hold the previous category's
            // tabs.
            flTab.removeAllViews();
            List<MoreItemBean> itemList = bean.itemList;
            int size = itemList.size();
            for (int i = 0; i < size; i++) {
                View view = LayoutInflater.from(flTab.getContext()).inflate(R.layout.dialog_item_content_tab, null);
                TextView tvTabName = view.findViewById(R.id.tvTabName);
                tvTabName.setText(itemList.get(i).getItemName());
                // The tag records the tab's position so the shared click code can tell which tab
                // was hit.
                tvTabName.setTag(i);
                tvTabName.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // Un-highlights the tab recorded in bean.index before highlighting the
                        // tapped one. Tapping the current tab resets and then re-highlights the
                        // same child, so it ends highlighted. For example, with index 2, a tap on
                        // tab 0 makes child 2 plain, makes child 0 bold, and sets index to 0.
                        View oldView = flTab.getChildAt(bean.index);
                        TextView tvOldName = oldView.findViewById(R.id.tvTabName);
                        tvOldName.setTextColor(ContextCompat.getColor(tvTabName.getContext(), R.color.res_color_common_C2));
                        tvOldName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        // Here view is the listener's argument: the tapped text view that carries
                        // the tag, not the inflated tab root.
                        int index = (int) view.getTag();
                        View childAt = flTab.getChildAt(index);
                        TextView tvName = childAt.findViewById(R.id.tvTabName);
                        tvName.setTextColor(ContextCompat.getColor(tvTabName.getContext(), R.color.res_color_common_C11));
                        tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        bean.index = index;
                    }
                });

                // The first styling comes from bean.index, so a rebound row shows the stored
                // choice.
                if (i == bean.index) {
                    tvTabName.setTextColor(ContextCompat.getColor(tvTabName.getContext(), R.color.res_color_common_C11));
                    tvTabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tvTabName.setTextColor(ContextCompat.getColor(tvTabName.getContext(), R.color.res_color_common_C2));
                    tvTabName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // Adding at position i keeps child indexes equal to item indexes, which both
                // getChildAt(bean.index) and getChildAt(index) rely on.
                flTab.addView(view, i);
            }
        }
    }
}
